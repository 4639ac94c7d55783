/*
 * Handles taps inside the order popup. It maps the two row ids to type 0 or 1 on the popup and
 * reports the type to the popup's callback. It then dismisses the popup unless persistent is set.
 */
package com.nb.mobile.nbpay.ui.category.popup;

import android.view.View;

import com.nb.mobile.nbpay.R;

class OrderCategoryClickListener implements View.OnClickListener
{
    final OrderCategoryPopup owner;

    OrderCategoryClickListener(OrderCategoryPopup owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.oreder_category_all_layout:
                owner.selectedType = 0;
                break;

            case R.id.oreder_category_income_layout:
                owner.selectedType = 1;
                break;

            // Other ids, such as the container behind the rows, keep the old type but still report
            // it and dismiss.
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
