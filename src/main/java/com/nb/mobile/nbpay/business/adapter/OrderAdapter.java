/*
 * Shows OrderInfo rows with the product name, the amount in 元, the order time and a status name,
 * and opens order details through an OrderClickListener attached on each bind. The status name
 * comes from indexing PayLabels.ORDER_STATUS_NAMES with the order's status parsed as an integer.
 * The listener gets the order's fields as strings, including id, pay methods, tradeOrderId and the
 * values passed as money and cash, which the row does not show.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.config2.PayLabels;
import com.nb.mobile.nbpay.model.trade.OrderInfo;
import com.nb.mobile.nbpay.ui.adapter.base.ArrayBackedAdapter;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.log.NbLog;

public class OrderAdapter extends ArrayBackedAdapter {
	private OrderHolder holder;
	private LayoutInflater inflater;
	/**
	 * Package-visible for the click listener; the constructor casts the Context, so it must be a
	 * BaseActivity.
	 */
	BaseActivity activity;

	public OrderAdapter(Context context) {
		this.activity = (BaseActivity) context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 得到当前的订单对象
	 * 
	 * @param position
	 *            索引
	 * @return 得到当前的订单对象
	 */
	public OrderInfo getOrder(int position) {
		return (OrderInfo) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NbLog.debug("position:" + position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_finance_order, null);
			holder = new OrderHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.time = (TextView) convertView.findViewById(R.id.order_time);
			holder.status = (TextView) convertView.findViewById(R.id.order_status);

			convertView.setTag(holder);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}

		holder.name.setText(getOrder(position).getProductName());
		holder.count.setText(StringUtil.formatMoney(getOrder(position).getOrderCount()) + "元");
		holder.time.setText(getOrder(position).getOrderTime());
		// The status must be a decimal integer within the array's bounds. For example, "2" selects
		// ORDER_STATUS_NAMES[2], a non-numeric status throws NumberFormatException, and an
		// out-of-range one throws ArrayIndexOutOfBoundsException.
		holder.status.setText(PayLabels.ORDER_STATUS_NAMES[Integer.parseInt(getOrder(position).getOrderStatus())]);
		
		// When a getter returns a null object, String.valueOf gives the text "null", so the
		// listener can receive that literal instead of null.
		String name = String.valueOf(getOrder(position).getProductName());
		String count = String.valueOf(getOrder(position).getOrderCount());
		String time = String.valueOf(getOrder(position).getOrderTime());
		String id = String.valueOf(getOrder(position).getId());
		String status = String.valueOf(getOrder(position).getOrderStatus());
		String payChannel = String.valueOf(getOrder(position).getPayMethods());
		String money = String.valueOf(getOrder(position).getNewbeeCount());
		String cash = String.valueOf(getOrder(position).getMoneyCount());
		String tradeOrderId = String.valueOf(getOrder(position).getTradeOrderId());
		
		convertView.setOnClickListener(new OrderClickListener(this,name,count,time,id,status,payChannel,money,cash,tradeOrderId));
		return convertView;
	}

}
