/*
 * Records the position of the tapped deposit list item on the activity, overwriting any earlier
 * choice.
 */
package com.app.transaction;

import android.view.View;
import android.widget.AdapterView;

class DepositItemSelectListener implements AdapterView.OnItemClickListener {
  final DepositActivity activity;

  DepositItemSelectListener(DepositActivity activity) {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
    this.activity.selectedIndex = index;
  }
}
