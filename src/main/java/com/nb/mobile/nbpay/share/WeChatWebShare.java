/*
 * Shares a web link to WeChat: share checks that the app is installed, prepareMessage packs url,
 * title, description and PNG thumbnail into a request, and sendReq sends it.
 */
package com.nb.mobile.nbpay.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.wxapi.WechatApiHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WeChatWebShare extends ShareBase {

	protected SendMessageToWX.Req request;
	private IWXAPI api;
	
	public WeChatWebShare(
			Activity activity, 
			String title, 
			String description, 
			String url, 
			Bitmap thumbnail){
		super(activity,title,description,url,thumbnail);
		api = WechatApiHelper.createApi(activity);
	}
	
	/**
	 * The postfix followed by the current millisecond count, or the count alone when postfix is
	 * null.
	 */
	private String buildUniqueId(String postfix){
		return postfix == null ? String.valueOf(System.currentTimeMillis())
				: (postfix + System.currentTimeMillis());
	}

	@Override
	public void share() {
		if (!api.isWXAppInstalled()) {
            ToastUtil.showText("请先安装微信客户端");
            // Returning here skips prepareMessage, so the thumbnail is not recycled and no request
            // is built.
            return;
        }
		// Must precede sendReq, since request is created there; a subclass can set more fields
		// after calling it.
		prepareMessage();
		api.sendReq(request);
	}

	@Override
	protected void prepareMessage() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = this.url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.thumbData = BitmapUtil.toPngBytes(thumbnail, true);
        request = new SendMessageToWX.Req();
        request.transaction = buildUniqueId("webpage");
        request.message = msg;
	}

}
