/*
 * Handles a tap on a card row. It reads that row's id from the adapter held by the list fragment,
 * then opens the delete-card dialog with the id in its arguments and a SetPayPwdClickListener as
 * its click listener.
 */
package com.nb.mobile.nbpay.fortune.mybankcard;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nb.mobile.nbpay.ui.dialog.DelBankcardDialog;

class BankCardItemClickListener implements AdapterView.OnItemClickListener {
    final BankCardListCallback callback;

    BankCardItemClickListener(BankCardListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
        Bundle bundle = new Bundle();
        // String.valueOf turns a missing id into the text "null" instead of throwing.
        String cardId = String.valueOf(callback.fragment.bankCardAdapter.getMapItem(position).get("id"));
        bundle.putString("id", cardId);
        DelBankcardDialog.show(callback.fragment.getFragmentManager(),bundle,new SetPayPwdClickListener(this,cardId));
    }
}
