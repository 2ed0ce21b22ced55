/*
 * Backs a deposit-history RecyclerView filled one entry at a time through addItem. Binding copies
 * four display texts into the row. It also attaches a DetailsClickListener that starts
 * DepositDetailsActivity with the deposit's id.
 */
package com.w38s.transactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.gjmpulsa.lite.R;
import com.app.transaction.DepositDetailsActivity;
import com.w38s.store.DepositDetails;

import java.util.ArrayList;

/**
 * Deposit history rows: amount, payment, status and date. A tap opens the deposit's details.
 */
public class DepositAdapter extends RecyclerView.Adapter<RowHolder> {

    private final ArrayList<DepositDetails> items = new ArrayList<>();

    public void addItem(DepositDetails item) {
        items.add(item);
        // Only the appended position is announced, so the existing rows keep their bindings.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deposit, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        DepositDetails item = items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.amount)).setText(item.getAmountStr());
        ((TextView) view.findViewById(R.id.payment)).setText(item.getPayment());
        ((TextView) view.findViewById(R.id.status)).setText(item.getStatus());
        ((TextView) view.findViewById(R.id.date)).setText(item.getDate());
        // The deposit's id, not its row position, is what reaches the details screen. The screen
        // gets the right record however the list is arranged.
        view.setOnClickListener(new DetailsClickListener(DepositDetailsActivity.class, item.getId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
