/*
 * Handles the reply to the order created by submitOrder. On success it adds the returned order
 * fields, the shown address and the invoice flag to the fragment's own argument Bundle. When an
 * invoice was chosen, it also adds the invoice fields. It then hands that Bundle to a new
 * GiftCardCommitSuccessFragment, which replaces this screen. A failed reply only shows its error
 * message.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.os.Bundle;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.api.model.OrderDetail;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

class OrderSubmitCallback implements ResponseObserver {
	final GiftcardConfirmFragment fragment;

	OrderSubmitCallback(final GiftcardConfirmFragment fragment) {
		this.fragment = fragment;
	}

	public void handleResponse(ApiResponse response) {
		// Nothing happens when the fragment has no activity or the response is null.
		if (fragment.getActivity() == null || response == null) {
			return;
		}
		if (response.isSuccess()) {
			OrderDetail order=new OrderDetail(JsonUtil.optJSONObject(response.getJson(), "order"));
			// getArguments returns the fragment's own Bundle, so the keys below are written into
			// it and are also carried to the next fragment.
			Bundle bundle=fragment.getArguments();
			bundle.putString("tradeOrderId", order.getTradeOrderId());
			bundle.putString("addrName", fragment.tv_add_list_name.getText().toString());
			bundle.putString("addrCity", fragment.tv_add_list_city.getText().toString());
			bundle.putString("addrAddr", fragment.tv_add_list_add.getText().toString());
			bundle.putString("addrPhone", fragment.tv_add_list_phone.getText().toString());
			bundle.putString("orderStatus", order.getOrderStatus());
			bundle.putString("orderPrice",order.getOrderPrice());
			bundle.putString("discountAmount",order.getDiscountAmount());
			// With an invoice, this value is overwritten below by the entered invoice amount in
			// fen.
			bundle.putString("invoicePrice",order.getInvoicePrice());
			bundle.putString("needInvoiceFlag", fragment.needInvoice);
			// Invoice keys are added only for flag "1"; with "0", none of them are set.
			if("1".equals(fragment.needInvoice)){
				// The invoice amount sent with the order (yuan as entered) is shown, in fen.
				bundle.putString("invoicePrice", StringUtil.toCents(fragment.tv_invoice_account.getText().toString()));
				bundle.putString("selectCategoryName", fragment.tv_category_rate.getText().toString());
				bundle.putString("invoiceDate", fragment.tv_invoice_date.getText().toString());
				bundle.putString("invoiceDateEnd", fragment.tv_invoice_date_end.getText().toString());
				bundle.putString("invoiceDetail", fragment.tv_invoice_detail.getText().toString());
				bundle.putString("invoiceLocation", fragment.et_invoice_location.getText().toString());
				bundle.putString("invoiceNote", StringUtil.defaultIfEmpty(fragment.et_invoice_note.getText().toString(), ""));
				bundle.putString("invoiceTitle", fragment.et_invoice_title.getText().toString());
			}
			GiftCardCommitSuccessFragment giftCardCommitSuccessFragment = new GiftCardCommitSuccessFragment();
			giftCardCommitSuccessFragment.setArguments(bundle);
			// The host is cast to BaseActivity for replaceFragment.
			BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
			baseActivity.replaceFragment(giftCardCommitSuccessFragment,
					"GiftcardCommitSuccessFragment", true);
		} else {
			ToastUtil.showText(response.getErrorMsg());
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ApiResponse) response);
	}
}
