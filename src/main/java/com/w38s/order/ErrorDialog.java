/*
 * Builds the dialog from error_dialog and hides its action button. The close view is wired to
 * ErrorCloseClickListener, and when finish is true the dismissal is wired to ErrorFinishListener.
 */
package com.w38s.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Shows an error message in the error_dialog layout. With finish set, closing it also closes the
 * activity that showed it.
 */
public class ErrorDialog {

    public static void showErrorDialog(Context context, String message, boolean finish) {
        View view = View.inflate(context, R.layout.error_dialog, null);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        view.findViewById(R.id.button).setVisibility(View.GONE);
        // With finish true the dialog is not cancelable, so back or an outside tap cannot skip it.
        // It closes only through the close view.
        Dialog dialog = new MaterialAlertDialogBuilder(context).setView(view).setCancelable(!finish).create();
        view.findViewById(R.id.close).setOnClickListener(new ErrorCloseClickListener(dialog));
        // Finishing needs an Activity. With any other Context, finish only makes the dialog
        // non-cancelable.
        if (finish && context instanceof Activity) {
            dialog.setOnDismissListener(new ErrorFinishListener((Activity) context));
        }
        dialog.show();
    }
}
