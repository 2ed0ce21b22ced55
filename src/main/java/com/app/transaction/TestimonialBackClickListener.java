/*
 * Forwards clicks from any view on the testimonial screen to the activity's onBackPressed, without
 * checking which view was clicked.
 */
package com.app.transaction;

import android.view.View;

/**
 * Lets a view click act exactly like the system back action.
 */
class TestimonialBackClickListener implements View.OnClickListener {

	final TestimonialActivity activity;

	TestimonialBackClickListener(TestimonialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Goes through onBackPressed, so any override of it also applies here.
		this.activity.onBackPressed();
	}

}
