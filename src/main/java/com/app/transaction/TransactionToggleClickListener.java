/*
 * Sends a click to showTestimonialReview when the activity holds a testimonial, and to
 * showTestimonialDialog otherwise. TransactionDetailsCallback sets that testimonial only when the
 * reply includes a testimonial object.
 */
package com.app.transaction;

import android.view.View;

class TransactionToggleClickListener implements View.OnClickListener
{
    final TransactionDetailsActivity activity;

    TransactionToggleClickListener(TransactionDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onClick(View view)
    {
        if(activity.testimonial != null) activity.showTestimonialReview();
        else activity.showTestimonialDialog();
    }
}
