/*
 * Backs the testimonial RecyclerView, appended to one entry at a time. Binding copies the name,
 * phone, date and message into the row, and uses the entry's user flag for both the name suffix
 * and the background tint. Rows have no tap handling.
 */
package com.w38s.transactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.gjmpulsa.lite.R;
import com.w38s.store.Testimonial;

import java.util.ArrayList;

/**
 * Testimonial rows: name, phone, date and message. The signed-in user's own rows are tinted and
 * marked "(Anda)".
 */
public class TestimonialAdapter extends RecyclerView.Adapter<RowHolder> {

    private final ArrayList<Testimonial> items = new ArrayList<>();

    public void addItem(Testimonial item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_testimonial, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Testimonial item = items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.name)).setText(item.isUser() ? item.getName() + " (Anda)" : item.getName());
        ((TextView) view.findViewById(R.id.phoneNumber)).setText(item.getPhone());
        ((TextView) view.findViewById(R.id.date)).setText(item.getDate());
        ((TextView) view.findViewById(R.id.message)).setText(item.getMessage());
        // Reuses the notification colours: the user's own entries get the unread tint and all
        // others the read one. Both branches set a background, so recycled rows are always reset.
        view.setBackgroundResource(item.isUser() ? R.color.item_unread : R.color.item_read);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
