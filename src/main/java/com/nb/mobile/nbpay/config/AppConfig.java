/*
 * Process-wide singleton that holds the debug switch and the server environment.
 */
package com.nb.mobile.nbpay.config;

/**
 * app相关配置
 */
public class AppConfig {
	
	private static AppConfig instance = new AppConfig();
	
	/**
	 * 调试开关，默认关闭
	 */
	private boolean debug = false;
	
	private Environment environment = Environment.PRD;
	
	private AppConfig() {
		
	}

	public static AppConfig getInstance()
	{
		return instance;
	}

	public boolean isDebug() {
		return debug;
	}
	
	/**
	 * With the system property nbpay.server set (a server on this machine), DEV, whose base URL
	 * and key ServerConfig then takes from nbpay.server and nbpay.publicKey.
	 */
	public Environment getEnvironment(){
		// The property is checked on every call, so once it is set, later callers get DEV.
		// Otherwise the stored value, PRD, applies, since nothing here changes it.
		if (System.getProperty("nbpay.server") != null) {
			return Environment.DEV;
		}
		return environment;
	}
}
