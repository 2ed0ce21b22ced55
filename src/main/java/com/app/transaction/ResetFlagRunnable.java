/*
 * Sets the home activity's exitPending flag back to false each time it runs.
 */
package com.app.transaction;

class ResetFlagRunnable implements Runnable {

	final HomeActivity activity;

	ResetFlagRunnable(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.exitPending = false;
	}

}
