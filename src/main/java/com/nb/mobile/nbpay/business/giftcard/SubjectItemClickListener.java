/*
 * Handles submenu taps before any menu row has expanded: it chooses the tapped category and
 * records its position.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.view.View;
import android.widget.AdapterView;

import com.nb.mobile.nbpay.business.category.Category;

/**
 * This listener is attached only after the location array has been given two slots, so writing
 * slot 1 cannot go out of range.
 */
class SubjectItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryResponseCallback callback;

    SubjectItemClickListener(CategoryResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // The category id is read from subjectAdapter at the tapped position.
        callback.fragment.selectClassify(((Category) callback.fragment.subjectAdapter.getItem(position)).getCategoryId(), null);

        // Written after selectClassify, so selectClassify still sees the previous slot-1 value.
        callback.fragment.locationArray[1] = position;


    }

}
