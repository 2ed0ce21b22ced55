/*
 * On a dialog button click, reads which radio button is checked and asks the notifications screen
 * to delete either all notifications or only the already read ones.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.widget.RadioGroup;

import com.app.gjmpulsa.lite.R;

class NotificationsFilterDialogListener implements DialogInterface.OnClickListener {

    final NotificationsActivity activity;
    final RadioGroup filterGroup;

    NotificationsFilterDialogListener(NotificationsActivity activity, RadioGroup filterGroup) {
        this.activity = activity;
        this.filterGroup = filterGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any checked id other than R.id.all maps to already_read, including -1, which
        // getCheckedRadioButtonId returns when nothing is checked.
        String filter = filterGroup.getCheckedRadioButtonId() == R.id.all
                ? "all" : "already_read";
        activity.deleteNotifications(filter);
    }
}
