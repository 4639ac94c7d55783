/*
 * Renders ProductInfo entries as investment product rows and opens a detail screen when a row is
 * tapped. getView builds display strings from each product: a formatted minimum purchase followed
 * by 元起购, a term in days, a sold percentage from MathUtil.percentage, and the expected annualized
 * return with a percent sign. It then picks a sell-status icon. Each bind attaches a new
 * FinanceClickListener that carries the product, and the listener reaches the hosting BaseActivity
 * through this adapter's activity field.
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
import com.nb.mobile.nbpay.model.trade.ProductInfo;
import com.nb.mobile.nbpay.ui.adapter.base.ArrayBackedAdapter;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.MathUtil;
import com.nb.mobile.nbpay.util.StringUtil;

/**
 * 项目列表 适配器
 */
public class FinanceAdapter extends ArrayBackedAdapter {
	private FinanceHolder holder;
	private LayoutInflater inflater;
	/**
	 * Package-visible so that FinanceClickListener can call showFragment on it; the constructor
	 * needs the Activity to be a BaseActivity, or its cast throws ClassCastException.
	 */
	BaseActivity activity;

	public FinanceAdapter(Activity activity) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = (BaseActivity) activity;
	}

	/**
	 * 得到当前的产品
	 * 
	 * @param position
	 *            产品条目
	 * @return 当前的 ProductInfo 产品对象
	 */
	public ProductInfo getProduct(int position) {
		return (ProductInfo) items.get(position);
	}

	/**
	 * 得到当前的产品
	 * 
	 * @param position
	 *            产品条目
	 * @return 当前的 ProductInfo 产品对象
	 */
	@Override
	public Object getItem(int position) {
		return getProduct(position);
	}

	/**
	 * 获取项目条目页面
	 * 
	 * @param position
	 *            条目
	 * @param convertView
	 *            条目视图
	 * @param parent
	 *            被显示的ListView
	 * 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_finance, null);
			holder = new FinanceHolder();
			holder.name = (TextView) convertView.findViewById(R.id.finance_txt_name);
			holder.minPrice = (TextView) convertView.findViewById(R.id.finance_txt_min_price);
			holder.dueTime = (TextView) convertView.findViewById(R.id.finance_txt_due_time);
			holder.progress = (TextView) convertView.findViewById(R.id.finance_txt_progress);
			holder.expectReturn = (TextView) convertView.findViewById(R.id.finance_txt_expect);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.finance_img_type);

			convertView.setTag(holder);
		} else {
			holder = (FinanceHolder) convertView.getTag();
		}

		ProductInfo product = getProduct(position);

		String name = product.getProductName();
		String minPrice = StringUtil.formatMoney(product.getMinPrice()) + "元起购";
		// With a due time of 30 this yields " 期限30天", leading space included.
		String dueTime = " 期限" + product.getDueTime() + "天";
		// Total count goes first and sold count second, the same order FinanceClickListener uses,
		// so the row and the detail arguments agree.
		String progress = MathUtil.percentage(product.getTotalCount(), product.getSoldCount());
		String expectReturn = product.getExpectAnnualizedReturn() + "%";

		holder.name.setText(name);
		holder.minPrice.setText(minPrice);
		holder.dueTime.setText(dueTime);
		holder.progress.setText(progress);
		holder.expectReturn.setText(expectReturn);

		// Status codes are compared as exact strings, so "02" matches none of these branches and
		// the row shows no icon.
		if ("2".equals(product.getSellStatus())) {
			holder.typeIcon.setImageResource(R.drawable.icon_sell_done);
		} else if ("3".equals(product.getSellStatus())) {
			holder.typeIcon.setImageResource(R.drawable.icon_sell_waitsell);
		} else if ("4".equals(product.getSellStatus())) {
			holder.typeIcon.setImageResource(R.drawable.icon_hot);
		} else {
			holder.typeIcon.setImageDrawable(null);
		}

		// A new listener is attached on each bind because a reused view must open the product now
		// at this position, not the one it showed before.
		convertView.setOnClickListener(new FinanceClickListener(this, product));
		return convertView;
	}
}
