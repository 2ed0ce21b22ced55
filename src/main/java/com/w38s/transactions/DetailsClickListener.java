/*
 * Starts the stored activity class from the tapped view's context, passing the stored id as an int
 * extra named "id".
 */
package com.w38s.transactions;

import android.content.Intent;
import android.view.View;

/**
 * Opens a details screen (transaction or deposit) for the tapped row, passing its int "id".
 */
class DetailsClickListener implements View.OnClickListener {

    final Class<?> target;
    final int id;

    DetailsClickListener(Class<?> target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), target);
        // The id is put as an int, so the receiving screen must read "id" with an int getter.
        intent.putExtra("id", id);
        view.getContext().startActivity(intent);
    }
}
