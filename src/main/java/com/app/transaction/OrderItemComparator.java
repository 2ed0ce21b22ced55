/*
 * Orders items by name with String.compareTo, a case-sensitive comparison in which "Z" sorts
 * before "a". A null name would throw.
 */
package com.app.transaction;

import com.w38s.store.OrderItem;

import java.util.Comparator;

class OrderItemComparator implements Comparator<OrderItem> {
    final OrderActivity activity;

    OrderItemComparator(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(OrderItem v1, OrderItem v2) {
        return v1.getName().compareTo(v2.getName());
    }
}
