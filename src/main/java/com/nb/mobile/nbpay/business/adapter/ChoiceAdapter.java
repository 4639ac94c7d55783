/*
 * Shows CategoryInfo items as single-line choice rows, writing each category name into the row's
 * one text view, which is kept in a ChoiceHolder tag.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.category.CategoryInfo;
import com.nb.mobile.nbpay.ui.adapter.base.InflaterBaseAdapter;

import java.util.List;

public class ChoiceAdapter extends InflaterBaseAdapter {

	public ChoiceAdapter(Context context) {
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
		ChoiceHolder holder;
		if (convertView == null) {
			holder = new ChoiceHolder();
			convertView = inflater.inflate(R.layout.list_item_cardvalue_choose, null);
			holder.name = (TextView) convertView.findViewById(R.id.choose_payment_company);
			convertView.setTag(holder);
		} else {
			holder = (ChoiceHolder) convertView.getTag();
		}
		// 修改条目背景样式
		if (position == getCount() - 1) {// 最后一条
			// The background is set on every bind because views are reused; with 4 rows, position
			// 3 gets the bottom style and positions 0 to 2 get the center style.
			convertView.setBackgroundResource(R.drawable.bg_company_item_bottom);
		} else {
			convertView.setBackgroundResource(R.drawable.bg_company_item_center);
		}
		// Items must be CategoryInfo, or this cast throws ClassCastException.
		CategoryInfo categoryInfo = (CategoryInfo) getItem(position);
		holder.name.setText(categoryInfo.getCategoryName());
		return convertView;
	}
}
