/*
 * Holds an OptionPicker and a row position, and forwards the position to the picker's
 * OptionListener when the row is tapped.
 */
package com.w38s.transactions;

import android.view.View;

/**
 * Reports the tapped voucher's position to the picker's OptionListener.
 */
class OptionClickListener implements View.OnClickListener {

    final OptionPicker owner;
    final int position;

    OptionClickListener(OptionPicker owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at tap time, so it must be set on the picker before the first tap.
        owner.listener.onSelected(position);
    }
}
