/*
 * List adapter for balance records held as JSONObjects. getView binds each recycled row's type
 * name and date. It then shows the 牛币 amount ("nbSum") and the money amount ("ccySum") only when
 * each is non-empty and not the string "0". The row's four TextViews are cached in a
 * BalanceRecordViewHolder tag, so a reused row skips the lookups.
 */
package com.nb.mobile.nbpay.fortune.mywallet.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.adapter.base.ArrayBackedAdapter;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.StringUtil;

import org.json.JSONObject;

public class BalanceRecordAdapter extends ArrayBackedAdapter {

	/**
	 * 布局生成器
	 */
	private LayoutInflater inflater;

	/**
	 * 视图容器
	 */
	private BalanceRecordViewHolder holder;

	public BalanceRecordAdapter(Activity activity) {

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 获取列表项转换成json格式
	 */
	public JSONObject getJsonItem(int position) {
		// Items must be JSONObject, so any other type throws ClassCastException.
		return (JSONObject) this.items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getJsonItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	/**
	 * 获取数据项视图
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
	
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_myfinance, null);
	
			this.holder = new BalanceRecordViewHolder();
			this.holder.recordType = (TextView) view
					.findViewById(R.id.record_type);
			this.holder.recordDate = (TextView) view
					.findViewById(R.id.record_date);
			this.holder.nbBalanceView = (TextView) view
					.findViewById(R.id.record_nb_balance);
			this.holder.rmbBalanceView = (TextView) view
					.findViewById(R.id.record_rmb_balance);

			view.setTag(this.holder);
		} else {
			this.holder = (BalanceRecordViewHolder) view.getTag();
		}

		JSONObject json = getJsonItem(position);

		holder.recordType.setText(JsonUtil.optString(json, "bizTypeName"));
		holder.recordDate.setText(JsonUtil.optString(json, "date"));
		
		String nbBalance = JsonUtil.optString(json, "nbSum");
		// The test is on the string itself: "0" hides the view, but "0.00" or "0.0" still shows
		// it.
		if (TextUtils.isEmpty(nbBalance) || "0".equals(nbBalance)) {
			holder.nbBalanceView.setVisibility(View.GONE);
		} else {
			// Visibility is set back to VISIBLE because a recycled row may have been hidden for an
			// earlier record.
			holder.nbBalanceView.setText(nbBalance + "牛币");
			holder.nbBalanceView.setVisibility(View.VISIBLE);
		}
		
		String rmbBalance = JsonUtil.optString(json, "ccySum");
		if (TextUtils.isEmpty(rmbBalance) || "0".equals(rmbBalance)) {
			holder.rmbBalanceView.setVisibility(View.GONE);
		} else {
			// Unlike the 牛币 amount, the money amount passes through StringUtil.formatMoney before
			// the 元 suffix is added.
			holder.rmbBalanceView.setText(StringUtil.formatMoney(rmbBalance)+"元");
			holder.rmbBalanceView.setVisibility(View.VISIBLE);
		}	
		
		return view;
	}
}
