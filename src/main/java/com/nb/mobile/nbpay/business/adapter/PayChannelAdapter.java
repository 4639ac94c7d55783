/*
 * Lists payment channels held as Maps, labelling each row from PayLabels.CHANNEL_LABELS by its
 * payChannel code and choosing the icon by matching that code in a switch. Only the 10001 channel
 * shows an amount, taken from the public amount field and followed by 牛币; the other three listed
 * codes hide the amount view. The caller sets amount before the list is drawn.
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
import com.nb.mobile.nbpay.config2.PayLabels;
import com.nb.mobile.nbpay.ui.adapter.base.ArrayBackedAdapter;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.log.NbLog;

import java.util.Map;

public class PayChannelAdapter extends ArrayBackedAdapter {

	private LayoutInflater inflater;
	private PayChannelHolder holder;
	/**
	 * Shown only on the 10001 row, after passing through StringUtil.defaultIfEmpty with "0" as the
	 * default.
	 */
	public String amount;

	public PayChannelAdapter(Activity activity) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 得到当前的支付渠道
	 * 
	 * @param position
	 *            支付渠道条目
	 * @return 当前的 支付渠道 Map
	 */
	public Map getChannel(int position) {
		return (Map) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 得到当前的支付渠道
	 * 
	 * @param position
	 *            支付渠道条目
	 * @return 当前的 支付渠道 Map
	 */
	@Override
	public Object getItem(int position) {
		return getChannel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取 支付渠道 条目页面
	 * 
	 * @param position
	 *            支付渠道 条目
	 * @param convertView
	 *            条目视图
	 * @param parent
	 *            被显示的ListView
	 * 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        NbLog.debug("position:" + position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_paychannel, null);
			holder = new PayChannelHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.channel_name);
			holder.typeImage = (ImageView) convertView.findViewById(R.id.channel_icon);
			holder.amountText = (TextView) convertView.findViewById(R.id.channel_money);

			convertView.setTag(holder);
		} else {
			holder = (PayChannelHolder) convertView.getTag();
		}

		Map<String, String> map = (Map) items.get(position);

		// Each row's map needs a payChannel entry; a missing one makes toString throw
		// NullPointerException.
		String channel = map.get("payChannel").toString();

		holder.nameText.setText((CharSequence) PayLabels.CHANNEL_LABELS.get(channel));

		// A switch on strings compares with equals, so the code must match exactly; "010001" fits
		// no case.
		switch (channel) {
		case "10001":
			holder.typeImage.setImageResource(R.drawable.paychannel_nb);
			holder.amountText.setText(StringUtil.defaultIfEmpty(amount, "0") + "牛币");
			holder.amountText.setVisibility(View.VISIBLE);
			break;
		case "30001":
			holder.typeImage.setImageResource(R.drawable.paychannel_alipay);
			// Hidden on these rows because a reused view may still show the amount from a 10001
			// row.
			holder.amountText.setVisibility(View.GONE);
			break;
		case "30002":
			holder.typeImage.setImageResource(R.drawable.paychannel_weixin);
			holder.amountText.setVisibility(View.GONE);
			break;
		case "30003":
			holder.typeImage.setImageResource(R.drawable.paychannel_union);
			holder.amountText.setVisibility(View.GONE);
			break;
		}

		return convertView;
	}

}
