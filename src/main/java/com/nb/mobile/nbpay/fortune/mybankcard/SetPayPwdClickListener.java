/*
 * Click handler given to the delete dialog for one card. If the session has a payment password it
 * opens the delete page for that card; otherwise it toasts a prompt and starts SetPayPwdActivity.
 */
package com.nb.mobile.nbpay.fortune.mybankcard;

import android.content.Intent;
import android.view.View;

import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.ui.settings.pwdmanager.SetPayPwdActivity;

class SetPayPwdClickListener implements View.OnClickListener {
    final BankCardItemClickListener parent;
    private final String cardId;

    SetPayPwdClickListener(BankCardItemClickListener parent, String cardId) {
        this.parent = parent;
        this.cardId = cardId;
    }

    @Override
    public void onClick(View v) {
        if (AccountSession.getInstance().hasPayPass()) {
            // Reaches the list fragment through the item listener and its BankCardListCallback,
            // which hold no other state.
            parent.callback.fragment.openDeleteFragment(cardId);
        } else {
            ToastUtil.showText("\u8bf7\u5148\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801");
            Intent intent = new Intent(parent.callback.fragment.getActivity(), SetPayPwdActivity.class);
            parent.callback.fragment.startActivity(intent);
        }
    }
}
