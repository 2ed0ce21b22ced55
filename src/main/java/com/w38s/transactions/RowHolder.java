/*
 * A plain view holder shared by every adapter in this package, which lets them all use
 * RecyclerView.Adapter<RowHolder>.
 */
package com.w38s.transactions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder shared by the adapters of this package; rows look their views up when bound.
 */
class RowHolder extends RecyclerView.ViewHolder {

    RowHolder(View itemView) {
        super(itemView);
    }
}
