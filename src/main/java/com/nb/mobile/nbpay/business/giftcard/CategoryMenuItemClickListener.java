/*
 * Handles taps on the top-level category menu. It marks the row selected, records its position in
 * slot 1 of locationArray and empties the submenu. An expanded category then fills and shows the
 * submenu with its children and installs ExpandedSubjectItemClickListener for them. Any other
 * category is chosen at once through selectClassify(id, null).
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.view.View;
import android.widget.AdapterView;

import com.nb.mobile.nbpay.business.category.Category;

class CategoryMenuItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryResponseCallback callback;

    CategoryMenuItemClickListener(CategoryResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // The submenu is cleared first, so a category that is not expanded leaves it empty and
        // selects the menu category directly.
        callback.fragment.menuAdapter.setSelected(position);
        callback.fragment.locationArray[1] = position;
        callback.fragment.subjectAdapter.clearItems();


        // Indexing classifyItems and menuAdapter by the same position relies on both holding the
        // list set in the category response.
        if (((Category) callback.fragment.classifyItems.get(position)).isExpanded()) {
            callback.fragment.subjectAdapter.setItems(((Category) callback.fragment.classifyItems.get(position)).getChildren());
            callback.fragment.subjectAdapter.notifyDataSetChanged();
            callback.fragment.subjectList.setVisibility(View.VISIBLE);

            // A new listener is installed on every expanded tap and replaces the one set before.
            callback.fragment.subjectList.setOnItemClickListener(new ExpandedSubjectItemClickListener(this));
        } else {
            callback.fragment.subjectAdapter.notifyDataSetChanged();
            // Only notifies so the cleared submenu redraws empty; the id is read from menuAdapter,
            // not from classifyItems.
            callback.fragment.selectClassify(((Category) callback.fragment.menuAdapter.getItem(position)).getCategoryId(), null);
        }
    }
}
