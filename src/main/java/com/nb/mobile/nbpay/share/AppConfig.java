package com.nb.mobile.nbpay.share;

public class AppConfig {
	/**
	 * Read once, when this class is initialised. A later reassignment of the ServerConfig field is
	 * not seen here.
	 */
	public static final String inviteUrl = com.nb.mobile.nbpay.config.ServerConfig.getInstance().inviteUrl;
}
