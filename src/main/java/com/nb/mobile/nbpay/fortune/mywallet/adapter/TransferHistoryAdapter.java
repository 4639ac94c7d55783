/*
 * List adapter for transfer history records held as JSONObjects, drawn with one of two row layouts
 * chosen by the record's "tradeMode". getView sends mode 0 to the expense layout and any other
 * mode to the income layout. Both layouts show "payAmount" with the 牛币 suffix and a status label
 * from getStatusLabel. getItemViewType returns the raw mode, so the list view hands each layout
 * only recycled rows of its own type.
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
import com.nb.mobile.nbpay.util.JsonUtil;

import org.json.JSONObject;

public class TransferHistoryAdapter extends ArrayBackedAdapter {


	/**
	 * 布局生成器
	 */
	private LayoutInflater inflater;

	/**
	 * 视图容器
	 */
	private TransferHistoryViewHolder holder;
	
	public TransferHistoryAdapter(Activity activity) {

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
	
	@Override
	public int getItemViewType(int position){  
       // ListView expects each type to lie between 0 and getViewTypeCount() - 1, so records must
       // carry tradeMode 0 or 1.
       return JsonUtil.optInt(getJsonItem(position), "tradeMode");
    }

	// Two row layouts (tradeMode 0 and 1), so the list recycles each row into its own layout.
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	


    @Override
    public View getView(int position, View view, ViewGroup parent) {
		
		// The convertView passed in already belongs to this position's type, so each branch can
		// reuse its tag holder as is.
		return (this.getItemViewType(position)==0?getExpenseView(position,view,parent):getIncomeView(position,view,parent));
		
		
	}
	
	/**
	 * 获取数据项视图
	 */
	private View getIncomeView(int position, View view, ViewGroup parent) {
		
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_transfer_history_income, null);
	
			this.holder = new TransferHistoryViewHolder();

			this.holder.itemView = view
					.findViewById(R.id.transfer_item);	
			this.holder.numberView = (TextView) view
					.findViewById(R.id.transfer_in_number);	
			this.holder.statusView = (TextView) view
					.findViewById(R.id.transfer_in_status);
			
			
			view.setTag(this.holder);
		} else {
			this.holder = (TransferHistoryViewHolder) view.getTag();
		}


		JSONObject record=getJsonItem(position);
		
		// The amount is shown exactly as stored, with no money formatting applied.
		holder.numberView.setText(JsonUtil.optString(record,"payAmount") + "牛币");
		
		String status = JsonUtil.optString(record,"status");
		holder.statusView.setText(getStatusLabel(status));
		
		return view;
	}

	
	/**
	 * 获取状态描述
	 */
	public static String getStatusLabel(String status) {

		String label = "";
		
		// A switch on a String needs a non-null value. Codes other than "00", "03" and "04" keep
		// the empty label; for example, "01" returns "".
		switch(status){
			case "00":
				label = "新建";
				break;
			case "03":
				label = "失败";
				break;
			case "04":
				label = "成功";
				break;				
		}
		
		return label;
	}
	
	/**
	 * 获取数据项视图
	 */
	private View getExpenseView(int position, View view, ViewGroup parent) {
		
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_transfer_history_expend, null);
	
			this.holder = new TransferHistoryViewHolder();

			this.holder.itemView = view
					.findViewById(R.id.transfer_item);	
			this.holder.numberView = (TextView) view
					.findViewById(R.id.transfer_out_number);	
			this.holder.statusView = (TextView) view
					.findViewById(R.id.transfer_out_status);

			
			view.setTag(this.holder);
		} else {
			this.holder = (TransferHistoryViewHolder) view.getTag();
		}


		
		JSONObject record=getJsonItem(position);
		
		holder.numberView.setText(JsonUtil.optString(record,"payAmount") + "牛币");
		
		String status = JsonUtil.optString(record,"status");
		holder.statusView.setText(getStatusLabel(status));
		
		return view;
	}

}
