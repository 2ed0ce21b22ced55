/*
 * While pages remain and no load is running, shows the progress indicator whenever the list is no
 * taller than its scroll container. This covers content too short for the exact-bottom check in
 * TransactionsScrollListener to be reached.
 */
package com.app.transaction;

import androidx.recyclerview.widget.RecyclerView;

class TransactionsRecyclerScrollListener extends RecyclerView.OnScrollListener {
    final TransactionsActivity activity;
    TransactionsRecyclerScrollListener(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (activity.currentPage < activity.totalPages) {
            if ((!activity.isLoading) && (recyclerView.getHeight() <= activity.scrollView.getHeight())) {
                activity.showProgress();
            }
        }
    }
}
