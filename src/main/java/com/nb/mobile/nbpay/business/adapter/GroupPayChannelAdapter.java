/*
 * Lists payment channels as checkable rows, each row being a Map whose payChannel entry is looked
 * up in PayLabels.CHANNEL_LABELS to get its label. Every row shows the same amount field,
 * formatted and followed by 元, plus a check box driven by a static map from position to Boolean.
 * The constructor fills that map from its list with only position 0 checked. getView only reads
 * the map, so callers change selections through getCheckedStates.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.config2.PayLabels;
import com.nb.mobile.nbpay.ui.adapter.base.ArrayBackedAdapter;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.log.NbLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupPayChannelAdapter extends ArrayBackedAdapter {

	/**
	 * Static, so every instance shares it and each new adapter replaces it; its keys are boxed
	 * positions.
	 */
	private static HashMap checkedStates;
	private LayoutInflater inflater;
	private GroupPayChannelHolder holder;
	public String amount;

	public GroupPayChannelAdapter(Activity activity, List data) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		checkedStates = new HashMap();
		initCheckedStates(data);
	}

	public static HashMap getCheckedStates() {
		return checkedStates;
	}

	/**
	 * The list must be non-null, and its size must cover every row bound later, since getView
	 * unboxes the value for each position. For three channels the map becomes {0=true, 1=false,
	 * 2=false}.
	 */
	private void initCheckedStates(List data) {
		for (int i = 0; i < data.size(); i++) {
			if (i == 0) { // 初始化第一项为选中状态
				getCheckedStates().put(i, true);
			} else {
				getCheckedStates().put(i, false);
			}
		}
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
			convertView = inflater.inflate(R.layout.list_item_grouppaychannel, null);
			holder = new GroupPayChannelHolder();
			holder.name = (TextView) convertView.findViewById(R.id.channel_name);
			holder.money = (TextView) convertView.findViewById(R.id.channel_money);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.channel_select);

			convertView.setTag(holder);
		} else {
			holder = (GroupPayChannelHolder) convertView.getTag();
		}

		Map<String, String> map = (Map) items.get(position);

		String channel = map.get("payChannel").toString();

		holder.name.setText((CharSequence) PayLabels.CHANNEL_LABELS.get(channel));
		// Set by the caller before the list is drawn; the same amount appears on every row.
		holder.money.setText(StringUtil.formatMoney(amount) + "元");
		holder.money.setVisibility(View.VISIBLE);
		holder.checkBox.setChecked((Boolean) getCheckedStates().get(position));

		return convertView;
	}

}
