/*
 * List adapter for bound bank cards held as Maps. getView shows "尾号" followed by
 * StringUtil.lastChars of "accountNo", plus the "bankName" value. Each recycled row caches its two
 * TextViews in a BankCardViewHolder tag.
 */
package com.nb.mobile.nbpay.fortune.mywallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.adapter.base.ArrayBackedAdapter;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.log.NbLog;

import java.util.Map;

public class BankCardAdapter extends ArrayBackedAdapter {

	/**
	 * 布局生成器
	 */
	private LayoutInflater inflater;

	/**
	 * 视图容器
	 */
	private BankCardViewHolder holder;

	public BankCardAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
    public Map getMapItem(int position){  
       // Items must be Map instances, so any other type throws ClassCastException.
       return (Map)this.items.get(position);
    }

	@Override
	public int getCount() {
		return this.items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getMapItem(position);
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
			view = inflater.inflate(R.layout.list_item_bind_bank_card, null);
	
			this.holder = new BankCardViewHolder();
			this.holder.bankNoView = (TextView) view
					.findViewById(R.id.bank_no);	
			this.holder.bankNameView =  (TextView) view
					.findViewById(R.id.bank_name);	



			view.setTag(this.holder);
		} else {
			this.holder = (BankCardViewHolder) view.getTag();
		}


		// String.valueOf turns a missing or null value into the text "null", which is then used as
		// the account number.
		String accountNo=String.valueOf(getMapItem(position).get("accountNo"));
		String bankNo = "尾号"+StringUtil.lastChars(accountNo, 4);

		holder.bankNoView.setText(bankNo);
		
		// The same String.valueOf rule applies here, so a missing bank name shows as "null".
		String bankName=String.valueOf(getMapItem(position).get("bankName"));		
		holder.bankNameView.setText(bankName);
		
		return view;
	}
}
