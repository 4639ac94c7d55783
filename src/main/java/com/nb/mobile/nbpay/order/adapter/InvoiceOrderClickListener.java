/*
 * Opens OrderDetailActivity for one deposit order when its row is clicked. It passes the order id
 * under "orderId", the key OrderDetailFragment reads from its arguments.
 */
package com.nb.mobile.nbpay.order.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nb.mobile.nbpay.api.model.OrderSummary;
import com.nb.mobile.nbpay.order.OrderDetailActivity;

class InvoiceOrderClickListener implements View.OnClickListener {

    final InvoiceOrderAdapter adapter;
    /**
     * This is the order bound to the row when getView made the listener.
     */
    private final OrderSummary order;

    InvoiceOrderClickListener(InvoiceOrderAdapter adapter, OrderSummary order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // 跳转到订单详情
        Intent intent = new Intent(adapter.activity,
                OrderDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putString("orderId", order.getOrderId());
        intent.putExtras(extras);
        adapter.activity.startActivity(intent);
    }
}
