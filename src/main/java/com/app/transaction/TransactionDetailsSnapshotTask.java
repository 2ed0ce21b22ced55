/*
 * Runs after the sheet content has been laid out: draws the content layout into a new bitmap of
 * the same size, stores it on the activity as receiptBitmap, passes it to printReceipt, then
 * dismisses the dialog.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.LinearLayout;

class TransactionDetailsSnapshotTask implements Runnable {

    final TransactionDetailsSheetShowListener sheet;
    final LinearLayout layout;
    final DialogInterface dialog;

    TransactionDetailsSnapshotTask(TransactionDetailsSheetShowListener sheet, LinearLayout layout,
                                   DialogInterface dialog) {
        this.sheet = sheet;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Renders the sheet content into a bitmap
        layout.setDrawingCacheEnabled(true);
        // The size comes from the laid-out view, e.g. a 720 by 1200 pixel layout gives a 720 by
        // 1200 ARGB_8888 bitmap; a width or height of zero makes createBitmap throw.
        sheet.activity.receiptBitmap = Bitmap.createBitmap(layout.getWidth(),
                layout.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sheet.activity.receiptBitmap);
        // draw renders the layout and all its children onto the bitmap through the canvas.
        layout.draw(canvas);
        layout.setDrawingCacheEnabled(false);
        sheet.activity.printReceipt(sheet.activity.receiptBitmap);
        // The dialog closes only after printReceipt has returned.
        dialog.dismiss();
    }
}
