/*
 * Opens a notification in a dialog when its list row is tapped, reusing the row's icon, title and
 * message. If the item is unread, the activity is asked to mark it read on the server.
 * NotificationDialogShowListener receives the dialog view and the item for when the dialog shows.
 */
package com.app.transaction;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.w38s.store.NotificationItem;
import com.w38s.transactions.NotificationsAdapter;

class NotificationItemClickListener implements NotificationsAdapter.ItemClickListener {

    final NotificationsActivity activity;
    final LinearLayoutManager layoutManager;

    NotificationItemClickListener(NotificationsActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onItemClick(View view, int position) {
        NotificationItem item = activity.adapter.getItem(position);

        // The row is looked up through the layout manager, so the tapped position must currently
        // be laid out; findViewByPosition returns null for rows that are not.
        ImageView icon = layoutManager.findViewByPosition(position).findViewById(R.id.icon);

        View dialogView = View.inflate(activity.context, R.layout.read_notification_dialog, null);
        ImageView dialogIcon = dialogView.findViewById(R.id.icon);
        // newDrawable from the constant state gives the dialog its own drawable instance, so the
        // two ImageViews do not share one drawable object.
        Drawable drawable = icon.getDrawable().getConstantState().newDrawable();
        dialogIcon.setImageDrawable(drawable);
        ((TextView) dialogView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) dialogView.findViewById(R.id.message)).setText(item.getMessage());

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(view.getContext());
        builder.setView(dialogView);
        Dialog dialog = builder.create();
        dialog.setOnShowListener(new NotificationDialogShowListener(this,dialogView, item));
        dialog.show();

        // The read flag here only decides whether the server call is made; this method does not
        // change the item itself.
        if (!item.isRead()) {
            activity.markAsRead(position, item.getId());
        }
    }
}
