/*
 * Creates the com.alipay SDK object with the fragment's activity and payHandler on its own thread,
 * calls a with the stored alipayInfo, and posts the returned string to payHandler as message 1,
 * which PayHandler parses.
 */
package com.nb.mobile.nbpay.pay;

import android.os.Message;

class AlipayThread extends Thread {
    final AlipayOrderCallback callback;

    AlipayThread(AlipayOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        com.alipay.android.app.sdk.a_2 alipay = new com.alipay.android.app.sdk.a_2(callback.fragment.getActivity(), callback.fragment.payHandler);
        String result = alipay.a(callback.fragment.alipayInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        callback.fragment.payHandler.sendMessage(msg);
    }
}
