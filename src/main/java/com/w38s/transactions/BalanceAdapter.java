/*
 * Backs a balance-history RecyclerView that only ever grows by appending. Each addItem call stores
 * the entry and announces one insertion. Binding then fills the row's date, description and
 * balance texts, and chooses the sign and colour of the amount from the debit text alone.
 */
package com.w38s.transactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.gjmpulsa.lite.R;
import com.w38s.store.BalanceHistoryItem;

import java.util.ArrayList;

/**
 * Balance history rows: date, description, the debit (red, "-") or else the credit (green, "+"),
 * and the balance after.
 */
public class BalanceAdapter extends RecyclerView.Adapter<RowHolder> {

    private final ArrayList<BalanceHistoryItem> items = new ArrayList<>();

    public void addItem(BalanceHistoryItem item) {
        items.add(item);
        // Only the new last position is announced, so rows already on screen are not rebound.
        // Earlier positions never shift, because entries are only added at the end.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        BalanceHistoryItem item = items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.date)).setText(item.getDate());
        ((TextView) view.findViewById(R.id.keterangan)).setText(item.getDescription());
        ((TextView) view.findViewById(R.id.balance)).setText(item.getBalanceAfter());
        TextView amount = view.findViewById(R.id.amount);
        // The amounts are display texts; one with no digit other than 0 ("0", "Rp 0") is unused.
        if (!item.getDebit().replaceAll("[^1-9]", "").isEmpty()) {
            amount.setText("- " + item.getDebit());
            amount.setTextColor(view.getResources().getColor(R.color.trx_cancel));
        } else {
            amount.setText("+ " + item.getCredit());
            amount.setTextColor(view.getResources().getColor(R.color.trx_success));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
