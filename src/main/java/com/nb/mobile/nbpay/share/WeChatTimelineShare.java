package com.nb.mobile.nbpay.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Differs from the web share only in request.scene (the timeline). It is set after super.prepareMessage, because the
 * request object is created there.
 */
public class WeChatTimelineShare extends WeChatWebShare {

	public WeChatTimelineShare(
			Activity activity, 
			String title, 
			String description,
			String url, 
			Bitmap thumbnail) {
		super(activity, title, description, url, thumbnail);
	}

	@Override
	protected void prepareMessage() {
		// Must run first, since it creates request.
		super.prepareMessage();
		request.scene = SendMessageToWX.Req.WXSceneTimeline;
	}

}
