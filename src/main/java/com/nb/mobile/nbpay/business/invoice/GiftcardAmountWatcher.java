/*
 * Mirrors the gift card amount field into the invoice's accountView while the user types.
 */
package com.nb.mobile.nbpay.business.invoice;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the gift card amount, as typed, into the invoice amount on every edit.
 */
class GiftcardAmountWatcher implements TextWatcher {

    final InvoiceFragment fragment;

    GiftcardAmountWatcher(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only afterTextChanged is used; these two callbacks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Copies the text with no parsing or formatting, so "12.5" shows as "12.5" and clearing
        // the field clears accountView too.
        fragment.accountView.setText(s.toString());
    }
}
