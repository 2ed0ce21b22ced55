/*
 * Backs the notification RecyclerView. Entries are appended through addItem and can later be
 * replaced in place through setItem. Binding styles each row by its read flag and attaches a
 * NotificationClickListener that hands the view and position to the adapter's own two-argument
 * ItemClickListener. A caller can use getItem and setItem on that position to swap in an updated
 * entry.
 */
package com.w38s.transactions;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.gjmpulsa.lite.R;
import com.w38s.store.NotificationItem;

import java.util.ArrayList;

/**
 * Notification rows: icon, title, message and date. Unread rows have a tinted background and a
 * bold title.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<RowHolder> {

    private final ArrayList<NotificationItem> items = new ArrayList<>();
    /**
     * Package-private so NotificationClickListener can read it when a row is tapped.
     */
    ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void addItem(NotificationItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public NotificationItem getItem(int position) {
        return items.get(position);
    }

    public void setItem(NotificationItem item, int position) {
        items.set(position, item);
        // Only the replaced row is rebound, so its title weight and background follow the new
        // entry's read flag.
        notifyItemChanged(position);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        NotificationItem item = items.get(position);
        View view = holder.itemView;
        TextView title = view.findViewById(R.id.title);
        title.setText(item.getTitle());
        // A null typeface keeps the TextView's current font family and changes only the style. A
        // recycled row is therefore reset to normal when it shows a read entry.
        title.setTypeface(null, item.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        ((TextView) view.findViewById(R.id.message)).setText(item.getMessage());
        ((TextView) view.findViewById(R.id.date)).setText(item.getDate());
        // Both branches set a background, so a recycled row never keeps the previous entry's
        // unread tint.
        view.setBackgroundResource(item.isRead() ? R.color.item_read : R.color.item_unread);
        // Passes the adapter itself, so the click handler reads whichever listener is set when the
        // tap happens.
        view.setOnClickListener(new NotificationClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
