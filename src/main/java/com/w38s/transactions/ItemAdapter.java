/*
 * Shared base for adapters whose rows report a tap by position alone. It stores one
 * ItemClickListener that row click handlers read at tap time.
 */
package com.w38s.transactions;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the adapters whose rows report a tap by position.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<RowHolder> {

    /**
     * Package-private so that ItemRowClickListener can read it directly when a row is tapped.
     */
    ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
