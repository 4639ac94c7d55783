/*
 * Holds static lookup tables that turn codes into Chinese display labels. The maps are keyed by
 * status or channel code strings, and the arrays are read by position.
 */
package com.nb.mobile.nbpay.config2;

import java.util.HashMap;
import java.util.Map;

public class PayLabels {

    /**
     * Raw HashMap, so get returns Object and callers must cast to String; a code that is not
     * listed yields null.
     */
    public static final Map TASK_STATUS_LABELS = new HashMap();
    static {
        TASK_STATUS_LABELS.put("00", "进行中");
        TASK_STATUS_LABELS.put("01", "已完成");
        TASK_STATUS_LABELS.put("02", "失败");
    }

    public static final Map CHANNEL_LABELS = new HashMap();
    static {
        CHANNEL_LABELS.put("10001", "牛币支付");
        CHANNEL_LABELS.put("30001", "支付宝支付");
        CHANNEL_LABELS.put("30002", "微信支付");
        CHANNEL_LABELS.put("30003", "银联支付");
    }

    /**
     * Read by index, so the order of entries is the meaning of each position and must not be
     * rearranged.
     */
    public static final String[] ORDER_STATUS_NAMES = {"待支付", "已支付", "已结算", "已关闭"};

    public static final String[] CHANNEL_NAMES = {"牛币支付 ", "微信支付", "支付宝支付", "银联支付", "微信+牛币", "支付宝+牛币", "银联+牛币",
            "线下支付"};
}
