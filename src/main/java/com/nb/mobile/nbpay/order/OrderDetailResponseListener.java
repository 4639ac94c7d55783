/*
 * Fills an OrderDetailFragment from the order-detail response. It reads the "orders" object as an
 * OrderSummary and stores its tradeOrderId on the fragment. Type "0" shows card name, count,
 * discounted amount and payment channel. Type "1" shows a fixed gift-card label, the order price
 * and the deposit in invoicePrice. Both types set payAmountFen for the base class's payment step.
 * The order status then picks a block: "1" shows the tips and hides the cashier, and "0" hides the
 * tips and requests the cashier. Other types or statuses leave those views unchanged.
 */
package com.nb.mobile.nbpay.order;

import android.view.View;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.api.model.OrderSummary;
import com.nb.mobile.nbpay.config2.PayLabels;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.TextHighlighter;
import com.nb.mobile.nbpay.util.ToastUtil;

class OrderDetailResponseListener implements ResponseObserver<ApiResponse> {

    final OrderDetailFragment fragment;

    OrderDetailResponseListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * This reads the tradeOrderId that onResponse stores, so it must run after that assignment.
     */
    private void showCashier() {
        fragment.orderQuery.requestPayCashier(fragment.tradeOrderId);
        fragment.cashierLayout.setVisibility(View.VISIBLE);
        fragment.btnToPay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(ApiResponse response) {
        if (response == null) {
            return;
        }
        // A detached fragment has no activity, so its views are not updated.
        if (fragment.getActivity() == null) {
            return;
        }
        if (!response.isSuccess()) {
            ToastUtil.showText(response.getErrorMsg());
        } else {
            OrderSummary order = new OrderSummary(JsonUtil.optJSONObject(response.getJson(), "orders"));
            // The id is stored before the type check, so showCashier can use it whatever the order
            // type.
            fragment.tradeOrderId = order.getTradeOrderId();
            if ("0".equals(order.getOrderType())) {
                fragment.orderStatus.setText(fragment.statusText(order.getOrderStatus()));
                fragment.cardName.setText(order.getCardName() + "  " + order.getCardNum() + "张");
                fragment.payMoney.setText("交易金额：" + StringUtil.formatMoney(order.getDiscountAmount()) + "元");
                try {
                    // Statuses "0" and "1" are unpaid, so no channel is named. Otherwise
                    // payMethods is parsed as an index into CHANNEL_NAMES; a non-numeric or
                    // out-of-range value throws, and the catch shows the unpaid text.
                    if ("1".equals(order.getOrderStatus()) || "0".equals(order.getOrderStatus())) {
                        fragment.payMethod.setText("待付款");
                    } else {
                        fragment.payMethod.setText(PayLabels.CHANNEL_NAMES[Integer.parseInt(order
                                .getPayMethods())]);
                    }
                } catch (Exception e) {
                    fragment.payMethod.setText("待付款");
                }
                fragment.invoicePrice.setVisibility(View.GONE);
                fragment.createTime.setText(order.getCreateTime());
                fragment.orderNo.setText(order.getOrderId());

                // The label before the amount is five characters long, so index 5 is the first
                // digit. If formatMoney gives "12.00", the text has length 11 and the range is 5
                // to 10, which stops before the trailing unit.
                TextHighlighter.highlightFrom(fragment.payMoney, 5);
                TextHighlighter.highlightRange(fragment.payMoney, 5, fragment.payMoney.getText
                        ().toString().length() - 1);
                // The text is name, two spaces, count and unit. For name "A" and count "3", "A
                // 3张" has length 5, so the range 3 to 4 covers the count.
                TextHighlighter.highlightRange(fragment.cardName, order.getCardName().length() + 2, fragment
                        .cardName.getText().length() - 1);
                // Type "0" pays the discounted amount, while type "1" pays the deposit,
                // invoicePrice.
                fragment.payAmountFen = order.getDiscountAmount();
            } else if ("1".equals(order.getOrderType())) {
                fragment.orderStatus.setText(fragment.statusText(order.getOrderStatus()));
                fragment.cardName.setText("礼品卡");
                fragment.payMethod.setText("货到付款");
                try {
                    // If formatting throws, the amount shows as 0.
                    fragment.payMoney.setText("交易金额：" + StringUtil.formatMoney(StringUtil.defaultIfEmpty(order.getOrderPrice(), "0")) + "" +
                            "元");
                } catch (Exception e) {
                    fragment.payMoney.setText("交易金额：0元");
                }
                try {
                    fragment.invoicePrice.setText("预付定金：" + StringUtil.formatMoney(StringUtil.defaultIfEmpty(order.getInvoicePrice(), "0")) + "" +
                            "元");
                } catch (Exception e) {
                    fragment.invoicePrice.setText("预付定金：0元");
                }
                fragment.invoicePrice.setVisibility(View.VISIBLE);
                fragment.createTime.setText(order.getCreateTime());
                fragment.orderNo.setText(order.getOrderId());

                TextHighlighter.highlightRange(fragment.payMoney, 5, fragment.payMoney.getText
                        ().toString().length() - 1);
                TextHighlighter.highlightRange(fragment.invoicePrice, 5, fragment.invoicePrice
                        .getText().toString().length() - 1);
                fragment.payAmountFen = order.getInvoicePrice();
            }

            // Only statuses "1" and "0" change these views; status "0" also loads the cashier
            // through showCashier.
            if ("1".equals(order.getOrderStatus())) {
                fragment.tipLayout1.setVisibility(View.VISIBLE);
                fragment.tipLayout2.setVisibility(View.VISIBLE);
                fragment.tipLayout3.setVisibility(View.VISIBLE);
                fragment.tipLayout4.setVisibility(View.VISIBLE);
                fragment.cashierLayout.setVisibility(View.GONE);
                fragment.btnToPay.setVisibility(View.GONE);
            } else if ("0".equals(order.getOrderStatus())) {
                fragment.tipLayout1.setVisibility(View.GONE);
                fragment.tipLayout2.setVisibility(View.GONE);
                fragment.tipLayout3.setVisibility(View.GONE);
                fragment.tipLayout4.setVisibility(View.GONE);
                fragment.cashierLayout.setVisibility(View.VISIBLE);
                fragment.btnToPay.setVisibility(View.VISIBLE);
                showCashier();
            }
        }
    }

}
