/*
 * List adapter for transfer contacts held as JSONObjects. Each row shows the contact's login name
 * and name. Its transfer_item view gets a TransferItemClickListener holding the user id, name and
 * login name. That listener uses this adapter's activity field to open the contact's transfer
 * history.
 */
package com.nb.mobile.nbpay.fortune.mywallet.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.adapter.base.ArrayBackedAdapter;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.log.NbLog;

import org.json.JSONObject;

public class TransferAdapter extends ArrayBackedAdapter {

	/**
	 * 布局生成器
	 */
	private LayoutInflater inflater;

	/**
	 * 视图容器
	 */
	private TransferViewHolder holder;
	
	/**
	 * 所属页面
	 */
	BaseActivity activity;
	public TransferAdapter(Activity activity) {

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The cast throws ClassCastException unless the Activity passed in is a BaseActivity.
		// TransferItemClickListener calls showFragment through this field.
		this.activity=(BaseActivity)activity;
	}

	/**
	 * 获取列表项转换成json格式
	 */
	public JSONObject getJsonItem(int position) {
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
		NbLog.debug("position:"+position);
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_transfer, null);
	
			this.holder = new TransferViewHolder();
			this.holder.itemView = view
					.findViewById(R.id.transfer_item);	
			this.holder.loginIdView =  (TextView) view
					.findViewById(R.id.transfer_loginid);	
			this.holder.nameView =  (TextView) view
					.findViewById(R.id.transfer_name);	



			view.setTag(this.holder);
		} else {
			this.holder = (TransferViewHolder) view.getTag();
		}


		String transferUserId=JsonUtil.optString(getJsonItem(position), "transferUserId");
		String transferUserName=JsonUtil.optString(getJsonItem(position), "transferUserName");
		String transferUserLoginName=JsonUtil.optString(getJsonItem(position), "transferUserLoginName");
		
		holder.loginIdView
				.setText(transferUserLoginName);
		holder.nameView
		.setText(transferUserName);
		// The listener goes on the inner transfer_item view, not on the whole row. It is replaced
		// on every bind, so a recycled row carries the current record's values.
		holder.itemView.setOnClickListener(new TransferItemClickListener(this,transferUserId,transferUserName,transferUserLoginName));

		
		return view;
	}
}
