/*
 * Shows one order's details. onCreateView inflates the layout, installs an OrderDetailHandler for
 * payment results and binds the views into package fields. It then requests the order named by the
 * "orderId" argument. OrderDetailResponseListener fills those fields from the response. For an
 * order in status "0" it asks the base class's orderQuery for the cashier, using the tradeOrderId
 * it stores on this fragment. The fields are package-visible because the listener writes to them
 * directly.
 */
package com.nb.mobile.nbpay.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.order.data.OrderRequest;
import com.nb.mobile.nbpay.ui.base.OrderPayFragment;

public class OrderDetailFragment extends OrderPayFragment {

    /**
     * These stay null until bindOrderViews runs, and OrderDetailResponseListener sets their text.
     */
    TextView orderStatus;
    TextView cardName;
    TextView payMoney;
    TextView payMethod;
    TextView createTime;
    TextView orderNo;
    TextView invoicePrice;

    /**
     * All four tip rows are shown for status "1" and hidden for status "0"; other statuses leave
     * them as the layout has them.
     */
    LinearLayout tipLayout1;
    LinearLayout tipLayout2;
    LinearLayout tipLayout3;
    LinearLayout tipLayout4;

    /**
     * Shown for status "0" and hidden for status "1".
     */
    LinearLayout cashierLayout;
    Button btnToPay;

    private OrderRequest orderLoader;


    private void loadOrder() {
        // The cashier is queried by OrderDetailResponseListener with the order's tradeOrderId, so
        // the base class must not send its own query from the arguments.
        readBundleOrder = false;
        orderLoader = new OrderRequest();
        orderLoader.setListener(new OrderDetailResponseListener(this));
        // This needs fragment arguments; without them getArguments() returns null and this call
        // throws.
        orderLoader.getOrderDetail(getArguments().getString("orderId"));
    }

    /**
     * Codes "0", "1" and any unknown code give the awaiting-payment text, and "2" and "3" give the
     * success text. A null status throws NullPointerException, because a switch on a String calls
     * hashCode.
     */
    String statusText(String status) {
        switch (status) {
            case "1":
                return "等待付款";
            case "0":
                return "等待付款";
            case "2":
                return "交易成功";
            case "3":
                return "交易成功";
            case "4":
                return "已寄送";
            case "5":
                return "已取消";
            default:
                return "等待付款";
        }
    }

    /**
     * Each field is looked up by id in the inflated layout; an id missing from the layout leaves
     * that field null.
     */
    private void bindOrderViews(View baseView) {
        orderStatus = (TextView) baseView.findViewById(R.id.order_status);
        cardName = (TextView) baseView.findViewById(R.id.card_name);
        payMoney = (TextView) baseView.findViewById(R.id.pay_money);
        payMethod = (TextView) baseView.findViewById(R.id.pay_method);
        createTime = (TextView) baseView.findViewById(R.id.create_time);
        orderNo = (TextView) baseView.findViewById(R.id.order_no);
        cardName = (TextView) baseView.findViewById(R.id.card_name);
        invoicePrice = (TextView) baseView.findViewById(R.id.invoice_price);

        tipLayout1 = (LinearLayout) baseView.findViewById(R.id.tip_1);
        tipLayout2 = (LinearLayout) baseView.findViewById(R.id.tip_2);
        tipLayout3 = (LinearLayout) baseView.findViewById(R.id.tip_3);
        tipLayout4 = (LinearLayout) baseView.findViewById(R.id.tip_4);

        cashierLayout = (LinearLayout) baseView.findViewById(R.id.cashier_layout);
        btnToPay = (Button) baseView.findViewById(R.id.btn_topay);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_detail, container, false);
        // The Alipay result of this page's cashier comes to this handler (see OrderPayFragment).
        handler = new OrderDetailHandler(this);
        interceptClicks(view);
        bindOrderViews(view);
        // Runs after bindOrderViews, so the views the response listener writes to are bound before the
        // request is made.
        loadOrder();
        setTitle("订单详情");
        showTitleBar();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
