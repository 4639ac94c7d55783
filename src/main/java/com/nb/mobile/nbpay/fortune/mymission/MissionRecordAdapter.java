/*
 * List adapter for the mission order list. Its items are InvestOrder objects added by
 * MissionLoadCallback. getView fills each recycled row with the order's creation time, name,
 * formatted pay amount and a status text. Each row also gets a new MissionItemClickListener
 * carrying that order's id, which opens the detail screen through the owning fragment.
 */
package com.nb.mobile.nbpay.fortune.mymission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.config2.PayLabels;
import com.nb.mobile.nbpay.product.InvestOrder;
import com.nb.mobile.nbpay.ui.adapter.base.ArrayBackedAdapter;
import com.nb.mobile.nbpay.util.StringUtil;

import java.text.DecimalFormat;

class MissionRecordAdapter extends ArrayBackedAdapter {
	/**
	 * 所属列表页面
	 */
	final MissionListFragment fragment;

	/**
	 * 布局生成器
	 */
	private LayoutInflater inflater;

	/**
	 * 视图容器
	 */
	private MissionViewHolder holder;

	/**
	 * 金额格式(使用千分位)
	 */
	private DecimalFormat amountFormat;

	public MissionRecordAdapter(MissionListFragment fragment, Context context) {
		this.fragment = fragment;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		amountFormat = new DecimalFormat("###,###,##0.00");
	}

	/**
	 * 获取列表项
	 */
	public InvestOrder getRecord(int position) {
		// Items are assumed to be InvestOrder, so any other type in the list throws
		// ClassCastException here.
		return (InvestOrder) this.items.get(position);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across a refresh that clears the
		// list.
		return position;
	}

	/**
	 * 获取数据项视图
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row inflates the layout and caches its four TextViews in a holder stored as the
		// view tag. A recycled row reuses that tag, so findViewById runs only once per row view.
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_mission_record, null);

			// This field only holds the holder of the row being bound right now; it is not state
			// kept per position.
			this.holder = new MissionViewHolder(this);
			this.holder.statusView = (TextView) view
					.findViewById(R.id.task_status);
			this.holder.timeView = (TextView) view
					.findViewById(R.id.create_time);
			this.holder.amountView = (TextView) view.findViewById(R.id.amount);
			this.holder.nameView=(TextView)view.findViewById(R.id.name);

			view.setTag(this.holder);
		} else {
			this.holder = (MissionViewHolder) view.getTag();
		}
		String orderId= getRecord(position).getId();
		String status = getRecord(position).getStatus();
		this.holder.timeView.setText(getRecord(position)
				.getCreatedTime());
		this.holder.nameView.setText(getRecord(position)
				.getName());
		this.holder.amountView.setText(StringUtil.formatMoney(getRecord(position)
				.getPayAmount())+"元");
		// Business status "01" overrides the normal label. Otherwise the status code is looked up
		// in PayLabels.TASK_STATUS_LABELS, and a code missing from that map yields null, which the
		// TextView shows as empty text.
		String statusText = "01".equals(getRecord(position).getBusinessStatus())?"保证金已支付":(String) PayLabels.TASK_STATUS_LABELS.get(status);
		this.holder.statusView.setText(statusText);
		// A fresh listener is set on every bind and replaces the one from the row's previous
		// position, so a recycled row always opens its current order.
		view.setOnClickListener(new MissionItemClickListener(this,orderId));
		return view;
	}

}
