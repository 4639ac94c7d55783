/*
 * Shows gift cards held as JSONObject items, reading name, discount, minValue, maxValue, id, info
 * and invoiceDiscount through JsonUtil.optString. Each row shows the name, a discount built by
 * StringUtil.insertDecimalPoint with 折 appended, and a face value range made of two formatted
 * amounts. A GiftCardClickListener created on each bind carries these strings to the detail screen
 * through the adapter's activity field.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.adapter.base.ArrayBackedAdapter;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.log.NbLog;

import org.json.JSONObject;

public class GiftCardAdapter extends ArrayBackedAdapter {
	private GiftCardHolder holder;
	private LayoutInflater inflater;
	/**
	 * Read by GiftCardClickListener to replace the shown fragment; the constructor needs a
	 * BaseActivity, or its cast fails.
	 */
	BaseActivity activity;

	public GiftCardAdapter(Activity activity) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = (BaseActivity) activity;
	}

	/**
	 * 得到当前的gift card 对象
	 * */
	public JSONObject getCard(int position) {
		return (JSONObject) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getCard(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NbLog.debug("position:" + position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_buy_giftcard, null);
			holder = new GiftCardHolder();
			holder.name = (TextView) convertView.findViewById(R.id.card_name);
			holder.discount = (TextView) convertView.findViewById(R.id.card_discount);
			holder.value = (TextView) convertView.findViewById(R.id.card_value);
			holder.icon = (ImageView) convertView.findViewById(R.id.card_icon);
			convertView.setTag(holder);
		} else {
			holder = (GiftCardHolder) convertView.getTag();
		}

		// The raw discount string goes to the listener, while cardDiscount below is the formatted
		// text shown on the row.
		String discount = JsonUtil.optString(getCard(position), "discount");
		String cardId = JsonUtil.optString(getCard(position), "id");
		String cardDiscount = StringUtil.insertDecimalPoint(JsonUtil.optString(getCard(position), "discount")) + "折";
		String cardName = JsonUtil.optString(getCard(position), "name");
		// Produces text of the form <min>元-<max>元, and the listener receives this formatted range
		// rather than the raw values.
		String cardValue = StringUtil.formatMoney(JsonUtil.optString(getCard(position), "minValue")) + "元-"
				+ StringUtil.formatMoney(JsonUtil.optString(getCard(position), "maxValue")) + "元";
		// Info and invoiceDiscount are not shown in the row; they are only passed on to the detail
		// screen.
		String info = JsonUtil.optString(getCard(position), "info");
		String invoiceDiscount = JsonUtil.optString(getCard(position), "invoiceDiscount");

		holder.name.setText(cardName);
		holder.value.setText("面值: " + cardValue);
		holder.discount.setText("折扣: " + cardDiscount);

		convertView.setOnClickListener(new GiftCardClickListener(this, cardName, discount, cardValue,cardId,info,invoiceDiscount));
		return convertView;
	}
}
