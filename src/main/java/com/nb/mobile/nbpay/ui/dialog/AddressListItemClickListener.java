/*
 * Passes a tapped address to the invoice confirmation fragment, found by tag in the dialog's
 * manager, and then closes the address dialog.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.nb.mobile.nbpay.api.ShippingAddress;
import com.nb.mobile.nbpay.business.invoice.InvoiceConfirmFragment;

class AddressListItemClickListener implements AdapterView.OnItemClickListener {

    /** The containing dialog */
    final AddressListDialogFragment owner;

    AddressListItemClickListener(AddressListDialogFragment dialog) {

        owner = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
    	// If the confirm fragment is gone, the pick is dropped but the dialog still closes.
    	// position indexes owner.addresses, which must be the list the adapter was filled with.
    	final Fragment target = owner.getFragmentManager().findFragmentByTag("FRAGMENT_TAG_INVOICE_CONFIRM");
    	// The cast needs an InvoiceConfirmFragment under that tag and a ShippingAddress at that
    	// position.
    	if(target != null) {
    		((InvoiceConfirmFragment)target).fillAddress((ShippingAddress)owner.addresses.get(position));
    	}
        // Closes the dialog held in the static field, which is the tapped one unless a newer
        // dialog was made.
        AddressListDialogFragment.dismissCurrent();
    }
}
