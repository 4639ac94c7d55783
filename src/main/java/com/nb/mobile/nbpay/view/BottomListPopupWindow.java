/*
 * Popup anchored at the bottom that shows a vertical list of string choices above a cancel button.
 * The caller builds it, registers an OnItemClickListener, fills it with setItems and shows it with
 * showAt. Each row's ItemClickListener forwards its index to that listener. The cancel button and
 * taps on the content view dismiss the window. Row backgrounds depend on position, so the first
 * and last rows get distinct styles.
 */
package com.nb.mobile.nbpay.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.util.ResourceUtil;

import java.util.List;

/**
 * 位于底部的,以列表展示的选择.
 * 
 */
public class BottomListPopupWindow extends BasePopupWindow implements View.OnClickListener{
	private Context context;
	private boolean hasHeader=false;
	/**
	 * The content view fills the window. context is set only after the base constructor has
	 * already run initViews and bindEvents.
	 */
	public BottomListPopupWindow(Context context) {
		super(LayoutInflater.from(context).inflate(
				R.layout.comm_bottom_popwindow, null), LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		this.context = context;
	}
	//容器
	private LinearLayout itemContainer;
	private LayoutInflater inflater;
	
	/** 取消按钮 */
	private Button cancelButton;

	
	private View createItem(String text,int position,int total){
		return createItemView(text, position, total,false);
	}

	private View createItemView(String text,int position,int total,boolean isHeader) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.comm_bottom_popwindow_item, null);
		LinearLayout itemLayout = (LinearLayout) view
				.findViewById(R.id.comm_popwindow_item_layout);
		TextView itemText = (TextView)view.findViewById(R.id.comm_popwindow_item_txt);
		itemText.setText(text);
		if(isHeader){
			hasHeader = true;
			itemLayout.setBackgroundResource(R.drawable.selectpopwin_up);
			itemText.setTextColor(ResourceUtil.getColor(R.color.color_999999));
		}else{
		//如果是第一个且没有头信息,
		if(position == 0 && !hasHeader){
			itemLayout.setBackgroundResource(R.drawable.btn_selectpopwin_up);
			//最后一个
		}else if(position == total -1){
			itemLayout.setBackgroundResource(R.drawable.btn_selectpopwin_down);
			//其他
		}else{
			itemLayout.setBackgroundResource(R.drawable.btn_camp_selpopwin_center);
		}
		}
		// Each row captures its own index, which the listener later reports as the click position.
		view.setOnClickListener(new ItemClickListener(this,position));
		return view;
	}

	@Override
	public void initViews() {
		itemContainer = (LinearLayout) findChildView(R.id.comm_bottom_popwindow_layout);
		cancelButton = (Button) findChildView(R.id.camp_pop_cancle);

		hasHeader=false;
	}

	
	public void showAt(View parent){
		showAtLocation(parent,Gravity.BOTTOM, 0, 0);
	}
	OnItemClickListener itemClickListener;
	public void setOnItemClickListener(OnItemClickListener l){
		this.itemClickListener = l;
	}
	
	/**
	 * Each element is cast to String, so any other type throws ClassCastException. Null or empty
	 * lists add nothing. Repeated calls append rows instead of replacing them.
	 */
	public void setItems(@SuppressWarnings("rawtypes") List  items){
		if(items == null || items.size() ==0) return;
		for(int i=0;i<items.size();i++){
			String item = (String)items.get(i);
			itemContainer.addView(createItem(item, i, items.size()));
		}
	}

	public void bindEvents() {
		cancelButton.setOnClickListener(this);
		// Taps that reach the full-screen content view outside the rows dismiss the popup.
		contentView.setOnClickListener(new DismissClickListener(this));
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camp_pop_cancle:
			dismiss();
			break;
		}
	}
}
