/*
 * The constructor fixes every size, color and the message, so only frame changes afterwards.
 * setFrame requests a redraw when animated is true. onMeasure reserves a square of size plus room
 * for the message, and onDraw paints the panel, then frameCount dots on a circle starting at the
 * top, then the text.
 */
package com.w38s.dialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The spinner that ProgressDialog shows: a ring of dots on a rounded panel, one dot lit per frame,
 * with an optional message below. setFrame may be called from the dialog's timer thread.
 */
public class ProgressView extends View {
	private final int size;
	private final float strokeWidth;
	private final float spinnerRadius;
	private final int dotSize;
	private final int frameCount;
	private final float dotSpacing;
	private final float heightRatio;
	private final float sideRatio;
	private final String message;
	private final float messageSpacing;
	private final int messageColor;
	private final int padding;
	private final boolean animated;
	private final int textColor;
	private final int hintColor;
	private final Paint panelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Volatile so that a value set from another thread is seen by onDraw on the UI thread. A value
	 * outside 0 to frameCount - 1 leaves every dot in hintColor.
	 */
	private volatile int frame = 0;

	public ProgressView(Context context, int size, int textColor, float strokeWidth, float spinnerRadius,
						int dotSize, int frameCount, float dotSpacing, float heightRatio, float sideRatio,
						int backgroundColor, int hintColor, String message, float messageSpacing,
						int messageColor, float messageScale, int padding, boolean animated) {
		super(context);
		this.size = size;
		this.textColor = textColor;
		this.strokeWidth = strokeWidth;
		this.spinnerRadius = spinnerRadius;
		this.dotSize = dotSize;
		this.frameCount = frameCount;
		this.dotSpacing = dotSpacing;
		this.heightRatio = heightRatio;
		this.sideRatio = sideRatio;
		this.hintColor = hintColor;
		this.message = message;
		this.messageSpacing = messageSpacing;
		this.messageColor = messageColor;
		this.padding = padding;
		this.animated = animated;
		panelPaint.setColor(backgroundColor);
		textPaint.setColor(messageColor);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// The text size is a quarter of size times messageScale. For example, size 200 and scale
		// 0.5 give 25 px.
		textPaint.setTextSize(size * messageScale / 4);
	}

	public void setFrame(int frame) {
		this.frame = frame;
		// postInvalidate may be called off the UI thread, unlike invalidate. When animated is
		// false, a new frame only appears at the next redraw requested elsewhere.
		if (animated) postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height adds spacing and one text height below the square. For example, size 200,
		// spacing 10 and text 25 give 235.
		int height = message == null ? size : (int) (size + messageSpacing + textPaint.getTextSize());
		setMeasuredDimension(size, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float corner = size * strokeWidth / 10;
		// The panel holds the spinner; the message sits below it, over the dimmed screen.
		canvas.drawRoundRect(new RectF(0, 0, size, size), corner, corner, panelPaint);
		float cx = size / 2f;
		// cy is the ring's centre, set at heightRatio of the panel and raised by one dotSize.
		float cy = size * heightRatio - dotSize;
		// The ring radius is the larger of spinnerRadius and the padded side scaled by sideRatio.
		float ring = Math.max(spinnerRadius, (size - 2 * padding) * sideRatio);
		// This is the dot radius. For example, dotSize 10 and dotSpacing 0.2 give 6.
		float dot = dotSize * (1 + dotSpacing) / 2;
		for (int i = 0; i < frameCount; i++) {
			// Subtracting pi/2 puts dot 0 at the top, and because canvas y grows downward later
			// dots go clockwise. With 8 frames they are 45 degrees apart.
			double angle = 2 * Math.PI * i / frameCount - Math.PI / 2;
			dotPaint.setColor(i == frame ? textColor : hintColor);
			canvas.drawCircle(cx + (float) (ring * Math.cos(angle)), cy + (float) (ring * Math.sin(angle)), dot, dotPaint);
		}
		if (message != null) {
			// drawText places the baseline at size + messageSpacing, and Align.CENTER centres the
			// text on cx.
			canvas.drawText(message, cx, size + messageSpacing, textPaint);
		}
	}
}
