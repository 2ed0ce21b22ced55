/*
 * Starts loading the next testimonial page when the NestedScrollView reaches its bottom and more
 * pages remain.
 */
package com.app.transaction;

import androidx.core.widget.NestedScrollView;

class TestimonialScrollListener implements NestedScrollView.OnScrollChangeListener {

	final TestimonialActivity activity;

	TestimonialScrollListener(TestimonialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		// This is zero only at the bottom. For example, a 2000 px child in an 800 px view reaches
		// it at scrollY 1200.
		int scrollDiff = scrollY - (view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight());

		// Scrolled to the bottom: load the next page if more are available
		if (scrollDiff == 0) {
			this.activity.itemCount = this.activity.layoutManager.getItemCount();
			this.activity.lastVisibleItem = this.activity.layoutManager.findLastVisibleItemPosition();

			if (this.activity.currentPage < this.activity.totalPages && !this.activity.isLoading) {
				if (this.activity.itemCount <= (this.activity.lastVisibleItem + this.activity.visibleThreshold)) {
					// isLoading is set before showProgress, so later scroll events at the bottom
					// cannot start a second load.
					this.activity.isLoading = true;
					this.activity.showProgress();
				}
			}
		}
	}

}
