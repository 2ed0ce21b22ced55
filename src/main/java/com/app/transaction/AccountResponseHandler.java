/*
 * Parses the account-details response for AccountActivity. When the success flag is set, it builds
 * a new Account from account_details.results, including the nested verification data, and stores
 * it on the activity. It then fills the toolbar title, the collapsing-toolbar title and the
 * profile text fields from that same results object. A false success flag shows the server's
 * message in an error dialog with true as the third argument. A missing or mistyped key shows the
 * JSONException message with false. onError opens a dialog only for a non-null message, so a null
 * error shows nothing.
 */
package com.app.transaction;

import androidx.appcompat.widget.Toolbar;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;
import com.w38s.store.Account;

import org.json.JSONException;
import org.json.JSONObject;

class AccountResponseHandler implements HttpClient.ResponseListener {
    final AccountActivity activity;

    AccountResponseHandler(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message) {
        if (message != null) {
            ErrorDialog.showErrorDialog(activity.context, message, false);
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean throws when success is absent or not a boolean, which lands in the catch
            // block rather than the else branch.
            if (jsonObject.getBoolean("success")) {
                JSONObject results = jsonObject
                        .getJSONObject("account_details")
                        .getJSONObject("results");

                // accountDetails is replaced before its fields are read. A JSONException part way through
                // therefore leaves a partly filled Account in place, and EditProfileMenuListener
                // only checks that it is non-null.
                activity.accountDetails = new Account();
                activity.accountDetails.setId(results.getInt("id"));
                activity.accountDetails.setUsername(results.getString("username"));
                activity.accountDetails.setName(results.getString("name"));
                activity.accountDetails.setEmail(results.getString("email"));
                activity.accountDetails.setGender(results.getString("gender"));
                activity.accountDetails.setPhone(results.getString("phone"));
                activity.accountDetails.setAddress(results.getString("address"));
                activity.accountDetails.setBalance(results.getInt("balance"));
                activity.accountDetails.setBalanceStr(results.getString("balance_str"));
                activity.accountDetails.setStatus(results.getString("status"));
                activity.accountDetails.setType(results.getString("type"));

                // update account verification data
                JSONObject data = results.getJSONObject("data");
                // The verification flags come from the nested data object. A key missing there
                // throws after the earlier setters have already run on accountDetails, and the
                // toolbar and profile fields are then never updated.
                Account.AccountVerificationStatus status = new Account.AccountVerificationStatus();
                status.setPhoneVerified(data.getBoolean("phone_verified"));
                status.setEmailVerified(data.getBoolean("email_verified"));
                status.setKtpVerified(data.getBoolean("ktp_verified"));
                // otp and order_verify_password are read as strings, while the other four keys use
                // getBoolean, which in org.json also accepts the strings "true" and "false".
                status.setOtp(data.getString("otp"));
                status.setLoginNotify(data.getBoolean("login_notify"));
                status.setOrderVerifyPassword(data.getString("order_verify_password"));
                // The verification object is attached only once all six of its keys have been
                // read.
                activity.accountDetails.setSecurity(status);

                activity.accountDetails.setTotalTransactions(results.getInt("total_trx"));
                activity.accountDetails.setRegDate(results.getString("reg_date"));

                // update toolbar
                Toolbar toolbar = activity.findViewById(R.id.toolbar);
                // The same name is written to both the toolbar and the collapsing layout, because
                // the collapsing layout draws its own title.
                toolbar.setTitle(results.getString("name"));
                activity.setSupportActionBar(toolbar);
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
                CollapsingToolbarLayout layout = activity.findViewById(R.id.toolbar_layout);
                layout.setTitle(results.getString("name"));

                // update profile info
                activity.setFullName(results.getString("name"));
                // These view setters read from results again rather than from the Account built
                // above, so the screen and accountDetails reflect the same JSON keys.
                activity.setUsername(results.getString("username"));
                activity.setEmail(results.getString("email"));
                activity.setGender(results.getString("gender"));
                activity.setAddress(results.getString("address"));
                activity.setPhone(results.getString("phone"));
                activity.setAccountStatus(results.getString("status"));
                activity.setAccountType(results.getString("type"));
                activity.setRegistrationDate(results.getString("reg_date"));
            } else {
                ErrorDialog.showErrorDialog(
                        activity.context,
                        jsonObject.getString("message"),
                        true
                );
            }
        } catch (JSONException e) {
            ErrorDialog.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
