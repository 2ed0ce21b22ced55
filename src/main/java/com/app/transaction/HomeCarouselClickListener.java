/*
 * Opens a carousel item's link through the home activity's session when it is tapped, skipping
 * items whose URL is empty.
 */
package com.app.transaction;

import com.synnapps.carouselview.ImageClickListener;
import com.w38s.store.CarouselItem;

import java.util.ArrayList;

class HomeCarouselClickListener implements ImageClickListener {

	final HomeActivity activity;
	final ArrayList<CarouselItem> items;

	HomeCarouselClickListener(HomeActivity activity, ArrayList<CarouselItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(int position) {
		// getUrl must not return null here. An empty string means no link, and the tap is ignored.
		if (!items.get(position).getUrl().isEmpty()) {
			this.activity.session.openLink(items.get(position).getUrl());
		}
	}

}
