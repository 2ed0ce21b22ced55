/*
 * Fills a home grid from a product list it is given rather than one it builds itself. Each cell
 * shows the product's name and either a loaded image or the default drawable. Taps go through
 * ItemRowClickListener to the listener inherited from ItemAdapter, which receives only the cell's
 * position.
 */
package com.w38s.transactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.gjmpulsa.lite.R;
import com.squareup.picasso.Picasso;
import com.w38s.store.CustomerLabels;

import java.util.ArrayList;

/**
 * Home grid cells: each product's image and name. A tap reports the cell's position.
 */
public class CategoryAdapter extends ItemAdapter {

    private final ArrayList<CustomerLabels> items;

    public CategoryAdapter(ArrayList<CustomerLabels> items) {
        // The caller's list is kept by reference, not copied. Any change the caller makes to it
        // appears only once the adapter is notified.
        this.items = items;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        CustomerLabels item = items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.name)).setText(item.getName());
        ImageView image = view.findViewById(R.id.image);
        // Picasso refuses an empty path, so a product without image keeps the placeholder.
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            // Picasso shows the default drawable while loading and the broken-image drawable if
            // loading fails.
            Picasso.get().load(item.getImage()).placeholder(R.drawable.image_default).error(R.drawable.image_broken).into(image);
        } else {
            image.setImageResource(R.drawable.image_default);
        }
        // The position is captured when the cell is bound. The listener is looked up on the
        // adapter at tap time, so a listener set after binding still receives the tap.
        view.setOnClickListener(new ItemRowClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
