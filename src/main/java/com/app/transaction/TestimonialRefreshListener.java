/*
 * Pull-to-refresh handler for the testimonial screen. It reuses getIntent, so the relaunched
 * screen gets the same extras as this one.
 */
package com.app.transaction;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class TestimonialRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final TestimonialActivity activity;

	TestimonialRefreshListener(TestimonialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Starts a new copy of this screen before finishing the current one, so everything
		// reloads.
		this.activity.startActivity(this.activity.getIntent());
		this.activity.finish();
	}

}
