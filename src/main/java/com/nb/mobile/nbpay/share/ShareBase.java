/*
 * Holds the activity and page content that a share channel sends; subclasses implement share and
 * build their message in prepareMessage.
 */
package com.nb.mobile.nbpay.share;

import android.app.Activity;
import android.graphics.Bitmap;

public abstract class ShareBase {

	protected String description;
	protected String title;
	protected Bitmap thumbnail;
	protected String url;
	protected Activity activity;
	
	public ShareBase(Activity activity,
					String title,
					String description,
					String url,
					Bitmap thumbnail){
		this.activity = activity;
		this.title = title;
		this.description = description;
		this.url = url;
		this.thumbnail = thumbnail;
	}
	
	public abstract void share();
	
	/**
	 * WeChatWebShare calls this from share just before sending.
	 */
	protected abstract void prepareMessage();
}
