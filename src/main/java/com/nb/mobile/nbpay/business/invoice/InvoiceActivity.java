/*
 * Hosts the invoice flow, showing InvoiceFragment under the tag "FRAGMENT_TAG_INVOICE" when the
 * activity is created.
 */
package com.nb.mobile.nbpay.business.invoice;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BasePayActivity;

/**
 * invoice buy.
 */
public class InvoiceActivity extends BasePayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(new InvoiceFragment(), "FRAGMENT_TAG_INVOICE");
    }
}
