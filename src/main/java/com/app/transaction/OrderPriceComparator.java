/*
 * Sorts OrderItems by ascending price: 5000 compared with 7000 gives -2000, so the cheaper item
 * comes first.
 */
package com.app.transaction;

import java.util.Comparator;

import com.w38s.store.OrderItem;

class OrderPriceComparator implements Comparator<OrderItem> {

    final OrderActivity activity;

    OrderPriceComparator(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(OrderItem product, OrderItem product1) {
        return product.getPrice() - product1.getPrice();
    }
}
