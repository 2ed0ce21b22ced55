/*
 * A Picasso transformation that redraws an image into a new bitmap of the same size, painting only
 * a rounded rectangle that is inset by the margin on every side.
 */
package com.w38s.network;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedCornersTransform implements Transformation {
    private final int cornerRadius;

    private final int margin;

    public RoundedCornersTransform(int cornerRadius, int margin) {
        this.cornerRadius = cornerRadius;
        this.margin = margin;
    }

    @Override public Bitmap transform(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader fills whatever shape is drawn with the source's own pixels at the same
        // positions; CLAMP only matters outside the source bounds.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Example: a 100x80 source with margin 4 and radius 10 gives a rectangle from 4,4 to 96,76
        // with corners of radius 10.
        canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source
                .getHeight() - margin),
                cornerRadius, cornerRadius, paint);

        // Picasso expects the source to be recycled when a different bitmap is returned, and
        // output is always a new one here.
        if (source != output) {
            source.recycle();
        }

        return output;
    }

    @Override public String key() {
        return "rounded";
    }
}
