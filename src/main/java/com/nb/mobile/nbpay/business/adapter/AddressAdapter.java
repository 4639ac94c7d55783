/*
 * Binds ShippingAddress rows to list_item_select_address views for a list of receiving addresses.
 * getView inflates a row once, keeps its five text views in an AddressHolder stored as the view's
 * tag, and on reuse reads them back from the tag instead of searching the layout again. Each bind
 * writes the city, receiver name, address and phone of the address at that position, and shows the
 * default label only for an address marked as default.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.api.ShippingAddress;
import com.nb.mobile.nbpay.ui.adapter.base.InflaterBaseAdapter;

/**
 * 收货地址 适配器
 */
public class AddressAdapter extends InflaterBaseAdapter {
	/**
	 * Holds only the holder of the most recent bind; getView reassigns it on every call before
	 * using it.
	 */
	private AddressHolder holder;

	public AddressAdapter(Context context) {
		super(context);
	}

	/**
	 * 通过地址条目 获取 ShippingAddress 对象
	 * 
	 * @param position
	 *            地址条目
	 */
	public ShippingAddress getAddress(int position) {
		return (ShippingAddress) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 通过地址条目 获取 ShippingAddress 对象
	 * 
	 * @param position
	 *            地址条目
	 */
	@Override
	public Object getItem(int position) {
		return getAddress(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever rows are added or removed.
		return position;
	}

	/**
	 * 获取选择收货地址条目页面
	 * 
	 * @param position
	 *            地址条目
	 * @param convertView
	 *            条目视图
	 * @param parent
	 *            被显示的ListView
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_select_address, null);
			holder = new AddressHolder(this);
			holder.city = (TextView) convertView.findViewById(R.id.add_list_city);
			holder.name = (TextView) convertView.findViewById(R.id.add_list_name);
			holder.address = (TextView) convertView.findViewById(R.id.add_list_add);
			holder.phone = (TextView) convertView.findViewById(R.id.add_list_phone);
			holder.defaultTag = (TextView) convertView.findViewById(R.id.add_list_default);
			convertView.setTag(holder);
		} else {
			holder = (AddressHolder) convertView.getTag();
		}
		ShippingAddress address = getAddress(position);
		if (address.isReceiveDefault())
		{// 设为默认的增加显示默认标签
			holder.defaultTag.setVisibility(View.VISIBLE);
		} else {
			// Hidden explicitly because a reused view may still show the label from a default
			// address bound earlier.
			holder.defaultTag.setVisibility(View.GONE);
		}
		holder.city.setText(address.getCity());
		holder.name.setText(address.getReceiverName());
		holder.address.setText(address.getAddress());
		holder.phone.setText(address.getReceiverPhone());
		return convertView;
	}
}
