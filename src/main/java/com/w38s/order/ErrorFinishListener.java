/*
 * Attached by ErrorDialog when finish is requested. It runs on any dismissal, including the close
 * view, and calls finish on the stored activity.
 */
package com.w38s.order;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the activity once its error dialog is gone.
 */
class ErrorFinishListener implements DialogInterface.OnDismissListener {
    final Activity activity;

    ErrorFinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
