package com.app.transaction;

import androidx.recyclerview.widget.RecyclerView;

class DepositRecyclerScrollListener extends RecyclerView.OnScrollListener {
  final DepositActivity activity;

  DepositRecyclerScrollListener(DepositActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrolled(RecyclerView rv, int dx, int dy) {
    super.onScrolled(rv, dx, dy);

    // Loads more when pages remain, loading is false and the list is no taller than the scroll
    // view.
    if (this.activity.page < this.activity.totalPages && !this.activity.loading && rv.getHeight() <= this.activity.scrollView.getHeight()) {
      this.activity.showLoading();
    }
  }
}
