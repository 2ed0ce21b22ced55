/*
 * When the bottom sheet dialog appears, sets its peek height to the height of the given view,
 * clears the padding of that view's content area, and posts a TransactionDetailsSnapshotTask for
 * the content so the snapshot runs after the padding change has been applied.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

final class TransactionDetailsSheetShowListener implements DialogInterface.OnShowListener {

    final TransactionDetailsActivity activity;
    final View view;

    TransactionDetailsSheetShowListener(TransactionDetailsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // design_bottom_sheet is the Material container inside a BottomSheetDialog; if it is not
        // found, nothing else runs, not even the snapshot.
        FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // Peeking at the full view height shows the whole content without dragging the sheet
            // up.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(view.getHeight());
            LinearLayout content = view.findViewById(R.id.content);
            content.setPadding(0, 0, 0, 0);
            content.post(new TransactionDetailsSnapshotTask(this, content, dialog));
        }
    }
}
