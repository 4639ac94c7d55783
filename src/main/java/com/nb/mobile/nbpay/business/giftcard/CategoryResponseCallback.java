/*
 * Loads gift card categories into the classify fragment's two-level menu when a network reply
 * arrives. On a "category" reply it builds a category tree from the reply JSON and shows it in the
 * menu list. It then selects the first category, shows that category's children in the subject
 * list and attaches click listeners to both lists. The listeners receive this callback, not the
 * fragment, and reach the fragment through it.
 */
package com.nb.mobile.nbpay.business.giftcard;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.business.category.Category;
import com.nb.mobile.nbpay.business.category.CategoryTree;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

class CategoryResponseCallback implements ResponseObserver {
    final GiftcardClassifyFragment fragment;

    CategoryResponseCallback(GiftcardClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ApiResponse) response);
    }

    public void handleResponse(ApiResponse response) {


        // The dismissal runs before the null checks, so the spinner closes even when the reply is
        // dropped.
        ProgressDialogManager.getInstance().dismiss();

        // A null activity means the fragment is no longer attached, so its views are not updated.
        if (response == null || fragment.getActivity() == null) return;

        String action = response.getData();
        switch (action) {
            case "city":

                break;
            case "category":

                fragment.classifyItems = CategoryTree.buildTree(response.getJson());
                fragment.menuAdapter.setItems(fragment.classifyItems);
                fragment.menuAdapter.notifyDataSetChanged();

                // locationArray is recreated when it is missing or not two long, so writing index
                // 0 cannot go out of bounds.
                if (fragment.locationArray == null || fragment.locationArray.length != 2) {
                    fragment.locationArray = new int[2];
                }

                {

                    // With an empty tree, index 0 is left as it was and the subject list is not
                    // refilled, but the menu listener below is still attached.
                    if (fragment.classifyItems.size() > 0) {
                        fragment.locationArray[0] = 0;

                        // 显示子菜单
                        fragment.subjectAdapter.setSelected(-1);
                        fragment.subjectAdapter.setItems(((Category) fragment.classifyItems.get(0)).getChildren());
                        fragment.subjectList.setAdapter(fragment.subjectAdapter);
                        fragment.subjectList.setOnItemClickListener(new SubjectItemClickListener(this));

                    }
                    fragment.menuList.setOnItemClickListener(new CategoryMenuItemClickListener(this));
                }

                break;
            default:
                break;
        }

    }

}
