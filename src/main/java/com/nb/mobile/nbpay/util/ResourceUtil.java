/*
 * Resolves strings, format strings and colours through the NbApp instance's resources, so callers
 * need no Context of their own.
 */
package com.nb.mobile.nbpay.util;

import com.nb.mobile.nbpay.NbApp;

public class ResourceUtil {
	public static String getString(int id) {
		return NbApp.getInstance().getResources().getString(id);
	}
	
	public static String getFormattedString(int id, Object... args){
		return NbApp.getInstance().getResources().getString(id, args);
	}
	
	public static int getColor(int id) {
		return NbApp.getInstance().getResources().getColor(id);
	}

}
