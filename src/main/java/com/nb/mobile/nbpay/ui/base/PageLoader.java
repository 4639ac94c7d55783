package com.nb.mobile.nbpay.ui.base;

/**
 * 数据加载器
 */
public interface PageLoader {

}
