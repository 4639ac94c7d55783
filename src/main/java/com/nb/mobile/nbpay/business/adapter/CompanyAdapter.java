/*
 * Lists ValueInfo amounts as choice rows, using the same layout and view id as the other choice
 * adapters and showing each value through StringUtil.formatMoney. Rows are replaced through
 * setData, and each bind picks a bottom or center background depending on whether the row is the
 * last one.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.api.model.ValueInfo;
import com.nb.mobile.nbpay.ui.adapter.base.InflaterBaseAdapter;

import java.util.List;
import com.nb.mobile.nbpay.util.StringUtil;

/**
 * 公司列表 适配器
 */
public class CompanyAdapter extends InflaterBaseAdapter {

	public CompanyAdapter(Context context) {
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

	/**
	 * 获取选择公司条目页面
	 * 
	 * @param position
	 *            条目
	 * @param convertView
	 *            条目视图
	 * @param parent
	 *            被显示的ListView
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompanyHolder holder;
		if (convertView == null) {
			holder = new CompanyHolder();
			convertView = inflater.inflate(R.layout.list_item_cardvalue_choose, null);
			holder.name = (TextView) convertView.findViewById(R.id.choose_payment_company);
			convertView.setTag(holder);
		} else {
			holder = (CompanyHolder) convertView.getTag();
		}
		// 修改条目背景样式
		if (position == getCount() - 1) {// 最后一条
			// Only the final position, getCount() - 1, takes the bottom style; a one-row list
			// gives its only row that style.
			convertView.setBackgroundResource(R.drawable.bg_company_item_bottom);
		} else {
			convertView.setBackgroundResource(R.drawable.bg_company_item_center);
		}

		// Items must be ValueInfo; the raw value is formatted for display only, and the item
		// itself is left unchanged.
		ValueInfo valueInfo = (ValueInfo) getItem(position);
		holder.name.setText(StringUtil.formatMoney(valueInfo.getValue()));

		return convertView;
	}
}
