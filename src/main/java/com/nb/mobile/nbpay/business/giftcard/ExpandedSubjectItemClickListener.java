/*
 * Handles taps on the submenu of an expanded category by choosing the tapped child category.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.view.View;
import android.widget.AdapterView;

import com.nb.mobile.nbpay.business.category.Category;

/**
 * This replaces the initial submenu listener once a menu row expands, so submenu taps here no
 * longer update slot 1 of the location array.
 */
class ExpandedSubjectItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryMenuItemClickListener parent;

    ExpandedSubjectItemClickListener(CategoryMenuItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The id comes from subjectAdapter, which CategoryMenuItemClickListener filled with the
        // expanded category's children before installing this listener.
        parent.callback.fragment.selectClassify(((Category) parent.callback.fragment.subjectAdapter.getItem(position)).getCategoryId(), null);

    }
}
