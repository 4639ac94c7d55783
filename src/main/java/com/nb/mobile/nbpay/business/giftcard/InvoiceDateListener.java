/*
 * Writes the date chosen in the start picker into the fragment's invoice date field as
 * year-month-day text.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class InvoiceDateListener implements DatePickerDialog.OnDateSetListener {
	final GiftcardConfirmFragment fragment;

	InvoiceDateListener(GiftcardConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		StringBuffer yearText = new StringBuffer(String.valueOf(year));
		// 月份从0开始，加1001后取末两位得到补零的月份
		StringBuffer monthText = new StringBuffer(String.valueOf(monthOfYear+1001));
		// For example, monthOfYear 0 gives 1001, which keeps "01", and 11 gives 1012, which keeps
		// "12".
		monthText = new StringBuffer(monthText.substring(monthText.length() - 2));
		// The day is not zero-padded, so day 5 gives "5" next to a two-digit month.
		StringBuffer dayText = new StringBuffer(String.valueOf(dayOfMonth));
		// checkInput later reads this text with the yyyy-MM-dd pattern.
		fragment.tv_invoice_date.setText(yearText + "-" + monthText + "-" + dayText);

	}
}
