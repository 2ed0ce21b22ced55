/*
 * Holds an adapter and a row position, and forwards that position to the adapter's current
 * listener when the row is tapped.
 */
package com.w38s.transactions;

import android.view.View;

/**
 * Passes a tapped row's position to the adapter's ItemClickListener.
 */
class ItemRowClickListener implements View.OnClickListener {

    final ItemAdapter owner;
    final int position;

    ItemRowClickListener(ItemAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at tap time, not at bind time, so it must have been set on the
        // adapter before any row is tapped.
        owner.listener.onItemClick(position);
    }
}
