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
	
	private Environment2 environment = Environment2.PRD;
	
	private AppConfig() {
		
	}

	public static AppConfig getInstance()
	{
		return instance;
	}

	public boolean isDebug() {
		return debug;
	}
	
	public Environment2 getEnvironment(){
		return environment;
	}
}
