/*
 * Shows the user's account profile. On creation it sends one batched "get" request for account
 * details, the account menu and the unread notification count, and AccountResponseHandler receives
 * the reply. The public setters each write one value into a view of the account_activity layout.
 * setAccountType and setAccountStatus also pick an icon and attach a click listener to their rows.
 * The options menu adds edit-profile, settings and exit items, and each one has its own listener.
 */
package com.app.transaction;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.gjmpulsa.lite.R;
import com.w38s.network.HttpClient;
import com.w38s.store.Account;
import com.w38s.store.AppDataStore;

import java.util.Map;

public class AccountActivity extends AppCompatActivity
{
    Context context; Account accountDetails;
    AppDataStore session;HttpClient apiClient;
    /**
     * Starts from the map that getAuthHeaders returns and adds the indexed requests[0] to
     * requests[2] entries, so the "get" endpoint handles all three lookups in one call.
     */
    private void loadAccountDetails()
    {
        Map<String, String> requestParams = session.getAuthHeaders();
        requestParams.put("requests[0]", "account_details"); requestParams.put("requests[1]", "account_menu");
        requestParams.put("requests[2]", "unread_notification_count");
        apiClient.sendRequest(session.buildApiUrl("get"), requestParams, new AccountResponseHandler(this));
    }

    public void setAddress(String address)
    {
        ((TextView) findViewById(R.id.alamat)).setText(address);
    }

    public void setEmail(String email)
    {
        ((TextView) findViewById(R.id.email)).setText(email);
    }

    public void setAccountType(String accType)
    {
        // Only the exact, case-sensitive value "Reseller" swaps the row icon. Any other type keeps
        // the layout's default icon, and the text is set either way.
        if(accType.equals("Reseller")) ((ImageView) findViewById(R.id.icon6)).setImageDrawable(getResources().getDrawable(R.drawable.ic_reseller));
        ((TextView) findViewById(R.id.jenisAkun)).setText(accType);

        // The listener is set on every call, and setOnClickListener replaces any earlier one, so
        // repeated calls do not stack handlers.
        findViewById(R.id.jenisAkunLayout).setOnClickListener(new ResellerClickListener(this));
    }

    public void setGender(String gender)
    {
        // Only the exact value "Perempuan" changes the gender icon. Other values leave the icon
        // from the layout.
        if(gender.equals("Perempuan")) {
            ((ImageView) findViewById(R.id.jenisKelaminIkon)).setImageDrawable(getResources().getDrawable(R.drawable.ic_female));
        }
        ((TextView) findViewById(R.id.jenisKelamin)).setText(gender);
    }

    public void setFullName(String fullName)
    {
        ((TextView) findViewById(R.id.namaLengkap)).setText(fullName);
    }

    public void setPhone(String phone)
    {
        ((TextView) findViewById(R.id.nomorHP)).setText(phone);
    }

    public void setAccountStatus(String status)
    {
        // Any status other than exactly "Terverifikasi", including an empty string, switches the
        // icon to the close icon.
        if(!status.equals("Terverifikasi")) {
            ((ImageView) findViewById(R.id.statusAkunIkon)).setImageDrawable(getResources().getDrawable(R.drawable.ic_close_black_24dp));
        }
        ((TextView) findViewById(R.id.statusAkun)).setText(status);

        findViewById(R.id.statusAkunLayout).setOnClickListener(new VerifyAccountClickListener(this));
    }

    public void setRegistrationDate(String regDate)
    {
        ((TextView) findViewById(R.id.tanggalMendaftar)).setText(regDate);
    }

    public void setUsername(String username)
    {
        ((TextView) findViewById(R.id.username)).setText(username);
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity);
        context = this; session = AppDataStore.getInstance(context);
        apiClient = new HttpClient(this);
        // Runs last because it reads session and apiClient, which are assigned just above.
        this.loadAccountDetails();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuItem editProfileItem = menu.add(getString(R.string.edit_profile));
        editProfileItem.setIcon(R.drawable.ic_edit_white_24dp);
        editProfileItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        editProfileItem.setOnMenuItemClickListener(new EditProfileMenuListener(this));
        MenuItem accSettingsItem = menu.add(getString(R.string.settings));
        accSettingsItem.setIcon(R.drawable.ic_settings_white_24dp);
        accSettingsItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        accSettingsItem.setOnMenuItemClickListener(new AccountSettingsMenuListener(this));
        MenuItem logoutItem = menu.add(getString(R.string.exit));
        logoutItem.setIcon(R.drawable.ic_exit_to_app_white_24dp);
        logoutItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        logoutItem.setOnMenuItemClickListener(new LogoutMenuListener(this));
        // Returning true lets the menu with these three items be displayed.
        return true;
    }
}
