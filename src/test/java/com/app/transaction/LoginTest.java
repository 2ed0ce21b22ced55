/*
 * Walks login, stored-session checks and password reset against the stub shop server. type fills
 * both fields and taps the button. dialogMessage waits for an error dialog and returns its text.
 * key feeds digits to the OTP pass-code view, with '<' as delete. The first test runs from field
 * errors through a wrong password and a mistyped OTP to home. The second shows what startup does
 * for a bad token, an unverified account and an unreachable server, and the third covers the reset
 * mail and the guest registration link.
 */
package com.app.transaction;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends ShopTestBase {

    private static void type(Activity screen, String username, String password) {
        ((TextView) screen.findViewById(R.id.username)).setText(username);
        ((TextView) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.button).performClick();
    }

    /** The text of the latest dialog showing the error_dialog layout, once one shows. */
    private static String dialogMessage() throws InterruptedException {
        // A dialog ends the wait only if it is showing and has a message view, so other dialogs
        // shown meanwhile do not.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    private static void key(LoginActivity login, String digits) {
        for (char c : digits.toCharArray()) {
            // A digit maps to KEYCODE_0 plus its offset, e.g. '7' gives KEYCODE_0 + 7, and '<'
            // sends delete. No KeyEvent object is passed.
            login.passCodeView.onKeyDown(c == '<' ? KeyEvent.KEYCODE_DEL : KeyEvent.KEYCODE_0 + c - '0', null);
        }
    }

    @Test
    public void wrongPasswordThenOtpSignInReachesHome() throws Exception {
        // A PIN is stored first, so the end of the test can see that login cleared it to an empty
        // string.
        store().setPinApp("1234");
        LoginActivity login = (LoginActivity) follow(open(StartupActivity.class));
        // Both inputs are too short: errors land on the field layouts and no dialog opens, so no
        // request was made.
        type(login, "bud", "1234");
        assertEquals("Username harus 4 sampai 16 karakter", login.usernameLayout.getError().toString());
        assertEquals("Panjang kata sandi tidak sesuai", login.passwordLayout.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
        type(login, "budi", "salah12345");
        assertEquals("Username atau password salah.", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();

        type(login, "budi", "budi12345");
        waitFor(() -> login.otpSheet != null && login.otpSheet.isShowing());
        String message = ((TextView) login.otpSheet.findViewById(R.id.message)).getText().toString();
        // The prompt shows the account's phone number masked.
        assertEquals("Masukkan kode OTP yang telah dikirim ke 0812****890.", message);
        String code = server.lastOtp("budi");
        // The first four digits are right and the fifth is swapped for another (9 becomes 0,
        // anything else becomes 9), so the code is surely wrong. After the error toast, '<'
        // deletes that digit and the correct one completes the code.
        key(login, code.substring(0, 4) + (code.charAt(4) == '9' ? '0' : '9'));
        waitFor(() -> "Kode OTP salah".equals(ShadowToast.getTextOfLatestToast()));
        key(login, "<" + code.charAt(4));

        Activity home = follow(login);
        assertEquals(HomeActivity.class, home.getClass());
        // A finished login leaves a stored token, an emptied PIN and stored products.
        assertTrue(store().getToken().length() > 0);
        assertEquals("", store().getPreferences().getString("pin_app", null));
        assertTrue(store().getProducts().size() > 0);
    }

    @Test
    public void storedSessionRefusedUnverifiedOrUnreachable() throws Exception {
        signIn("sari", "sari12345");
        // The replaced token makes startup's session check fail.
        store().setToken("bad");
        Activity startup = open(StartupActivity.class);
        assertEquals("Sesi Anda tidak valid atau telah berakhir. Silakan masuk kembali.", dialogMessage());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Masuk Ulang", ((TextView) dialog.findViewById(R.id.button)).getText().toString());
        // The dialog's button leads to the login screen.
        dialog.findViewById(R.id.button).performClick();
        assertEquals(LoginActivity.class, follow(startup).getClass());

        signIn("andi", "andi12345");
        // This account is unverified, so startup goes to verification with a toast instead of
        // home.
        assertEquals(VerificationsActivity.class, follow(open(StartupActivity.class)).getClass());
        assertEquals("Akun Anda belum terverifikasi. Silakan selesaikan verifikasi terlebih dahulu.", ShadowToast.getTextOfLatestToast());

        signIn("sari", "sari12345");
        // A full start runs while the server is up, before it stops.
        follow(open(StartupActivity.class));
        server.stop();
        startup = open(StartupActivity.class);
        dialogMessage();
        dialog = ShadowDialog.getLatestDialog();
        // With the server unreachable, the dialog's button keeps the stored session and goes home.
        assertEquals("Tetap Masuk", ((TextView) dialog.findViewById(R.id.button)).getText().toString());
        dialog.findViewById(R.id.button).performClick();
        assertEquals(HomeActivity.class, follow(startup).getClass());
    }

    @Test
    public void forgotPasswordMailsResetLink() throws Exception {
        Activity login = open(LoginActivity.class);
        login.findViewById(R.id.pwdButton).performClick();
        PasswordActivity reset = (PasswordActivity) follow(login);
        ((TextView) reset.findViewById(R.id.username)).setText("sar");
        reset.findViewById(R.id.button).performClick();
        // The error sits on the TextInputLayout two parents above the edit text.
        assertEquals("Username atau email minimal 4 karakter", ((TextInputLayout) reset.findViewById(R.id.username).getParent().getParent()).getError().toString());
        ((TextView) reset.findViewById(R.id.username)).setText("siapa");
        reset.findViewById(R.id.button).performClick();
        assertEquals("Akun tidak ditemukan.", dialogMessage());
        ((TextView) reset.findViewById(R.id.username)).setText("sari@example.com");
        reset.findViewById(R.id.button).performClick();
        Activity next = follow(reset);
        assertEquals(LoginActivity.class, next.getClass());
        // The login screen is reopened with the "right" animation extra.
        assertEquals("right", next.getIntent().getStringExtra("animation"));
        ShopServer.Message mail = server.outbox().get(server.outbox().size() - 1);
        // The reset mail goes to the entered address and carries a reset-password link with a
        // token.
        assertTrue(mail.to().equals("sari@example.com") && mail.text().contains("/user/reset-password?token="));
        // Register: a guest's web view reaches the shop's registration page through autologin.
        next.findViewById(R.id.btn_register).performClick();
        WebViewActivity web = open(WebViewActivity.class, started(WebViewActivity.class));
        java.net.HttpURLConnection guest = (java.net.HttpURLConnection) new java.net.URL(
                org.robolectric.Shadows.shadowOf(web.webView).getLastLoadedUrl().replace("\n", "")).openConnection();
        guest.setInstanceFollowRedirects(false);
        assertEquals(server.baseUrl() + "/user/register", guest.getHeaderField("Location"));
    }
}
