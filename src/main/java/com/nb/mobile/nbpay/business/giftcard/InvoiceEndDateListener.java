package com.nb.mobile.nbpay.business.giftcard;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the chosen date into the end-date field in year-month-day form.
 */
class InvoiceEndDateListener implements DatePickerDialog.OnDateSetListener {
	final GiftcardConfirmFragment fragment;

	InvoiceEndDateListener(GiftcardConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(DatePicker dateSet, int Year, int MonthOfYear, int DayOfMonth) {
		StringBuffer date = new StringBuffer(String.valueOf(Year));
		// 月份从0开始，加1001后取末两位得到补零的月份
		StringBuffer date2 = new StringBuffer(String.valueOf(MonthOfYear+1001));
		// For example, MonthOfYear 0 gives 1001, which keeps "01", and 11 gives 1012, which keeps
		// "12".
		date2 = new StringBuffer(date2.substring(date2.length() - 2));
		// The day is not zero-padded, so day 5 is written as "5".
		StringBuffer date3 = new StringBuffer(String.valueOf(DayOfMonth));
		fragment.tv_invoice_date_end.setText(date + "-" + date2 + "-" + date3);

	}
}
