/*
 * Base list adapter that keeps its rows in one ArrayList and leaves getView to subclasses; the row
 * id is the position.
 */
package com.nb.mobile.nbpay.ui.adapter.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Uniform handling on list view items.
 *
 *
 */
abstract public class ArrayBackedAdapter extends BaseAdapter {

    /** The list of items */
    protected final List items = new ArrayList();

    /**
     * Appends to the end. Returns false when the given list is empty, and a null list throws from
     * addAll.
     */
    public boolean addItems(List items) {
        return this.items.addAll(items);
    }

    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
        }
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEmpty() {
        return null == items ? true : items.isEmpty();
    }
}
