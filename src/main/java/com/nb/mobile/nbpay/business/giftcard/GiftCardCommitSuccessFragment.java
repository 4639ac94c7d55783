/*
 * Shows the summary of a submitted gift card order and prepares its payment. Every shown value is
 * read from the fragment arguments. onCreateView inflates the layout and sets initialized from
 * orderStatus. It then calls fillDetails, which fills the order, receiver and optional invoice
 * fields, and finally installs a PayResultHandler. needInvoiceFlag picks which discount is shown
 * and whether the invoice block appears. orderStatus picks between showing the tip rows and
 * showing the payment controls.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.OrderPayFragment;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.StringUtil;

public class GiftCardCommitSuccessFragment extends OrderPayFragment {

    /**
     * Holds the invoice fields; it is visible only when an invoice was requested.
     */
    private LinearLayout invoiceLayout;



    private void initPayTasks() {
        // Assigns the inherited handler field. PayResultHandler keeps this fragment so a payment
        // result can start an activity from it.
        handler = new PayResultHandler(this);
    }

    private void fillDetails(View view) {


        // Only the exact string "1" asks for an invoice; a missing flag or any other value means
        // no invoice.
        boolean needInvoice="1".equals(getArguments().getString("needInvoiceFlag"));


        ((TextView) view.findViewById(R.id.order_no)).setText(getArguments().getString("tradeOrderId"));
        ((TextView) view.findViewById(R.id.name)).setText(getArguments().getString("cardName"));
        ((TextView) view.findViewById(R.id.card_value)).setText(StringUtil.formatMoney(getArguments().getString("cardValue")) + "元");
        ((TextView) view.findViewById(R.id.buy_num)).setText(getArguments().getString("buyNum"));
        // The shown discount comes from invoiceDiscount when an invoice is requested and from
        // cardDiscount otherwise. The raw string gets a percent sign, so "95" is shown as "95%".
        if (needInvoice) {
            ((TextView) view.findViewById(R.id.card_discount)).setText(getArguments().getString("invoiceDiscount") + "%");
        } else {
            ((TextView) view.findViewById(R.id.card_discount)).setText(getArguments().getString("cardDiscount") + "%");
        }

        // The inherited payAmountFen keeps the raw argument string; only the displayed copy goes
        // through formatMoney.
        payAmountFen = getArguments().getString("discountAmount");
        ((TextView) view.findViewById(R.id.pay_money)).setText(StringUtil.formatMoney(payAmountFen) + "元");

        ((TextView) view.findViewById(R.id.receiver_name)).setText(getArguments().getString("addrName"));
        ((TextView) view.findViewById(R.id.phone)).setText(getArguments().getString("addrPhone"));
        ((TextView) view.findViewById(R.id.address)).setText(getArguments().getString("addrCity") + getArguments().getString("addrAddr"));

        invoiceLayout = (LinearLayout) view.findViewById(R.id.invoice_layout);
        if (needInvoice) {
            // In the invoice block, an empty or missing invoiceNote is shown as "无".
            invoiceLayout.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.invoice_title)).setText(getArguments().getString("invoiceTitle"));
            ((TextView) view.findViewById(R.id.invoice_account)).setText(ResourceUtil.getFormattedString(R.string.yuan_tip, StringUtil.formatMoney(getArguments().getString("invoicePrice"))));
            ((TextView) view.findViewById(R.id.categoryrate_layout)).setText(getArguments().getString("selectCategoryName"));
            ((TextView) view.findViewById(R.id.invoice_detail)).setText(getArguments().getString("invoiceDetail"));
            ((TextView) view.findViewById(R.id.invoice_date)).setText(getArguments().getString("invoiceDate"));
            ((TextView) view.findViewById(R.id.invoice_date_end)).setText(getArguments().getString("invoiceDateEnd"));
            ((TextView) view.findViewById(R.id.invoice_location)).setText(getArguments().getString("invoiceLocation"));
            ((TextView) view.findViewById(R.id.invoice_note)).setText(StringUtil.defaultIfEmpty(getArguments().getString("invoiceNote"), "无"));
        } else {
            invoiceLayout.setVisibility(View.GONE);
        }

        // initialized is true only when orderStatus was "1". Then the four tip rows show and the
        // pay method and pay button are hidden; otherwise it is the reverse.
        if(initialized) {

            view.findViewById(R.id.tip_1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tip_2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tip_3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tip_4).setVisibility(View.VISIBLE);
            view.findViewById(R.id.pay_method).setVisibility(View.GONE);
            view.findViewById(R.id.btn_topay).setVisibility(View.GONE);
        }else{
            view.findViewById(R.id.tip_1).setVisibility(View.GONE);
            view.findViewById(R.id.tip_2).setVisibility(View.GONE);
            view.findViewById(R.id.tip_3).setVisibility(View.GONE);
            view.findViewById(R.id.tip_4).setVisibility(View.GONE);
            view.findViewById(R.id.pay_method).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_topay).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_giftcard_commit_success, container, false);
        interceptClicks(view);

        // This must run before fillDetails, which reads initialized to choose between tips and
        // payment controls.
        initialized = "1".equals(getArguments().getString("orderStatus"));

        fillDetails(view);

        initPayTasks();
        setTitle("订单提交成功");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so this title replaces the one set there each time the
        // fragment resumes.
        setTitle("确认订单");

    }

}
