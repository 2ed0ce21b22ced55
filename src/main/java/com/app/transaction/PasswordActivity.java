/*
 * Lets the user request a password reset by username or email. onCreate binds the input field and
 * the buttons. The submit listener calls resetPassword, which checks the input, shows a blocking
 * progress dialog and posts to the forgot-password API; PasswordResetCallback handles the reply. A
 * referrer extra hides the footer.
 */
package com.app.transaction;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;
import com.w38s.store.AppDataStore;

import java.util.Map;
import java.util.Objects;

public class PasswordActivity extends AppCompatActivity {

    /**
     * The activity itself, kept as the Context for dialogs shown by this screen.
     */
    Context context;
    AppDataStore session;
    private TextInputEditText usernameInput;
    private TextInputLayout usernameLayout;
    /**
     * Taken from the "referrer" intent extra; when it is present, the footer is hidden.
     */
    String referrer;

    void showMessage(String message) {
        ErrorDialog.showErrorDialog(this.context, message, false);
    }

    final void resetPassword() {
        // requireNonNull throws if the field has no Editable to read.
        String usermail = Objects.requireNonNull(this.usernameInput.getText()).toString();
        // Input shorter than four characters, such as "abc", puts an error on the layout and sends
        // no request.
        if (usermail.length() < 4) {
            this.usernameLayout.setError(getString(R.string.error_usermail_length));
            this.usernameLayout.setErrorEnabled(true);
            return;
        }
        // The dialog can't be cancelled, so it stays up while the request runs. The callback
        // receives it so it can be closed there.
        ProgressDialog progress = new ProgressDialog.Builder(this.context).setMessage(getString(R.string.loading)).setCancelable(false).build();
        progress.show();
        // Starts from the session headers but removes the auth username and token, so the request
        // carries no login credentials. The entered value is sent as "user".
        Map<String, String> noAuthHeaders = this.session.getAuthHeaders();
        noAuthHeaders.remove("auth_username");
        noAuthHeaders.remove("auth_token");

        noAuthHeaders.put("user", usermail);
        new HttpClient(this).sendRequest(this.session.buildApiUrl("forgot-password"), noAuthHeaders, new PasswordResetCallback(this, progress));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_activity);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        this.context = this;
        this.session = AppDataStore.getInstance(this);
        this.usernameInput = findViewById(R.id.username);
        // The TextInputLayout is taken to be the input's grandparent, because the layout wraps its
        // edit text in an inner frame. A different nesting would make this cast fail.
        this.usernameLayout = (TextInputLayout) this.usernameInput.getParent().getParent();
        this.referrer = getIntent().getStringExtra("referrer");
        if (this.referrer != null) {
            findViewById(R.id.footer).setVisibility(View.GONE);
        }
        findViewById(R.id.button).setOnClickListener(new PasswordSubmitClickListener(this));
        findViewById(R.id.btn_register).setOnClickListener(new RegisterClickListener(this));
        findViewById(R.id.backButton).setOnClickListener(new PasswordLoginClickListener(this));
    }
}
