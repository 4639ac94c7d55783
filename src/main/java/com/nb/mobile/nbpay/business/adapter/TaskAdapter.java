/*
 * Binds ProductInfo items from ArrayBackedAdapter's items list to task rows: getView inflates or
 * recycles a row, fills its text and status icon, and attaches a TaskClickListener that opens the
 * item's detail through the hosting activity.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.product.ProductInfo;
import com.nb.mobile.nbpay.ui.adapter.base.ArrayBackedAdapter;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.MathUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.log.NbLog;

public class TaskAdapter extends ArrayBackedAdapter {
	/**
	 * Reassigned on every getView call; it only refers to the right row while that row is being
	 * bound.
	 */
	private TaskViewHolder holder;
	private LayoutInflater inflater;
	BaseActivity activity;

	public TaskAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Throws ClassCastException unless the context is a BaseActivity, which TaskClickListener
		// needs for showing fragments.
		activity = (BaseActivity) context;
	}

	public ProductInfo getTask(int pos) {
		return (ProductInfo) items.get(pos);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return getTask(index);
	}

	@Override
	public long getItemId(int index) {

		// The position doubles as the id.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		NbLog.debug("position:" + index);
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.list_item_task, null);
			holder = new TaskViewHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.task_txt_name);
			holder.profitText = (TextView) convertView
					.findViewById(R.id.task_txt_profit);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.task_txt_amount);
			holder.progressText = (TextView) convertView
					.findViewById(R.id.task_txt_progress);
			holder.typeImage = (ImageView) convertView
					.findViewById(R.id.task_img_type);
			// The tag lets a recycled row reuse its looked-up views in the else branch.
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
		}
		ProductInfo taskInfo = getTask(index);
		holder.nameText.setText(taskInfo.getName());
		holder.profitText.setText(taskInfo.getProfit() + "%");
		holder.amountText.setText(StringUtil.formatMoney(taskInfo.getAmount()));
		//投资进度
		holder.progressText.setText(MathUtil.percentageOfDifference(taskInfo.getNumber(), taskInfo.getUsableNumber()));
		// Only the exact string "0" selects the sold-out icon; null or "0.00" gets the hot icon.
		if("0".equals(taskInfo.getUsableNumber())){
			holder.typeImage.setImageResource(R.drawable.icon_sell_done);
		}else{
			holder.typeImage.setImageResource(R.drawable.icon_hot);
		}
		// Set on every bind so a recycled row opens the item now at this position.
		convertView.setOnClickListener(new TaskClickListener(this, taskInfo));
		return convertView;
	}

}
