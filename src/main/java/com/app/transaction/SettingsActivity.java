/*
 * Settings menu screen that needs an Account passed as the "account" extra and closes at once
 * without it. actionSetting chooses the target screen by comparing the tapped item's title with
 * localized strings, and it passes the account only to the security screen. Screen changes use
 * left-slide transitions on entry and right-slide transitions on back.
 */
package com.app.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.gjmpulsa.lite.R;
import com.w38s.settings.PinTrxActivity;
import com.w38s.settings.SecurityActivity;
import com.w38s.store.Account;

public class SettingsActivity extends AppCompatActivity {
    Account account;

    /**
     * Matching is by displayed title, so a menu item whose text matches none of these strings does
     * nothing.
     */
    public void actionSetting(MenuItem item) {
        String title = item.getTitle().toString();
        Intent i;
        if (title.equals(getResources().getString(R.string.password))) {
            i = new Intent(getApplicationContext(), com.w38s.settings.PasswordActivity.class);
        } else if (title.equals(getResources().getString(R.string.pin_trx))) {
            i = new Intent(getApplicationContext(), PinTrxActivity.class);
        } else if (title.equals(getResources().getString(R.string.security))) {
            // Only the security screen gets the account. It goes back out as the same Serializable
            // it arrived as.
            i = new Intent(getApplicationContext(), SecurityActivity.class).putExtra("account", this.account);
        } else {
            return;
        }
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an account the activity backs out before setContentView, so neither the layout
        // nor the toolbar is set up.
        if (getIntent().getSerializableExtra("account") == null) {
            onBackPressed();
            return;
        }
        this.account = (Account) getIntent().getSerializableExtra("account");
        setContentView(R.layout.settings_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new SettingsBackClickListener(this));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The entry slides in from the left; onBackPressed uses the matching right-slide exit.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
