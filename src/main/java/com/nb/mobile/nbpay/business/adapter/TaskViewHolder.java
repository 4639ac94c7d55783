/*
 * Holds one task row's views so recycled rows skip repeated findViewById lookups.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TaskViewHolder{
	TextView nameText;
	TextView profitText;//收益
	TextView amountText;//投资额度
	TextView progressText;//投资进度
	ImageView typeImage;//投资状态
	
}
