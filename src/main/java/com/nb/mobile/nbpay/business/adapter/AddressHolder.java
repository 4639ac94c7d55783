package com.nb.mobile.nbpay.business.adapter;

import android.widget.TextView;

/**
 * 收货地址 数据持有者
 * @see com.nb.mobile.nbpay.business.adapter.AddressAdapter
 */
class AddressHolder {

	/**
	 * Set once at construction. AddressAdapter.getView fills in the row views below.
	 */
	final AddressAdapter adapter;

    AddressHolder(AddressAdapter adapter) {
        this.adapter = adapter;
    }

	/**收货人*/
	public TextView name;
	/**市*/
	public TextView city;
	/**地址*/
	public TextView address;
	/**电话*/
	public TextView phone;
	/**默认选项*/
	public TextView defaultTag;
}
