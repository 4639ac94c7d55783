/*
 * Caches a row's two item views, stored as the row view's tag.
 */
package com.nb.mobile.nbpay.ui.home;

import android.view.View;

/**
 * 功能项Item
 */
class ItemHolder {
    View leftItem;
    View rightItem;
}
