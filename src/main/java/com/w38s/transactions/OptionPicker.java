/*
 * Backs the voucher choices of the order screen. The list is appended to through addItem and can
 * be emptied with clear before new choices are added. Binding shows the name and price text, and
 * shows the thumbnail only when the stored show-images setting is on and the thumbnail path is
 * nonempty. Taps send only the position to the OptionListener, and the caller maps it back to its
 * OrderItem through getItem.
 */
package com.w38s.transactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.gjmpulsa.lite.R;
import com.squareup.picasso.Picasso;
import com.w38s.store.AppDataStore;
import com.w38s.store.OrderItem;

import java.util.ArrayList;

/**
 * Voucher choices of the order screen: name and price, with the thumbnail when images are shown.
 * A tap reports the voucher's position to the OptionListener.
 */
public class OptionPicker extends RecyclerView.Adapter<RowHolder> {

    private final ArrayList<OrderItem> items = new ArrayList<>();
    /**
     * Package-private so OptionClickListener can read it when a row is tapped.
     */
    OptionListener listener;

    public void setOnItemSelectListener(OptionListener listener) {
        this.listener = listener;
    }

    public void addItem(OrderItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public OrderItem getItem(int position) {
        return items.get(position);
    }

    public void clear() {
        items.clear();
        // After clear, every old position is gone, so the whole list is refreshed rather than
        // signalling individual removals.
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        OrderItem item = items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.price)).setText(item.getPriceStr());
        ImageView image = view.findViewById(R.id.image);
        // The setting is checked first, so when images are off the thumbnail path is never
        // examined. The show-images setting is read on every bind, so a changed setting applies to
        // rows as they are rebound.
        if (AppDataStore.getInstance(view.getContext()).isShowImages() && !item.getImageThumbnail().isEmpty()) {
            Picasso.get().load(item.getImageThumbnail()).placeholder(R.drawable.image_default).error(R.drawable.image_broken).into(image);
            // Visibility is set back to VISIBLE because a recycled row may have been hidden by the
            // other branch.
            image.setVisibility(View.VISIBLE);
        } else {
            // GONE, not INVISIBLE, so the row takes no space for the missing image.
            image.setVisibility(View.GONE);
        }
        // The position is captured at bind time. Since choices are only appended or cleared all at
        // once, it still matches getItem when the row is tapped.
        view.setOnClickListener(new OptionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OptionListener {
        void onSelected(int position);
    }
}
