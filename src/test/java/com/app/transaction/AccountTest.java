/*
 * Robolectric tests for the account screens, run against the test server and helpers from
 * ShopTestBase. Each test signs in, opens screens, and follows the intents they start into the
 * next screen. Because loads are asynchronous, it waits on screen state before asserting. The
 * tests cover showing and editing the profile, the edit form's validation, the verification page
 * and the home restart, and logout.
 */
package com.app.transaction;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends ShopTestBase {

    /**
     * Reads a TextView's current text by view id as a String, so it can be compared with equals.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static CharSequence error(TextView field) {
        // Casts the field's grandparent to TextInputLayout, so it works only for fields nested two
        // levels inside one. It returns null when no error is shown.
        return ((TextInputLayout) field.getParent().getParent()).getError();
    }

    private AccountActivity openAccount() throws Exception {
        AccountActivity account = open(AccountActivity.class);
        // accountDetails is set only after the account data arrives, so assertions made after this
        // see filled-in views.
        waitFor(() -> account.accountDetails != null);
        return account;
    }

    @Test
    public void accountShowsAndEditedNameIsSaved() throws Exception {
        signIn("sari", "sari12345");
        AccountActivity account = openAccount();
        assertEquals("Sari Wulandari", text(account, R.id.namaLengkap));
        assertEquals("Perempuan", text(account, R.id.jenisKelamin));
        assertEquals("Belum Terverifikasi", text(account, R.id.statusAkun));
        assertEquals("Sari Wulandari", account.getSupportActionBar().getTitle());

        tapMenuItem(account, R.string.edit_profile);
        // The intent the account screen started is used to open the edit screen, so the edit
        // screen receives the same extras the app passed.
        EditProfileActivity edit = open(EditProfileActivity.class, started(EditProfileActivity.class));
        assertEquals("Jawa Barat", edit.provinceField.getText().toString());
        // Trimmed because the postal code field may carry surrounding whitespace.
        assertEquals("40111", edit.postalCodeField.getText().toString().trim());
        edit.nameField.setText("Sari Dewi");
        tapMenuItem(edit, R.string.save);
        // Finishing the edit screen marks a successful save. The success toast is checked only
        // after that.
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.edit_profile_success), ShadowToast.getTextOfLatestToast());

        // A fresh account screen is opened from the intent started after saving. Waiting on the
        // text covers the reload from the server.
        AccountActivity shown = open(AccountActivity.class, started(AccountActivity.class));
        waitFor(() -> text(shown, R.id.namaLengkap).equals("Sari Dewi"));
    }

    @Test
    public void editProfilePicksCitiesAndChecksEveryField() throws Exception {
        signIn("sari", "sari12345");
        open(StartupActivity.class);
        // Regional data is loaded while StartupActivity runs, so the province and city pickers
        // have data before the edit form opens.
        waitFor(() -> !store().getRegional().isEmpty());
        tapMenuItem(openAccount(), R.string.edit_profile);
        EditProfileActivity edit = open(EditProfileActivity.class, started(EditProfileActivity.class));

        edit.provinceField.setText("Jawa Timur");
        // Choosing a province updates provinceIndex asynchronously. Once it is updated, the city
        // field is cleared and its suggestions belong to the new province.
        waitFor(() -> edit.provinceIndex == 2);
        assertEquals("", edit.cityField.getText().toString());
        assertEquals("Surabaya", edit.cityField.getAdapter().getItem(0));

        // Each value is too short or not allowed, and the city is left empty after the province
        // change. One save is therefore expected to flag five fields at once.
        edit.nameField.setText("Sa");
        edit.genderField.setText("Wanita");
        edit.postalCodeField.setText("6011");
        edit.addressField.setText("Jl");
        tapMenuItem(edit, R.string.save);
        assertEquals(edit.getString(R.string.error_full_name_length), error(edit.nameField));
        assertEquals(edit.getString(R.string.error_gender), error(edit.genderField));
        assertEquals(edit.getString(R.string.error_city_length), error(edit.cityField));
        assertEquals(edit.getString(R.string.error_postal_code_length), error(edit.postalCodeField));
        assertEquals(edit.getString(R.string.error_address_length), error(edit.addressField));
        // The province is valid, so it must show no error, which shows that errors are set per
        // field.
        assertNull(error(edit.provinceField));
        // No dialog means validation stopped the save before any request or progress dialog
        // started.
        assertNull("nothing sent", ShadowDialog.getLatestDialog());
    }

    @Test
    public void verificationCardOpensTheShopPageAndHomeRestarts() throws Exception {
        // Registers a fresh user directly on the test server, so that the phone number shows as
        // still needing verification.
        new URL(server.baseUrl() + "/user/register?username=rina&password=rina12345&name=Rina&email=rina@example.com"
                + "&phone=081311112222").openStream().close();
        signIn("rina", "rina12345");
        VerificationsActivity verifications = open(VerificationsActivity.class);
        waitFor(() -> text(verifications, R.id.phoneNumber).equals("081311112222"));
        assertEquals(verifications.getString(R.string.required), text(verifications, R.id.phoneNumberInfo));

        verifications.findViewById(R.id.phoneNumberCard).performClick();
        // The verification card opens a WebViewActivity, and the page address is read from its
        // "url" extra.
        String page = started(WebViewActivity.class).getStringExtra("url");
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        // The page is requested with the same auth header names and session token the app holds. A
        // 200 response confirms the page accepts the signed-in session.
        connection.setRequestProperty("auth_username", "rina");
        connection.setRequestProperty("auth_token", store().getToken());
        assertEquals(200, connection.getResponseCode());
        assertNotNull("the page sends a code by SMS", server.lastOtp("rina"));

        verifications.findViewById(R.id.buttonHome).performClick();
        // The home button restarts StartupActivity with FLAG_ACTIVITY_CLEAR_TASK, so the back
        // stack does not lead back to the verification screen.
        assertTrue((started(StartupActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void confirmedLogoutClearsTheSession() throws Exception {
        signIn("sari", "sari12345");
        tapMenuItem(openAccount(), R.string.exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = started(LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // After logout, the stored token reads as "", not null, which is the signed-out state the
        // login screen starts from.
        assertEquals("", store().getToken());
    }
}
