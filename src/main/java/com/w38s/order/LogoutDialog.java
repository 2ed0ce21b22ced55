/*
 * Builds a two-button Material confirmation dialog. The negative button only closes it. The
 * positive button hands the same context to LogoutConfirmListener.
 */
package com.w38s.order;

import android.content.Context;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Asks before logging out. Confirmed, the stored session is cleared and the login screen opens
 * with nothing left behind it.
 */
public class LogoutDialog {

    /**
     * The message is a fixed literal rather than a string resource, so unlike the title and
     * buttons it does not follow the app's locale resources.
     */
    public static void showLogoutConfirm(Context context) {
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.exit)
                .setMessage("Keluar dari akun ini?")
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes, new LogoutConfirmListener(context))
                .show();
    }
}
