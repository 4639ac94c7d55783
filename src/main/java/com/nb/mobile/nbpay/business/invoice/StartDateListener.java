/*
 * Writes the date picked in the start-date dialog into InvoiceFragment's dateView as
 * year-month-day text.
 */
package com.nb.mobile.nbpay.business.invoice;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class StartDateListener implements DatePickerDialog.OnDateSetListener {

    final InvoiceFragment fragment;

    StartDateListener(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        StringBuffer yearText = new StringBuffer(String.valueOf(year));

        // Months arrive 0-based. Adding 1001 and keeping the last two digits gives a two-digit
        // month, so 0 becomes "01" and 9 becomes "10". The day is written as given.
        StringBuffer monthText = new StringBuffer(String.valueOf(month + 1001));

        monthText = new StringBuffer(monthText.substring(monthText.length() - 2));

        StringBuffer dayText = new StringBuffer(String.valueOf(dayOfMonth));

        this.fragment.dateView.setText(yearText.toString() + "-" + monthText.toString() + "-" + dayText.toString());
    }
}
