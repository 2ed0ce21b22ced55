/*
 * Backs the transaction-history RecyclerView, filled by appending through addItem. Binding loads
 * the image whenever its path is nonempty, copies the display texts, and colours the status
 * through an ordered chain of state checks. It also attaches a DetailsClickListener that opens
 * TransactionDetailsActivity with the transaction's id.
 */
package com.w38s.transactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.gjmpulsa.lite.R;
import com.app.transaction.TransactionDetailsActivity;
import com.squareup.picasso.Picasso;
import com.w38s.store.Transaction;

import java.util.ArrayList;

/**
 * Transaction rows: image (when images are shown), provider, voucher, customer id or phone, price,
 * status in its state's colour, and date. A tap opens the transaction's details.
 */
public class TransactionAdapter extends RecyclerView.Adapter<RowHolder> {

    private final ArrayList<Transaction> items = new ArrayList<>();

    public void addItem(Transaction item) {
        items.add(item);
        // Only the new last position is announced, so the rows already shown are not rebound.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Transaction item = items.get(position);
        View view = holder.itemView;
        ImageView image = view.findViewById(R.id.image);
        // Only the path is checked here. The image appears whenever the transaction has a nonempty
        // path.
        if (!item.getImage().isEmpty()) {
            Picasso.get().load(item.getImage()).placeholder(R.drawable.image_default).error(R.drawable.image_broken).into(image);
            // Restores visibility on a recycled row that an image-less transaction had hidden.
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.provider)).setText(item.getOperatorName());
        ((TextView) view.findViewById(R.id.voucher)).setText(item.getProductName());
        ((TextView) view.findViewById(R.id.customerId)).setText(item.getCustomerId());
        ((TextView) view.findViewById(R.id.price)).setText(item.getAmount());
        ((TextView) view.findViewById(R.id.date)).setText(item.getDate());
        TextView status = view.findViewById(R.id.status);
        status.setText(item.getStatus());
        // trx_other is the fallback for a status that matches none of the checks below.
        int color = R.color.trx_other;
        // The first matching check wins. For example, a transaction whose isRefund and isCancel
        // both return true is coloured trx_refund, because refund is tested before cancel.
        if (item.isCompleted()) {
            color = R.color.trx_success;
        } else if (item.isInProcess()) {
            color = R.color.trx_in_process;
        } else if (item.isWaitingPayment()) {
            color = R.color.trx_waiting_payment;
        } else if (item.isRefund()) {
            color = R.color.trx_refund;
        } else if (item.isExpired()) {
            color = R.color.trx_expired;
        } else if (item.isCancel()) {
            color = R.color.trx_cancel;
        }
        // The value is a colour resource id, so it is resolved through the view's resources before
        // being applied.
        status.setTextColor(view.getResources().getColor(color));
        // The id is passed rather than the position, so the details screen is told which
        // transaction to show regardless of where the row sits.
        view.setOnClickListener(new DetailsClickListener(TransactionDetailsActivity.class, item.getId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
