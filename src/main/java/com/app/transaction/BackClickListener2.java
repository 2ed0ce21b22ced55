package com.app.transaction;

import android.view.View;

/**
 * Lets a view click act exactly like the system back action.
 */
class BackClickListener2 implements View.OnClickListener {

	final TestimonialActivity activity;

	BackClickListener2(TestimonialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Goes through onBackPressed, so any override of it also applies here.
		this.activity.onBackPressed();
	}

}
