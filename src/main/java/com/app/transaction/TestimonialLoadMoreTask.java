/*
 * Runnable that scrolls to the bottom, advances currentPage and then loads testimonials. The
 * increment comes first so the request asks for the next page.
 */
package com.app.transaction;

import android.view.View;

class TestimonialLoadMoreTask implements Runnable
{
    final TestimonialActivity activity;

    TestimonialLoadMoreTask(TestimonialActivity activity)
    {
        this.activity = activity;
    }

    @Override public void run()
    {
        activity.scrollView.fullScroll(View.FOCUS_DOWN); activity.currentPage++;
        activity.loadTestimonials();
    }
}
