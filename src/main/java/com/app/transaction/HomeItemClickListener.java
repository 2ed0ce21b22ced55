/*
 * Opens OrderActivity for the tapped customer label and passes the label's id as the "key" extra.
 */
package com.app.transaction;

import android.content.Intent;

import com.w38s.store.CustomerLabels;
import com.w38s.transactions.ItemAdapter;

import java.util.ArrayList;

class HomeItemClickListener implements ItemAdapter.ItemClickListener {

	final HomeActivity activity;
	final ArrayList<CustomerLabels> items;

	HomeItemClickListener(HomeActivity activity, ArrayList<CustomerLabels> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(int position) {
		// position indexes the list given at construction, so that list must match the adapter's
		// order.
		CustomerLabels label = this.items.get(position);
		Intent intent = new Intent(this.activity.context, OrderActivity.class);
		intent.putExtra("key", label.getId());
		this.activity.context.startActivity(intent);
	}

}
