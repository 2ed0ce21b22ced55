/*
 * Picasso callback for the deposit image. On a successful load it shows the ImageView and hides
 * the caption. onError has an empty body, so after a failure the caption and the image keep their
 * current visibility.
 */
package com.app.transaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {
    final DepositDetailsActivity activity;
    final ImageView image;
    final TextView caption;

    ImageLoadCallback(DepositDetailsActivity activity, ImageView image, TextView caption) {
        this.activity = activity;
        this.image = image;
        this.caption = caption;
    }

    @Override
    public void onSuccess() {
        image.setVisibility(View.VISIBLE);
        caption.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
    }
}
