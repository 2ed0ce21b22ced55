/*
 * Drives the settings screens as a user would, through toolbar menu items and list rows, and
 * checks both what the screens show and what the server accepts afterwards. The password and PIN
 * rules are checked on the screen before any request is sent. Changes to the password and the
 * security flags are confirmed with fresh login calls, so each test proves the change reached the
 * server and not only the screen.
 */
package com.app.transaction;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.textfield.TextInputLayout;
import com.w38s.settings.PasswordActivity;
import com.w38s.settings.PinTrxActivity;
import com.w38s.settings.SecurityActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import apphost.AppHost;
import in.arjsna.passcodeview.PassCodeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends ShopTestBase {

    /** Opens the account screen, then settings from its menu. */
    private SettingsActivity openSettings() throws Exception {
        // Waits until the account reply is stored on the screen, then taps the Settings menu item.
        AccountActivity account = open(AccountActivity.class);
        waitFor(() -> account.accountDetails != null);
        tapMenuItem(account, R.string.settings);
        return open(SettingsActivity.class, started(SettingsActivity.class));
    }

    /** Taps the settings item with this title and opens the screen it starts. */
    private <T extends Activity> T tapSetting(SettingsActivity settings, int titleRes, Class<T> screen) {
        // The settings list is the second child of the toolbar's parent.
        View list = ((ViewGroup) settings.findViewById(R.id.toolbar).getParent()).getChildAt(1);
        // Measuring and laying out the list as a fixed 1080 px square makes it create its rows, so
        // findViewsWithText has row views to search.
        int size = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 1080, 1080);
        ArrayList<View> found = new ArrayList<>();
        // The match is the title text, so the click goes to its parent row.
        list.findViewsWithText(found, settings.getString(titleRes), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        return open(screen, started(screen));
    }

    /**
     * Fills the new password, its confirmation and the current password in that order, then taps
     * Save.
     */
    private static void type(PasswordActivity screen, String fresh, String confirm, String current) {
        ((EditText) screen.findViewById(R.id.password1)).setText(fresh);
        ((EditText) screen.findViewById(R.id.password2)).setText(confirm);
        ((EditText) screen.findViewById(R.id.password3)).setText(current);
        tapMenuItem(screen, R.string.save);
    }

    private static CharSequence error(PasswordActivity screen, int id) {
        // TextInputLayout wraps its EditText in an inner frame, which is why two getParent calls
        // are needed to reach the layout that holds the error.
        return ((TextInputLayout) screen.findViewById(id).getParent().getParent()).getError();
    }

    @Test
    public void passwordChangeNeedsTheCurrentPassword() throws Exception {
        signIn("sari", "sari12345");
        SettingsActivity settings = openSettings();
        PasswordActivity password = tapSetting(settings, R.string.password, PasswordActivity.class);

        type(password, "rahasia9", "rahasia9", "salah1234");
        // A wrong current password is reported in a dialog once the server replies.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Password saat ini salah."));
        // The old password still signs in, so nothing was changed.
        assertTrue(login("sari", "sari12345").getBoolean("success"));

        type(password, "rahasia9", "rahasia9", "sari12345");
        waitFor(password::isFinishing);
        assertEquals(password.getString(R.string.password_change_ok), ShadowToast.getTextOfLatestToast());
        // After the change succeeds, the old password fails and the new one signs in.
        assertFalse(login("sari", "sari12345").getBoolean("success"));
        assertTrue(login("sari", "rahasia9").getBoolean("success"));

        settings.onBackPressed();
        // Leaving settings plays the right-slide enter animation.
        assertEquals(R.anim.trans_right_in, shadowOf(settings).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void passwordRulesShowTheirErrorAndSendNothing() throws Exception {
        signIn("sari", "sari12345");
        PasswordActivity password = open(PasswordActivity.class);
        // Each attempt breaks one rule: three characters is too short, then the confirmation
        // differs, then the new password equals the current one.
        type(password, "abc", "abc", "sari12345");
        assertEquals(password.getString(R.string.password_length_helper), error(password, R.id.password1));
        type(password, "rahasia9", "rahasia8", "sari12345");
        assertEquals(password.getString(R.string.error_confirm_password), error(password, R.id.password2));
        type(password, "sari12345", "sari12345", "sari12345");
        assertEquals(password.getString(R.string.error_password_same), error(password, R.id.password1));
        // No dialog appeared, which the test takes to mean that no request went out.
        assertNull("nothing sent", ShadowDialog.getLatestDialog());
    }

    @Test
    public void pinIsSavedOnlyWithFourToSixDigits() throws Exception {
        signIn("sari", "sari12345");
        PinTrxActivity pin = open(PinTrxActivity.class);
        PassCodeView code = pin.findViewById(R.id.pass_code_view);
        for (int digit = 1; digit <= 7; digit++) {
            // Digit keycodes run in sequence from KEYCODE_0, so this loop types 1 through 7.
            code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit));
            // With only three digits typed, Save is still hidden.
            if (digit == 3) assertFalse(saveVisible(pin));
        }
        assertTrue(saveVisible(pin));
        tapMenuItem(pin, R.string.save);
        // Seven digits is one more than the six allowed, so saving is refused with err_pin.
        assertEquals(pin.getString(R.string.err_pin), ShadowToast.getTextOfLatestToast());
        assertNull("nothing sent", ShadowDialog.getLatestDialog());

        // Deleting one digit leaves 123456, which is six digits, so the PIN saves and the screen
        // closes.
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        tapMenuItem(pin, R.string.save);
        waitFor(pin::isFinishing);
        assertEquals(pin.getString(R.string.change_pin_success), ShadowToast.getTextOfLatestToast());
    }

    private static boolean saveVisible(PinTrxActivity pin) {
        return ((Toolbar) pin.findViewById(R.id.toolbar)).getMenu().getItem(0).isVisible();
    }

    @Test
    public void securityShowsTheFlagsAndTheStoredOtpRulesSignIn() throws Exception {
        signIn("budi", "budi12345");
        SecurityActivity security = tapSetting(openSettings(), R.string.security, SecurityActivity.class);
        // The server's stored flags for this user: OTP by SMS, login notification on, order
        // verification off.
        assertTrue(((RadioButton) security.findViewById(R.id.otpSms)).isChecked());
        assertTrue(((RadioButton) security.findViewById(R.id.loginNotifyYes)).isChecked());
        assertTrue(((RadioButton) security.findViewById(R.id.orderVerifyNo)).isChecked());

        security.findViewById(R.id.otpNone).performClick();
        tapMenuItem(security, R.string.save);
        waitFor(security::isFinishing);
        // With no OTP chosen, a fresh login reply carries an empty otp, so signing in no longer
        // asks for a code.
        assertEquals("", login("budi", "budi12345").getJSONObject("results").getString("otp"));
    }
}
