/*
 * Names the four server environments that ServerConfig.setEnvironment chooses between.
 */
package com.nb.mobile.nbpay.config;

public enum Environment {
	/**
	 * 生产环境
	 */
	PRD,
	/**
	 * 准生产环境
	 */
	PRE,
	/**
	 * 系统集成测试环境
	 */
	SIT,
	/**
	 * 开发测试环境
	 */
	DEV
}
