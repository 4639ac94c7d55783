/*
 * Turns a list of deposit orders into list rows showing the order amount, the deposit to pay and a
 * status label. Clicking a row opens OrderDetailActivity for that order. Rows are recycled through
 * an InvoiceOrderHolder kept as the view's tag. The Context must be a BaseActivity, because the
 * constructor casts it and the click listener starts activities from it.
 */
package com.nb.mobile.nbpay.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.api.model.OrderSummary;
import com.nb.mobile.nbpay.ui.adapter.base.ArrayBackedAdapter;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.view.OldTextView;

import java.text.DecimalFormat;

public class InvoiceOrderAdapter extends ArrayBackedAdapter {
    private LayoutInflater inflater;
    private InvoiceOrderHolder holder;
    private DecimalFormat moneyFormat;
    /**
     * Container activity.
     */
    BaseActivity activity;

    private String statusFilter;

    public InvoiceOrderAdapter(Context context) {
        activity = (BaseActivity) context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        moneyFormat = new DecimalFormat("###,###,##0.00");
    }

    /**
     * Statuses "0" and "1" map to pending and "2" to "5" map to completed. Any other code,
     * including null, gives an empty string.
     */
    private String statusText(String orderStatus) {
        String statusText = "";
        if ("1".equals(orderStatus) || "0".equals(orderStatus)) {
            statusText = "待支付";
        } else if ("2".equals(orderStatus) || "3".equals(orderStatus) || "4".equals(orderStatus) || "5"
                .equals(orderStatus)) {
            statusText = "已完成";
        }
        return statusText;
    }

    /**
     * Return order at the specified position.
     *
     * @param position Item position.
     * @return Type specific order instance.
     */
    public OrderSummary getOrderAt(int position) {
        // This casts the base class's item, so an index out of range throws.
        return (OrderSummary) items.get(position);
    }

    public void setStatusFilter(String statusFilter) {
        this.statusFilter = statusFilter;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrderAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the ID, so IDs do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        // Views are looked up only when a row is first inflated; recycled rows take their holder
        // from the tag.
        if (null == convertView) {
            itemView = inflater.inflate(R.layout.list_item_invoice_order, null);
            holder = new InvoiceOrderHolder(this);
            holder.cardName = (OldTextView) itemView.findViewById(R.id.card_name);
            holder.cardValue = (OldTextView) itemView.findViewById(R.id.card_value);
            holder.invoicePrice = (OldTextView) itemView.findViewById(R.id.invoice_price);
            holder.orderStatus = (OldTextView) itemView.findViewById(R.id.order_status);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (InvoiceOrderHolder) convertView.getTag();
        }
        OrderSummary order = getOrderAt(position);
        // Both amounts pass through defaultIfEmpty with "0" before formatMoney.
        holder.cardValue.setText("金额：￥" + StringUtil.formatMoney(StringUtil.defaultIfEmpty(order.getOrderPrice(), "0")));
        holder.invoicePrice.setText("需付定金：￥" + StringUtil.formatMoney(StringUtil.defaultIfEmpty(order.getInvoicePrice(), "0")));
        holder.orderStatus.setText(statusText(order.getOrderStatus()));
        // A new listener is set on each bind, so a recycled row opens the order now bound to it.
        itemView.setOnClickListener(new InvoiceOrderClickListener(this, order));
        return itemView;
    }
}
