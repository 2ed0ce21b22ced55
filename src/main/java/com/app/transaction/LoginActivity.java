/*
 * Login screen: checks the username and password lengths, posts the credentials to the login
 * endpoint behind a non-cancelable progress dialog, and passes the reply to LoginOtpCallback.
 * showOtpSheet builds the one-time-code bottom sheet with its message, code input and close
 * control. When pendingPassword is set, submitLogin skips password validation, sends that value
 * once and then clears it. An intent carrying both username and password extras logs in straight
 * away from onCreate.
 */
package com.app.transaction;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;
import com.w38s.store.AppDataStore;

import in.arjsna.passcodeview.PassCodeView;

import java.util.Map;
import java.util.Objects;

public class LoginActivity extends AppCompatActivity {
    AppDataStore session;
    TextInputLayout usernameLayout, passwordLayout;
    Context context;
    /**
     * When non-null, submitLogin sends this value instead of the password field and then sets it
     * back to null.
     */
    String pendingPassword;
    private TextInputEditText passwordInput, usernameInput;
    BottomSheetDialog otpSheet;
    PassCodeView passCodeView;
    /**
     * Replaced on each login call, so only the latest progress dialog is referenced.
     */
    ProgressDialog progressDialog;

    void showError(String errMessage) {
        ErrorDialog.showErrorDialog(context, errMessage, false);
    }

    /**
     * The dialog can't be cancelled, so it stays up until something dismisses it.
     */
    private void login(String username, String password) {
        ProgressDialog.Builder builder = new ProgressDialog.Builder(context);
        builder.setMessage(this.getString(R.string.processing));
        builder.setCancelable(false);
        progressDialog = builder.build();
        progressDialog.show();

        Map<String, String> headers = session.getAuthHeaders();
        // The stored auth_username and auth_token are removed so the request carries the raw
        // credentials and only the other session headers.
        headers.remove("auth_username");
        headers.remove("auth_token");
        headers.put("username", username);
        headers.put("password", password);

        HttpClient requestClient = new HttpClient(this);
        requestClient.sendRequest(session.buildApiUrl("login"), headers, new LoginOtpCallback(this, username));
    }

    /**
     * The message is chosen in order: a null destination gives otp_message_1 whatever destinationV
     * is; a non-null destinationV gives otp_message_2 with "{SOURCE}" replaced by it; otherwise
     * otp_message_3 with "{SOURCE}" replaced by destination.
     */
    final void showOtpSheet(String destination, String destinationV) {
        String message;
        if (destination == null) {
            message = getString(R.string.otp_message_1);
        } else if (destinationV != null) {
            String template = getString(R.string.otp_message_2);
            message = template.replace("{SOURCE}", destinationV);
        } else {
            String template = getString(R.string.otp_message_3);
            message = template.replace("{SOURCE}", destination);
        }

        otpSheet = new BottomSheetDialog(context);
        // Back presses and outside taps don't close the sheet; the close view gets
        // LoginCancelListener.
        otpSheet.setCancelable(false);
        View view = View.inflate(context, R.layout.otp_dialog, null);
        TextView textView = view.findViewById(R.id.message);
        textView.setText(message);
        passCodeView = view.findViewById(R.id.pass_code_view);
        passCodeView.setOnTextChangeListener(new PasscodeCompleteListener(this));
        view.findViewById(R.id.close).setOnClickListener(new LoginCancelListener(this));
        otpSheet.setContentView(view);
        // The peek height is set in OtpSheetShowListener once the sheet is showing.
        otpSheet.setOnShowListener(new OtpSheetShowListener(this, view));
        otpSheet.show();
    }

    /**
     * Username must be 4 to 16 characters and the password 5 to 32, unless pendingPassword is set.
     * Both checks always run, so both errors can show at once; for example a 3-character username
     * and an empty password flag both fields. Errors are cleared only when every check passes.
     */
    final void submitLogin() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        Editable username = usernameInput.getText(), password = passwordInput.getText();
        int flag = 0;
        if ((username == null) || (username.length() < 4 || username.length() > 16)) {
            flag = 1;
            usernameLayout.setErrorEnabled(true);
            usernameLayout.setError(getString(R.string.error_username_length));
        }
        if ((pendingPassword == null) && ((password == null) || (password.length() < 5 || password.length() > 32))) {
            flag = 1;
            passwordLayout.setErrorEnabled(true);
            passwordLayout.setError(getString(R.string.password_length_helper));
        }

        if (flag == 0) {
            usernameLayout.setErrorEnabled(false);
            passwordLayout.setErrorEnabled(false);
            String secret = pendingPassword;
            if (secret != null) {
                pendingPassword = null;
            } else {
                // password is non-null here: with pendingPassword null, the check above would have
                // set flag otherwise.
                secret = Objects.requireNonNull(password).toString();
            }
            login(username.toString(), secret);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if(getIntent().getStringExtra("animation") != null){
            if(getIntent().getStringExtra("animation").equals("right")){
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        }
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));

        context = this;
        session = AppDataStore.getInstance(this);
        usernameInput = findViewById(R.id.username);
        // The cast relies on the edit text sitting two levels inside its TextInputLayout; a
        // different nesting makes it fail.
        usernameLayout = (TextInputLayout)usernameInput.getParent().getParent();
        passwordInput = findViewById(R.id.password);
        passwordLayout = (TextInputLayout)passwordInput.getParent().getParent();
        String storedUsername = session.getUsername();
        // A stored username pre-fills the field and moves focus to the password.
        if (!storedUsername.isEmpty()) {
            usernameInput.setText(storedUsername);
            passwordInput.requestFocus();
        }

        usernameInput.setOnFocusChangeListener(new LoginUsernameFocusListener(this));
        passwordInput.setOnFocusChangeListener(new LoginPasswordFocusListener(this));

        findViewById(R.id.button).setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.pwdButton).setOnClickListener(new LoginPasswordClickListener(this));

        findViewById(R.id.btn_register).setOnClickListener(new RegisterClickListener(this));

        // Both extras must be present; this path calls login directly and skips the length checks
        // in submitLogin.
        if ((getIntent().getStringExtra("username") != null) && (getIntent().getStringExtra("password") != null)) {
            String username = getIntent().getStringExtra("username");
            String password = getIntent().getStringExtra("password");
            usernameInput.setText(username);
            passwordInput.setText(password);
            login(username, password);
        }
    }
}
