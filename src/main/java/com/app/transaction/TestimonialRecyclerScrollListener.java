/*
 * Drives paging of the testimonial list from scroll events. It reads currentPage, totalPages,
 * isLoading and scrollView on TestimonialActivity and calls showProgress, changing none of them
 * itself.
 */
package com.app.transaction;

import androidx.recyclerview.widget.RecyclerView;

class TestimonialRecyclerScrollListener extends RecyclerView.OnScrollListener
{
    final TestimonialActivity activity;

    TestimonialRecyclerScrollListener(TestimonialActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Loads the next page only when pages remain and no load is running. It also requires the list
     * to be no taller than the scroll view, because a list that fits cannot be scrolled to trigger
     * loading.
     */
    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        // Example: currentPage 1, totalPages 4, not loading, and a list 900 px high in a 1200 px
        // scroll view, so showProgress runs.
        if(activity.currentPage < activity.totalPages && !activity.isLoading) {
            if(recyclerView.getHeight() <= activity.scrollView.getHeight()) activity.showProgress();
        }
    }
}
