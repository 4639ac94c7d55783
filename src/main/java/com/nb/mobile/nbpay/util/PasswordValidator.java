/*
 * Checks a password and its confirmation together.
 */
package com.nb.mobile.nbpay.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 两次密码填写，判断合法性
 * 
 *
 */
public class PasswordValidator {

	private static boolean containsChinese(String pw){
		return Pattern.compile("[\u4e00-\u9fa5]").matcher(pw).find();
	}
	
	/**
	 * Only pw is checked for length 6 to 20 and for characters in U+4E00 to U+9FA5; pw2 must
	 * simply equal it.
	 */
	public static boolean isValidPassword(String pw,String pw2){
		return !TextUtils.isEmpty(pw) 
				&& !TextUtils.isEmpty(pw2)
				&& pw.length() >= 6 
				&& pw.length() <= 20 
				&& !containsChinese(pw) 
				&& pw.equals(pw2);
	}
}
