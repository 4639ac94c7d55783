/*
 * Runs while the minus button is held: after each 200 ms sleep it posts message 1 to
 * fragment.handler, which lowers the quantity, until repeating turns false.
 */
package com.nb.mobile.nbpay.business.giftcard;

class MinusRepeatThread extends Thread {
	final GiftcardDetailFragment fragment;

	MinusRepeatThread(GiftcardDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		while (fragment.repeating) {
			try {
				Thread.sleep(200);
				fragment.handler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			super.run();
		}
	}
}
