/*
 * Wraps one ShareBase and starts it: launch simply calls its share method.
 */
package com.nb.mobile.nbpay.share;

public class ShareLauncher {

	private ShareBase share;
	
	public ShareLauncher(ShareBase share){
		this.share = share;
	}
	
	public void launch(){
		share.share();
	}
}
