/*
 * Extends the list adapter with a context and a LayoutInflater built once from it, for subclasses
 * to inflate their rows.
 */
package com.nb.mobile.nbpay.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;

abstract public class InflaterBaseAdapter extends ArrayBackedAdapter {

    protected Context context;
    protected LayoutInflater inflater;
	
    public InflaterBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
