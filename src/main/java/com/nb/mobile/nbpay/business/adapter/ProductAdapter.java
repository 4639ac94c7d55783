/*
 * Shows ValueHolder items as choice rows, writing each item's getValue text unformatted into the
 * shared choice-row layout. Each bind picks a bottom or center background depending on whether the
 * row is last.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.category.ValueHolder;
import com.nb.mobile.nbpay.ui.adapter.base.InflaterBaseAdapter;

import java.util.List;

public class ProductAdapter extends InflaterBaseAdapter {

	public ProductAdapter(Context context) {
		super(context);
	}

	/**
	 * Replaces the rows with the given list; null leaves no rows.
	 */
	public void setData(List data) {
		clearItems();
		if (data != null) {
			addItems(data);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductHolder holder;
		if (convertView == null) {
			holder = new ProductHolder();
			convertView = inflater.inflate(R.layout.list_item_cardvalue_choose, null);
			holder.name = (TextView) convertView.findViewById(R.id.choose_payment_company);
			convertView.setTag(holder);
		} else {
			holder = (ProductHolder) convertView.getTag();
		}
		// 修改条目背景样式
		if (position == getCount() - 1) {// 最后一条
			// Set on every bind because views are reused; with 2 rows, row 1 gets the bottom style
			// and row 0 the center style.
			convertView.setBackgroundResource(R.drawable.bg_company_item_bottom);
		} else {
			convertView.setBackgroundResource(R.drawable.bg_company_item_center);
		}
		// Items must be ValueHolder, or this cast throws ClassCastException, so setData must
		// receive a list of them.
		ValueHolder item = (ValueHolder) getItem(position);
		holder.name.setText(item.getValue());
		return convertView;
	}
}
