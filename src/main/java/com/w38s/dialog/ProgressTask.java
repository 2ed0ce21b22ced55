package com.w38s.dialog;

import java.util.TimerTask;

/**
 * Moves the spinner forward by one frame on each timer tick.
 */
class ProgressTask extends TimerTask {
	
	final ProgressDialog owner;
	
	ProgressTask(ProgressDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Dismissal clears the view under the same lock; a tick already under way may still run after it.
		synchronized (this.owner) {
			if (this.owner.contentView == null) return;
			// With 12 frames, tickCount runs 0, 1, …, 11, then 12 maps back to frame 0.
			int remainder = this.owner.tickCount % this.owner.builder.frameCount;

			if (this.owner.builder.direction == 100) {
				this.owner.contentView.setFrame(remainder);
			} else {
				this.owner.contentView.setFrame(this.owner.builder.frameCount - 1 - remainder);
			}

			if (remainder == 0) {
				// Reset to 1 rather than 0, so the next tick shows frame 1.
				this.owner.tickCount = 1;
			} else this.owner.tickCount++;
		}
	}
	
}
