/*
 * Handles taps in the discount list by passing the tapped entry's id as the ordering to
 * selectClassify, with no category id.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.view.View;
import android.widget.AdapterView;

import com.nb.mobile.nbpay.business.category.Category;

class DiscountItemClickListener implements AdapterView.OnItemClickListener {
    final GiftcardClassifyFragment fragment;

    /**
     * Holds the fragment directly, unlike the category listeners, which reach it through a
     * callback.
     */
    DiscountItemClickListener(GiftcardClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        
        // Reads from menuAdapter, because discount mode lists its entries there.
        String orderBy = ((Category)fragment.menuAdapter.getItem(
                position)).getCategoryId();
        // No category is given: the discount entry reloads the list ordered by "DISCOUNT".
        fragment.selectClassify(null,orderBy);
    }
}
