/*
 * Runnable that reports the first visible position and visible child count of the owner's list
 * view to its scroll listener, if one is set.
 */
package com.nb.mobile.nbpay.view;

 class PullDownScrollRunnable implements Runnable {
	final PullDownView owner;
	PullDownScrollRunnable(PullDownView owner){
		this.owner =owner;
	}
	@Override
	public void run() {

		if (null != owner.scrollListener) {
			
			int first = owner.listView.getFirstVisiblePosition();
			int count = owner.listView.getChildCount();
			owner.scrollListener.onPositionChanged(first, count);
		}
	}

}
