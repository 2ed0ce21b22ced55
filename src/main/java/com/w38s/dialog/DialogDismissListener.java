package com.w38s.dialog;

import android.content.DialogInterface;

/**
 * Resets the dialog when it is dismissed, so the next show starts fresh.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {

	final ProgressDialog dialog;
	
	DialogDismissListener(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface contentView) {
		if (this.dialog.timer != null) {
			this.dialog.timer.cancel();
			// Cleared so that show creates and schedules a new timer.
			this.dialog.timer = null;
		}

		// Under the dialog's lock, so that a running tick finishes first.
		synchronized (this.dialog) {
			this.dialog.tickCount = 0;
			// Dropped so that the next show rebuilds the view.
			this.dialog.contentView = null;
		}
	}
	
}
