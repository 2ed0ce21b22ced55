/*
 * Shows a modal dialog with an animated spinner view, built from a Builder that holds every size,
 * colour and timing setting. show creates the ProgressView when none exists, then starts a Timer
 * whose ProgressTask changes the frame framesPerSecond times a second. DialogDismissListener stops
 * the timer and clears the view on dismiss, so a later show builds a new one. contentView,
 * tickCount and timer are shared with those two classes, which lock on the dialog.
 */
package com.w38s.dialog;

import android.content.Context;
import android.graphics.Color;

import com.app.gjmpulsa.lite.R;
import com.w38s.dialog.view.ProgressView;

import java.util.Timer;

public class ProgressDialog extends BaseDialog {
	ProgressView contentView;
	Builder builder;
	int tickCount = 0;
	Timer timer;

	private ProgressDialog(Builder builder) {
		super(builder.context, builder.styleRes);

		this.builder = builder;
		this.setOnDismissListener(new DialogDismissListener(this));
	}

	@Override
	public void show() {
		if(contentView == null) {
			// The side length is a fraction of getScreenSize's result, so sizeRatio 0.25 with a
			// value of 1080 gives 270.
			int size = (int)(getScreenSize(builder.context) * builder.sizeRatio);
			contentView = new ProgressView(
					builder.context,
					size,
					builder.textColor,
					builder.strokeWidth,
					builder.spinnerRadius,
					builder.dotSize,
					builder.frameCount,
					builder.dotSpacing,
					builder.heightRatio,
					builder.sideRatio,
					builder.backgroundColor,
					builder.hintColor,
					builder.message,
					builder.messageSpacing,
					builder.messageColor,
					builder.messageScale,
					builder.padding,
					builder.animated
			);
		}

		super.setContentView(contentView);
		super.setCancelable(builder.cancelable);
		super.show();

		// The period is truncated to whole milliseconds, so the default 9 frames per second gives
		// (long)(1000/9) = 111 ms.
		long delay = (long)(1000.0F / builder.framesPerSecond);
		// A new Timer is created on every show. A repeat show cancels the earlier one; the
		// dismiss listener cancels the last.
		if (timer != null) timer.cancel();
		timer = new Timer();
		timer.scheduleAtFixedRate(new ProgressTask(this), delay, delay);
	}

	public static class Builder {
		private Context context;
		private int styleRes = R.style.ACPLDialog;
		private float sizeRatio = 0.25F;
		private float heightRatio = 0.55F;
		private float sideRatio = 0.27F;
		private int textColor = Color.BLACK;
		private int backgroundColor = Color.WHITE;
		private int hintColor = Color.DKGRAY;
		/**
		 * ProgressTask takes its tick count modulo frameCount, so frameCount must be above zero.
		 */
		int frameCount = 12;
		private int dotSize = 9;
		private float dotSpacing = 0.5F;
		private float spinnerRadius = 20.0F;
		private float strokeWidth = 0.5F;
		/**
		 * ProgressTask plays frames forward when direction is 100 and backward for any other
		 * value.
		 */
		int direction = 100;
		private float framesPerSecond = 9.0F;
		private String message = null;
		private int messageColor = Color.WHITE;
		private float messageScale = 0.5F;
		private float messageSpacing = 40.0F;
		private int padding = 40;
		private boolean animated = true;
		private boolean cancelable = false;
		
		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}
		
		public ProgressDialog build() {
			return new ProgressDialog(this);
		}
	}
	
}
