/*
 * Handles the startup request that loads the app's main data. Success stores the main page,
 * products, an optional regional list and payments, then opens the target screen. A reply without
 * success either sends an unverified account to verification or shows a dialog offering exit or
 * relogin. A network error shows a dialog offering exit or, when regional data is saved, keeping
 * logged in.
 */
package com.app.transaction;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.w38s.network.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

class StartupLoginResponseCallback implements HttpClient.ResponseListener {
  final StartupActivity activity;

  StartupLoginResponseCallback(StartupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String message) {
    View errorView = View.inflate(this.activity.context, R.layout.error_dialog, null);
    ((TextView) errorView.findViewById(R.id.message)).setText(message);
    MaterialButton closeButton = errorView.findViewById(R.id.close);
    closeButton.setText(R.string.exit);
    MaterialButton keepLoggedInButton = errorView.findViewById(R.id.button);
    keepLoggedInButton.setText(R.string.keep_logged_in);

    // An empty saved regional list hides the keep logged in option, leaving exit as the only
    // choice.
    if (this.activity.session.getRegional().size() == 0) {
      keepLoggedInButton.setVisibility(View.GONE);
    }

    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.activity.context);
    builder.setView(errorView);
    // The dialog is not cancelable, so back or an outside tap cannot close it and the user must
    // pick a button.
    builder.setCancelable(false);

    Dialog dialog = builder.create();
    // The buttons are wired in the show listener so that their handlers can dismiss this dialog.
    dialog.setOnShowListener(new ErrorDialogShowListener(this, closeButton, keepLoggedInButton));
    dialog.show();
  }

  @Override
  public void onSuccess(String responseText) {
    // Vouchers, validators, voucher descriptions and products are cleared before parsing, so they
    // stay empty when the reply fails or does not parse.
    this.activity.session.clearVouchers();
    this.activity.session.clearValidators();
    this.activity.session.clearVoucherDescriptions();
    this.activity.session.clearProducts();

    try {
      JSONObject root = new JSONObject(responseText);

      if (root.getBoolean("success")) {
        this.activity.session.saveMainPage(root.getJSONObject("main_page").getJSONArray("results"));
        this.activity.session.saveProducts(root.getJSONObject("products").getJSONArray("results"));

        // Regional data is optional, and when it is absent whatever was saved earlier is left as
        // it is.
        if (root.has("regional")) {
          this.activity.session.saveRegional(root.getJSONObject("regional").getJSONArray("results"));
        }

        this.activity.session.savePayments(root.getJSONObject("payments").getJSONArray("results"));

        this.activity.openTargetScreen();
      }
      else {
        // Only the exact code "unverified" goes to verification. Any other code, or none, falls
        // through to the relogin dialog.
        if (root.has("error_code") && root.getString("error_code").equals("unverified")) {
          Toast.makeText(this.activity.context, root.getString("message"), Toast.LENGTH_SHORT).show();

          Intent i = new Intent(this.activity.context, VerificationsActivity.class);
          this.activity.startActivity(i);
        } else {
          String message = root.getString("message");

          View errorView = View.inflate(this.activity.context, R.layout.error_dialog, null);
          ((TextView) errorView.findViewById(R.id.message)).setText(message);
          MaterialButton closeButton = errorView.findViewById(R.id.close);
          closeButton.setText(R.string.exit);
          MaterialButton reloginButton = errorView.findViewById(R.id.button);
          reloginButton.setText(R.string.relogin);
          MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.activity.context);
          builder.setView(errorView);
          builder.setCancelable(false);

          Dialog dialog = builder.create();
          dialog.setOnShowListener(new ReloginDialogShowListener(this, closeButton, reloginButton));
          dialog.show();
        }
      }
    }
    catch (JSONException e) {
      // A reply that does not parse still opens the target screen, with the cleared caches and
      // whatever was saved before the failure.
      this.activity.openTargetScreen();
    }
  }
}
