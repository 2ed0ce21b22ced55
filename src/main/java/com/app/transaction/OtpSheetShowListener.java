/*
 * Once the OTP bottom sheet is shown, sets its peek height to the content view's height, so the
 * collapsed sheet shows that whole height.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

class OtpSheetShowListener implements DialogInterface.OnShowListener {
    final LoginActivity activity;
    final View view;
    OtpSheetShowListener(LoginActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        BottomSheetBehavior behavior;
        // design_bottom_sheet is the Material id of the frame that holds the sheet content; if it
        // isn't found, the peek height stays unchanged.
        FrameLayout sheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            behavior = BottomSheetBehavior.from(sheet);
            behavior.setPeekHeight(view.getHeight());
        }
    }
}
