/*
 * Trims a string at its first delimiter and hides the soft keyboard for an activity.
 */
package com.nb.mobile.nbpay.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.nb.mobile.nbpay.NbApp;

/**
 * 用于处理键盘隐藏
 * 
 *
 */
public class KeyboardUtil {

	public static String cutAtDelimiter(String string) {
	    int delimiterIndex;
		delimiterIndex = string.indexOf('&');
        // '<' is searched only when no '&' exists. A delimiter at index 0 returns the string
        // unchanged, so "a=1&b" gives "a=1" but "&x" stays "&x".
        if (delimiterIndex == -1) {
            delimiterIndex = string.indexOf('<');
        }
        if (delimiterIndex > 0) {
            return string.substring(0, delimiterIndex);
        }
        return string;
    }
	
	 public static void hideKeyboard(Activity activity) {
        // Without a focused view or its window token nothing happens.
        if (activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null) {
        	InputMethodManager imm = (InputMethodManager) NbApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
