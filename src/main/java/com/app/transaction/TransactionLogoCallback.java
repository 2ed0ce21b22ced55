/*
 * Picasso callback for the transaction logo: once the image loads, the logo takes the place of the
 * text name; on error nothing changes, so the name stays shown.
 */
package com.app.transaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;

class TransactionLogoCallback implements Callback {
    final TransactionDetailsActivity activity;
    final ImageView logoView;
    final TextView nameView;

    TransactionLogoCallback(TransactionDetailsActivity activity, ImageView logoView, TextView nameView) {
        this.activity = activity;
        this.logoView = logoView;
        this.nameView = nameView;
    }

    @Override
    public void onError(Exception exception) {
    }

    @Override
    public void onSuccess() {
        logoView.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.GONE);
    }
}
