package com.nb.mobile.nbpay.view;

/**
 * Receives the zero-based row index from the list given to BottomListPopupWindow.setItems.
 */
public interface OnItemClickListener {
	/**
	 * 点击Item事件
	 * @param position
	 */
	public void onItemClick(int position);

}
