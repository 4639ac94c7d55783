/*
 * Turns pull gestures on the gift card list into requests. A refresh always asks for page 1, and a
 * load-more asks for pageCounter.getPage(). Both first set isRefresh and then ask without the
 * progress dialog.
 */
package com.nb.mobile.nbpay.business.giftcard;

import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.view.PullDownListener;

class GiftcardPullDownListener implements PullDownListener {
	final GiftcardListFragment fragment;

	GiftcardPullDownListener(GiftcardListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		NbLog.debugWithTag("TaskFragment", "OnPullDownListener--onRefresh");
		fragment.isRefresh = true;
		fragment.requestList("1", false);
	}

	@Override
	public void onLoadMore() {
		NbLog.debugWithTag("TaskFragment", "OnPullDownListener--onLoadMore");
		// Load-more asks for pageCounter's next page only when it reports more; otherwise no
		// request is sent.
		if (fragment.pageCounter.hasNextPage()) {
			fragment.isRefresh = false;
			fragment.requestList(Integer.toString(fragment.pageCounter.getPage()),
					false);
		}
	}
}
