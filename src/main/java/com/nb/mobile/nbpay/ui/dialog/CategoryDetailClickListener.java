/*
 * Handles a tap on a row of the category detail list. If a fragment tagged FRAGMENT_TAG_INVOICE
 * exists, it is cast to InvoiceFragment and given the tapped item. The shared dialog is then
 * dismissed either way.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.nb.mobile.nbpay.business.invoice.InvoiceFragment;
import com.nb.mobile.nbpay.category.ValueHolder;

class CategoryDetailClickListener implements AdapterView.OnItemClickListener
{
    final CategoryDetailDialog owner;

    CategoryDetailClickListener( CategoryDetailDialog owner )
    {
        this.owner = owner;
    }

    @Override
    public void onItemClick( AdapterView parent, View view, int position, long id )
    {
        Fragment f = owner.getFragmentManager().findFragmentByTag("FRAGMENT_TAG_INVOICE");
        if (f != null) {
            InvoiceFragment invoiceFragment = (InvoiceFragment) f;
            // The position is used as an index into owner.items, the list the dialog handed to its
            // adapter in onCreate.
            invoiceFragment.showDetail((ValueHolder) owner.items.get(position));
        }
        CategoryDetailDialog.dismissDialog();
    }


}
