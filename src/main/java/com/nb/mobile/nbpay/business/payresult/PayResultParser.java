/*
 * Splits a payment result string into status, memo and result: parse strips all braces, then cuts
 * each value between its key and the next key, and isSuccess checks the status for 9000. Call
 * parse before reading any value, otherwise they stay null.
 */
package com.nb.mobile.nbpay.business.payresult;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付结果解析器
 * 格式: resultStatus={...};memo={...};result={...}
 */
public class PayResultParser{

	private String rawResult;
	public String resultStatus = null; // 9000:成功 4000:系统异常 4001:订单参数错误 6001：用户取消 6002:网络连接异常
	String memo = null; // 内容
	String result = null; // 内容
	public static final Map statusMessages = new HashMap();

	static {
		statusMessages.put("9000", "支付成功");
		statusMessages.put("4000", "系统异常");
		statusMessages.put("4001", "订单参数错误");
		statusMessages.put("6001", "用户取消支付");
		statusMessages.put("6002", "网络连接异常");
	}

	public PayResultParser(String result) {
		rawResult = result;
	}

	// 截取startTag之后、endTag之前的内容；出错时返回原字符串
	private String extract(String input, String startTag, String endTag) {
		// A missing endTag makes indexOf return -1, so substring throws and the catch leaves the
		// whole input as the value.
		String result = input;
		int tagStart = input.indexOf(startTag);
		int tagLength = startTag.length();
		try {
			int start = tagStart + tagLength;
			if (endTag != null) {
				result = input.substring(start, input.indexOf(endTag));
			} else {
				result = input.substring(start);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void parse() {
		try {
			// Example: "resultStatus={9000};memo={ok};result={x}" becomes
			// "resultStatus=9000;memo=ok;result=x", giving status 9000, memo ok and result x.
			String cleaned = this.rawResult.replace("{", "").replace("}", "");
			resultStatus = extract(cleaned, "resultStatus=", ";memo");
			memo = extract(cleaned, "memo=", ";result");
			result = extract(cleaned, "result=",null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public boolean isSuccess() {
		return "9000".equals(resultStatus);
	}

}
