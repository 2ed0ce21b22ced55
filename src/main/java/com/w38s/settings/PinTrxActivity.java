/*
 * A change-PIN screen that checks the PIN typed into a PassCodeView for 4 to 6 characters and
 * sends it as the pin_sms header to the change-pin endpoint, with PinChangeCallback handling the
 * reply. The save item starts hidden, and PinTextChangeListener shows it once four characters are
 * typed. Entering and leaving the screen use slide animations.
 */
package com.w38s.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.gjmpulsa.lite.R;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.store.AppDataStore;

import in.arjsna.passcodeview.PassCodeView;

import java.util.Map;

public class PinTrxActivity extends AppCompatActivity {
    Context context;
    PassCodeView passCodeView;
    /**
     * Created in onCreateOptionsMenu; PinTextChangeListener changes its visibility.
     */
    MenuItem saveMenuItem;

    private void submitPin() {
        String pin = passCodeView.getPassCodeText();
        // Example: "123" and "1234567" fail, which shows a toast and marks the view in error,
        // while "1234" passes. Seven characters still leave the save item visible, so this check
        // is the only upper bound.
        if (pin == null || !(pin.length() >= 4 && pin.length() <= 6)) {
            Toast.makeText(context, getString(R.string.err_pin), Toast.LENGTH_SHORT).show();
            passCodeView.setError(true);
            return;
        }
        AppDataStore appDataStore = AppDataStore.getInstance(context);
        ProgressDialog.Builder progressDialogBuilder = new ProgressDialog.Builder(context);
        progressDialogBuilder.setMessage(getString(R.string.processing));
        progressDialogBuilder.setCancelable(false);
        ProgressDialog progressDialog = progressDialogBuilder.build();
        progressDialog.show();
        Map<String, String> headers = appDataStore.getAuthHeaders();
        headers.put("pin_sms", pin);
        HttpClient client = new HttpClient(this);
        client.sendRequest(appDataStore.buildApiUrl("change-pin"), headers, new PinChangeCallback(this, progressDialog));
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so that the slide-right pair applies to the closing transition; the
        // callback and the back listener both leave through here.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_pin_trx_activity);
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Applies the slide-left pair to the transition that opened this screen.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Set after setSupportActionBar so that it replaces the handler that would send the up
        // arrow to onOptionsItemSelected, which treats every item as save.
        toolbar.setNavigationOnClickListener(new PinBackClickListener(this));
        passCodeView = findViewById(R.id.pass_code_view);
        passCodeView.setOnTextChangeListener(new PinTextChangeListener(this));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        saveMenuItem = menu.add(getString(R.string.save));
        saveMenuItem.setIcon(R.drawable.ic_check_white_24dp);
        // Stays hidden until four characters are typed.
        saveMenuItem.setVisible(false);
        saveMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        submitPin();
        return true;
    }
}
