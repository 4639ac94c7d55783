/*
 * Handles taps inside the balance popup. It maps the tapped row's id to type 0, 1 or 2 and stores
 * it on the popup. It then reports the type to the popup's callback and dismisses the popup unless
 * persistent is set.
 */
package com.nb.mobile.nbpay.ui.category.popup;

import android.view.View;

import com.nb.mobile.nbpay.R;

class BalanceCategoryClickListener implements View.OnClickListener
{
    final BalanceCategoryPopup owner;

    BalanceCategoryClickListener(BalanceCategoryPopup owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.balance_category_all_layout:
                owner.selectedType = 0;
                break;

            case R.id.balance_category_income_layout:
                owner.selectedType = 1;
                break;

            case R.id.balance_category_expand_layout:
                owner.selectedType = 2;
                break;

            // Any other id, such as the container behind the rows, keeps the old type but still
            // reports it and dismisses.
            default:
                break;
        }

        if (owner.callback != null) {
            owner.callback.onSelectionChanged(owner.selectedType);
        }

        if (!owner.persistent) {
            owner.dismiss();
        }
    }
}
