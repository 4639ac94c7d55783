/*
 * Wraps android.util.Log so that every message is written only when AppConfig reports debug mode,
 * and nothing is logged otherwise. Most methods use the fixed tag "nbpay_" or build one with
 * tagName, classTag or objectTag. The Throwable variants log an empty message with the stack
 * trace, and warnForObject first cuts that trace to its top frame.
 */
package com.nb.mobile.nbpay.log;

import android.text.TextUtils;
import android.util.Log;

import com.nb.mobile.nbpay.config.AppConfig;

public final class NbLog {

	/**
	 * Equals 6, the prefix length that tagName subtracts from the 23-character budget.
	 */
	private static final int prefixLength = "nbpay_".length();

	public static String classTag(Class<?> klass) {
		String tag = klass.getSimpleName();
		return tagName(tag);
	}

	/**
	 * A String argument is used as the tag itself; any other object gives its simple class name,
	 * so com.x.Foo becomes Foo.
	 */
	private static String objectTag(Object object) {
		String className = object.getClass().getName();
		if ("java.lang.String".equals(className)) {
			className = object.toString();
		} else {
			int loc = className.lastIndexOf('.');
			if (loc > 0) {
				className = className.substring(loc + 1);
			}
		}
		return className;
	}

	public static void debug(String message) {
		if (AppConfig.getInstance().isDebug()) {
			Log.d("nbpay_", message);
		}
	}

	public static void debugWithTag(String tag, String message) {
		if (!AppConfig.getInstance().isDebug()) {
			return;
		}
		if (message == null) {
			return;
		}
		Log.d(tag, message);
	}

	public static void logThrowable(Throwable throwable) {
		if (AppConfig.getInstance().isDebug()) {
			Log.e("nbpay_", "", throwable);
		}
	}

	public static void error(String message) {
		errorWithTag("nbpay_", message);
	}

	public static void errorForClass(Class<?> cls, Throwable throwable) {
		if (AppConfig.getInstance().isDebug()) {
			Log.e(classTag(cls), "", throwable);
		}
	}

	public static void errorWithTag(String tag, String message) {
		if (!AppConfig.getInstance().isDebug()) {
			return;
		}

		// Null or empty messages are dropped before reaching Log.e.
		if (TextUtils.isEmpty(message)) {
			return;
		}
		Log.e(tag, message);
	}

	public static void errorOf(Throwable throwable) {
		if (AppConfig.getInstance().isDebug()) {
			Log.e("", "", throwable);
		}
	}

	public static void info(String tag, String message) {
		if (AppConfig.getInstance().isDebug()) {
			Log.i(tag, message);
		}
	}

	// Prefixes the name and shortens it to fit Android's 23-character tag limit.
	public static String tagName(String className) {
		// Names up to 17 characters are kept whole, which gives at most 23. Longer names are cut
		// to 16, so a 20-character name yields "nbpay_" plus its first 16 characters, a
		// 22-character tag.
		return className.length() > 23 - prefixLength ? "nbpay_"
				+ className.substring(0, 23 - prefixLength - 1)
				: "nbpay_" + className;
	}

	public static void warn(String message) {
		if (AppConfig.getInstance().isDebug()) {
			Log.w("nbpay_", message);
		}
	}

	public static void warnForObject(Object object, Throwable t) {
		if (AppConfig.getInstance().isDebug()) {
			Log.w(objectTag(object), "", trimStackTrace(t));
		}
	}

	private static Throwable trimStackTrace(Throwable t) {
		StackTraceElement[] traces = t.getStackTrace();
		// Replaces the trace in place with only its first frame, so the caller's Throwable is
		// changed as well.
		t.setStackTrace(new StackTraceElement[] { traces[0] });
		return t;
	}

	public static void warnWithTag(String tag, String message) {
		if (AppConfig.getInstance().isDebug()) {
			Log.w(tag, message);
		}
	}

}
