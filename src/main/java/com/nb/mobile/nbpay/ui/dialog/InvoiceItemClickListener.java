/*
 * Item listener for the CategoryRateDialog list. It hands the tapped row's CategoryInfo to the
 * InvoiceFragment found by tag, then closes the dialog.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.nb.mobile.nbpay.category.CategoryInfo;
import com.nb.mobile.nbpay.business.invoice.InvoiceFragment;

class InvoiceItemClickListener implements AdapterView.OnItemClickListener {

    /** The containing dialog */
    final CategoryRateDialog owner;

    InvoiceItemClickListener(CategoryRateDialog dialog) {

        owner = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        final InvoiceFragment target = (InvoiceFragment) owner.getFragmentManager().findFragmentByTag("FRAGMENT_TAG_INVOICE");
        // position indexes owner.items directly, so those items must be in the order the list
        // shows. The fragment must be registered in the dialog's fragment manager under this tag,
        // or target is null.
        target.applyRateInfo((CategoryInfo)owner.items.get(position));

        CategoryRateDialog.dismissDialog();
    }
}
