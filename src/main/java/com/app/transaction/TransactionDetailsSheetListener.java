package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * When the transaction details bottom sheet appears, sets its peek height to the content height
 * and wires the close button to dismiss the sheet.
 */
class TransactionDetailsSheetListener implements DialogInterface.OnShowListener {
    final TransactionDetailsActivity activity;
    final View sheetView;

    TransactionDetailsSheetListener(TransactionDetailsActivity activity, View sheetView) {
        this.activity = activity;
        this.sheetView = sheetView;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The dialog must be a BottomSheetDialog. The design_bottom_sheet container may not be
        // found, so its behaviour is changed only when it exists.
        FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // Using the content height as the peek height shows the whole content without
            // dragging.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(this.sheetView.getHeight());
        }
        this.sheetView.findViewById(R.id.close).setOnClickListener(new TransactionDetailsCloseListener(this, dialog));
    }
}
