/*
 * Holds a NotificationsAdapter and a row position, and forwards both the tapped view and the
 * position to that adapter's listener.
 */
package com.w38s.transactions;

import android.view.View;

/**
 * Passes the tapped row and its position to the adapter's ItemClickListener.
 */
class NotificationClickListener implements View.OnClickListener {

    final NotificationsAdapter owner;
    final int position;

    NotificationClickListener(NotificationsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener receives the tapped view itself as well as the position.
        owner.listener.onItemClick(view, position);
    }
}
