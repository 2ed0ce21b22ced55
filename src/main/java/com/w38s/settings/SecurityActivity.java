/*
 * A security-settings screen where an Account passed in the intent under "account" preselects
 * three radio groups. Saving maps the checked buttons to header values and sends them to the
 * update-security endpoint. A progress dialog stays up until SecurityUpdateCallback handles the
 * response, and without the extra the screen closes at once.
 */
package com.w38s.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.gjmpulsa.lite.R;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.store.Account;
import com.w38s.store.AppDataStore;

import java.util.Map;

public class SecurityActivity extends AppCompatActivity {
    Context context;
    RadioGroup otpGroup;
    RadioGroup loginNotifyGroup;
    RadioGroup orderVerifyGroup;

    private void saveSecurity() {
        AppDataStore appDataStore = AppDataStore.getInstance(context);
        ProgressDialog.Builder progressDialogBuilder = new ProgressDialog.Builder(context);
        progressDialogBuilder.setMessage(getString(R.string.loading));
        progressDialogBuilder.setCancelable(false);
        ProgressDialog progressDialog = progressDialogBuilder.build();
        progressDialog.show();
        Map<String, String> headers = appDataStore.getAuthHeaders();
        // Example: otpEmail checked sends "email" and otpSms sends "sms"; any other state,
        // including no selection, sends "none".
        headers.put("otp", otpGroup.getCheckedRadioButtonId() == R.id.otpSms ? "sms" : (otpGroup.getCheckedRadioButtonId() == R.id.otpEmail ? "email" : "none"));
        // Only loginNotifyYes sends "1"; anything else, including no selection, sends "0".
        headers.put("login_notify", loginNotifyGroup.getCheckedRadioButtonId() == R.id.loginNotifyYes ? "1" : "0");
        // Only orderVerifyYes sends "yes"; every other state sends "no".
        headers.put("password_verify", orderVerifyGroup.getCheckedRadioButtonId() == R.id.orderVerifyYes ? "yes" : "no");
        HttpClient client = new HttpClient(this);
        client.sendRequest(appDataStore.buildApiUrl("update-security"), headers, new SecurityUpdateCallback(this, progressDialog));
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an account extra, the screen closes before any layout or field is set up.
        if (getIntent().getSerializableExtra("account") == null) {
            onBackPressed();
            return;
        }
        setContentView(R.layout.settings_security_activity);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the handler that setSupportActionBar installed, so the up arrow goes back
        // instead of saving.
        toolbar.setNavigationOnClickListener(new SecurityBackClickListener(this));
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        Account account = (Account) getIntent().getSerializableExtra("account");
        otpGroup = findViewById(R.id.otpGroup);
        String otpType = account.getSecurity().getOtp();
        // A null or empty otp selects none; "sms" selects SMS, and every other non-empty value
        // selects email.
        if (otpType == null || otpType.isEmpty()) {
            otpGroup.check(R.id.otpNone);
        } else {
            if (otpType.equals("sms")) otpGroup.check(R.id.otpSms);
            else otpGroup.check(R.id.otpEmail);
        }

        loginNotifyGroup = findViewById(R.id.loginNotifyGroup);
        // isLoginNotifyDisabled true checks No; otherwise Yes is checked.
        loginNotifyGroup.check(account.getSecurity().isLoginNotifyDisabled() ? R.id.loginNotifyNo : R.id.loginNotifyYes);

        orderVerifyGroup = findViewById(R.id.orderVerifyGroup);
        String passwordVerify = account.getSecurity().getOrderVerifyPassword();
        // Any non-empty order-verify value, whatever its content, checks Yes.
        if (passwordVerify == null || passwordVerify.isEmpty()) {
            orderVerifyGroup.check(R.id.orderVerifyNo);
        } else {
            orderVerifyGroup.check(R.id.orderVerifyYes);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem save = menu.add(getString(R.string.save));
        save.setIcon(R.drawable.ic_check_white_24dp);
        save.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item saves, since the item is not checked.
        saveSecurity();
        return true;
    }
}
