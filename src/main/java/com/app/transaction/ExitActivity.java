/*
 * exitApp is the only entry point, and it needs just a Context. onCreate finishes at once, so the
 * launch is the whole exit.
 */
package com.app.transaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Closes the whole app. It is started in a cleared task, so every other screen is gone, and it
 * finishes itself at once, removing the task too.
 */
public class ExitActivity extends Activity {

    static void exitApp(Context context) {
        Intent intent = new Intent(context, ExitActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, and NEW_TASK also lets a
        // non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // No animation and exclusion from recents keep the brief launch from being seen or listed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
    }
}
