/*
 * Shows Category items as menu rows and marks one selected position with an enabled name and a
 * visible vertical line; every other row gets a disabled name and a hidden line.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.category.Category;
import com.nb.mobile.nbpay.ui.adapter.base.ArrayBackedAdapter;

import java.util.List;

public class MenuAdapter extends ArrayBackedAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts at 0, so the first row is marked before any call to setSelected.
	 */
	private int selected = 0;

	public MenuAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the rows with the given list; null leaves no rows.
	 */
	public void setItems(List list) {
		clearItems();
		if (list != null) {
			addItems(list);
		}
	}

	/**
	 * 设置当前选定的条目
	 * */
	public void setSelected(int position) {
        // The value is stored before the range check, so with 5 rows setSelected(7) keeps 7
        // without a refresh, and the next redraw marks no row.
        this.selected = position;
		if (selected < 0 || selected >= items.size()) {
			return;
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuHolder holder;
		if (convertView == null) {
			holder = new MenuHolder(this);
			convertView = inflater.inflate(R.layout.list_item_menu, null);
			holder.line = convertView.findViewById(R.id.v_line_vertical);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (MenuHolder) convertView.getTag();
		}
		Category item = (Category) getItem(position);
		holder.nameView.setText(item.getCategoryName());
		// Both branches set the enabled state and the line visibility, since a reused view may
		// still carry the previous row's selection look.
		if (position == selected) {
			holder.nameView.setEnabled(true);
			holder.line.setVisibility(View.VISIBLE);
		} else {
			holder.nameView.setEnabled(false);
			holder.line.setVisibility(View.GONE);
		}
		return convertView;
	}
}
