/*
 * Calls the Alipay SDK on a worker thread with the order string that AlipayOrderCallback stored,
 * then posts the returned string as a what=1 message to the fragment's alipayHandler, which is a
 * PayResultHandler unless a subclass supplied its own handler.
 */
package com.nb.mobile.nbpay.ui.base;

import android.os.Message;

class AlipayPayThread extends Thread {
    final AlipayOrderCallback callback;

    AlipayPayThread(AlipayOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        com.alipay.android.app.sdk.a_2 alipay = new com.alipay.android.app.sdk.a_2(callback.fragment.getActivity(), callback.fragment.alipayHandler);
        // 调用支付接口，获取支付结果
        String result = alipay.a(callback.fragment.alipayOrderInfo);

        Message msg = new Message();
        msg.what = 1; // value 1 for alipay
        msg.obj = result;
        callback.fragment.alipayHandler.sendMessage(msg);
    }
}
