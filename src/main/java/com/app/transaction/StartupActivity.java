/*
 * Launch screen that prepares the session and sends the user on. onCreate clears one preference
 * and sets two display defaults. If no FCM token is stored, it registers token listeners and
 * returns; otherwise it calls checkSessionAndLoad. That method opens login when the username or
 * token is blank, and otherwise requests startup data. openTargetScreen and openLogin both finish
 * this activity after starting the next one.
 */
package com.app.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.app.gjmpulsa.lite.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.w38s.network.HttpClient;
import com.w38s.store.AppDataStore;

import java.util.Map;

public class StartupActivity extends AppCompatActivity {
    Context context;
    AppDataStore session;
    /**
     * action and data are optional extras; openTargetScreen picks a detail screen only when both
     * are present.
     */
    String action;
    String data;

    private void loadStartupData() {
        // The requested sections are sent as indexed header entries. Regional data is requested
        // only when the stored regional list is empty, and payments keeps index 4 whether or not
        // index 2 is used.
        Map<String, String> authHeaders = this.session.getAuthHeaders();
        authHeaders.put("requests[0]", "products");
        authHeaders.put("requests[1]", "main_page");
        if (this.session.getRegional().size() == 0) {
            authHeaders.put("requests[2]", "regional");
        }
        authHeaders.put("requests[4]", "payments");
        new HttpClient(this).sendRequest(this.session.buildApiUrl("get"), authHeaders, new StartupLoginResponseCallback(this));
    }

    final void openTargetScreen() {
        Intent intent;
        // A missing action or data, or an action it does not recognize, falls back to the home
        // screen with the startup flag set.
        if (this.action != null && this.data != null) {
            switch (this.action) {
                case "transaction_details":
                    intent = new Intent(this.context, TransactionDetailsActivity.class);
                    // data must be a decimal integer such as "42"; anything else makes parseInt
                    // throw NumberFormatException.
                    intent.putExtra("id", Integer.parseInt(this.data));
                    break;
                case "deposit_details":
                    intent = new Intent(this.context, DepositDetailsActivity.class);
                    intent.putExtra("id", Integer.parseInt(this.data));
                    break;
                default:
                    intent = new Intent(this.context, HomeActivity.class);
                    intent.putExtra("startup", true);
                    break;
            }
        } else {
            intent = new Intent(this.context, HomeActivity.class);
            intent.putExtra("startup", true);
        }
        startActivity(intent);
        // Finishing removes the startup screen from the back stack, so Back does not return to it.
        finish();
    }

    final void openLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    final void checkSessionAndLoad() {
        // A blank username or a blank token is treated as logged out, and login opens.
        if (this.session.getUsername().isEmpty() || this.session.getToken().isEmpty()) {
            openLogin();
        } else {
            loadStartupData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startup_activity);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        this.action = getIntent().getStringExtra("action");
        this.data = getIntent().getStringExtra("data");
        this.context = this;
        this.session = AppDataStore.getInstance(this.context);
        this.session.getPreferences().edit().remove("testimonial_alert").apply();
        this.session.setShowImages(false);
        this.session.setProductLayout("list");
        // When no FCM token is stored, the token request runs first and onCreate returns without
        // checking the session here.
        if (this.session.getFcmToken().isEmpty()) {
            Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();
            task.addOnSuccessListener(new StartupTokenListener(this));
            task.addOnFailureListener(new StartupFailureListener(this));
            return;
        }
        checkSessionAndLoad();
    }
}
