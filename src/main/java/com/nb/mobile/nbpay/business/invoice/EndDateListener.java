package com.nb.mobile.nbpay.business.invoice;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EndDateListener implements DatePickerDialog.OnDateSetListener {

    final InvoiceFragment fragment;

    EndDateListener(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        StringBuffer str = new StringBuffer(String.valueOf(year));

        // month is zero-based. Adding 1001 and keeping the last two digits pads it: 0 gives "1001"
        // then "01", and 11 gives "12". The day is not padded, so 5 stays "5".
        StringBuffer month_str = new StringBuffer(String.valueOf(month + 1001));
        month_str = new StringBuffer(month_str.substring(month_str.length() - 2));

        StringBuffer day = new StringBuffer(String.valueOf(dayOfMonth));

        this.fragment.dateEndView.setText(str.toString() + "-" + month_str.toString() + "-" + day.toString());
    }
}
