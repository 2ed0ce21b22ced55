/*
 * A change-password screen that checks three fields locally, and only when every check passes
 * sends the new and current passwords as request headers to the change-password endpoint. A
 * non-cancelable progress dialog stays up until PasswordChangeCallback handles the reply. Every
 * options item, including the save check, triggers savePassword, so the toolbar's up arrow is
 * routed to PasswordBackClickListener instead.
 */
package com.w38s.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.store.AppDataStore;

import java.util.Map;
import java.util.Objects;

public class PasswordActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate; the listener and callback classes read it as activity.context.
     */
    Context context;
    TextInputEditText newPasswordInput;
    TextInputEditText confirmPasswordInput;
    TextInputEditText currentPasswordInput;
    private void savePassword() {
        String newPassword = Objects.requireNonNull(newPasswordInput.getText()).toString();
        // Assumes the input's grandparent is its TextInputLayout, as in Material's layout where
        // the field sits in an inner frame; any other nesting fails this cast.
        TextInputLayout newPasswordLayout = (TextInputLayout) newPasswordInput.getParent().getParent();
        String confirmPassword = Objects.requireNonNull(confirmPasswordInput.getText()).toString();
        TextInputLayout confirmPasswordLayout = (TextInputLayout) confirmPasswordInput.getParent().getParent();
        String currentPassword = Objects.requireNonNull(currentPasswordInput.getText()).toString();
        TextInputLayout currentPasswordLayout = (TextInputLayout) currentPasswordInput.getParent().getParent();

        boolean hasError = false;
        // Errors from an earlier attempt are cleared; this attempt's checks set them again.
        newPasswordLayout.setErrorEnabled(false);
        confirmPasswordLayout.setErrorEnabled(false);
        currentPasswordLayout.setErrorEnabled(false);

        // The mismatch check runs only when the new password is long enough. Example: new "abc"
        // with confirm "xyz" shows only the length error.
        if (newPassword.length() < 6) {
            newPasswordLayout.setError(getResources().getString(R.string.password_length_helper));
            newPasswordLayout.setErrorEnabled(true);
            hasError = true;
        } else if (!confirmPassword.equals(newPassword)) {
            confirmPasswordLayout.setError(getString(R.string.error_confirm_password));
            confirmPasswordLayout.setErrorEnabled(true);
            hasError = true;
        }

        if (currentPassword.length() < 6) {
            currentPasswordLayout.setError(getString(R.string.password_length_helper));
            currentPasswordLayout.setErrorEnabled(true);
            hasError = true;
        }

        // This check runs regardless of those above, so its message replaces a length error on the
        // same field. Example: new and current both "abc" show the same-password error on the new
        // field and the length error on the current field.
        if (currentPassword.equals(newPassword)) {
            newPasswordLayout.setError(getString(R.string.error_password_same));
            newPasswordLayout.setErrorEnabled(true);
            hasError = true;
        }
        if (!hasError) {
            AppDataStore appDataStore = AppDataStore.getInstance(context);
            ProgressDialog.Builder progressDialogBuilder = new ProgressDialog.Builder(context);
            progressDialogBuilder.setMessage(getString(R.string.loading));
            progressDialogBuilder.setCancelable(false);
            ProgressDialog progressDialog = progressDialogBuilder.build();
            progressDialog.show();
            // The auth header map is extended in place with both passwords before it is sent.
            Map<String, String> headers = appDataStore.getAuthHeaders();
            headers.put("new_password", newPassword);
            headers.put("current_password", currentPassword);
            HttpClient client = new HttpClient(this);
            // The dialog goes to the callback, which dismisses it on both success and error.
            client.sendRequest(appDataStore.buildApiUrl("change-password"), headers, new PasswordChangeCallback(this, progressDialog));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_password_activity);
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Set after setSupportActionBar, which installs its own navigation handler; this one
        // replaces it, so the up arrow goes back instead of reaching onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new PasswordBackClickListener(this));
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // password1, password2 and password3 hold the new, confirm and current values, in that
        // order.
        newPasswordInput = findViewById(R.id.password1);
        confirmPasswordInput = findViewById(R.id.password2);
        currentPasswordInput = findViewById(R.id.password3);

        findViewById(R.id.forgotPassword).setOnClickListener(new ForgotPasswordClickListener(this));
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
        // The item is not checked, so any selected item saves.
        savePassword();
        return true;
    }
}
