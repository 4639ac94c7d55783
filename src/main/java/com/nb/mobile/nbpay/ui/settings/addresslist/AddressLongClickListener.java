/*
 * Long-click handler for one address row. It shows a hint dialog with the address id and passes an
 * AddressDeleteCallback, which performs the deletion when the dialog's action is clicked.
 */
package com.nb.mobile.nbpay.ui.settings.addresslist;

import android.os.Bundle;
import android.view.View;

import com.nb.mobile.nbpay.api.ShippingAddress;
import com.nb.mobile.nbpay.ui.dialog.MyHintDialogFragment;

class AddressLongClickListener implements View.OnLongClickListener{


    private final ShippingAddress address;
    final AddressAdapter adapter;

    AddressLongClickListener(AddressAdapter adapter, ShippingAddress address){
        this.adapter = adapter;
        this.address = address ;

    }
    @Override
    public boolean onLongClick(View view) {
        Bundle params = new Bundle();
        params.putString("id",address.getId());
        // The dialog is shown on the manager fragment's FragmentManager, since the adapter has
        // none of its own.
        MyHintDialogFragment.show(adapter.manager.getFragmentManager(), params,new AddressDeleteCallback(this,address));
        // Consumed, so the row's click does not also open the detail screen.
        return true;
    }
}
