/*
 * String helpers for phone numbers, blank checks and money amounts; amounts pass as text, either
 * in yuan with decimals or as whole cents.
 */
package com.nb.mobile.nbpay.util;

import android.text.TextUtils;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
  /**
   * 截取末尾指定长度的字符串
   * 
   * @param str 待截取字符串
   * @param strLength 截取长度
   * @return 指定长度的字符串
   */
  public static String lastChars(String str, int strLength) {
    // A strLength above the string's length gives a negative index and throws.
    return str.substring(str.length() - strLength);
  }

  /**
   * 字符串为空时返回默认值
   * 
   * @param str 待检查字符串
   * @param defaultStr 默认值
   * @return 原字符串或默认值
   */
  public static String defaultIfEmpty(String str, String defaultStr) {

    return isBlank(str) ? defaultStr : str;
  }

  /**
   * 判断输入框的phone合法性
   */
  public static boolean isPhoneNumberInput(EditText editText) {
    final String str = editText.getText().toString();
    return isPhoneNumber(str);
  }

  public static boolean isPhoneNumber(String str) {
    // Exactly 11 digits starting with 1.
    String strPattern = "^1\\d{10}$";
    Pattern p = Pattern.compile(strPattern);
    Matcher m = p.matcher(str);
    return m.matches();
  }

  /**
   * 判断字符串是否为空：为NULL或只含空白时返回TRUE，否则返回FALSE
   * 
   * @param str 待检查字符串
   * @return 是否为空
   */
  public static boolean isBlank(String str) {
    // Blank means null, empty or only whitespace as trim sees it.
    return str == null || str.trim().length() == 0;
  }

  /**
   * 将字符串转成以分为单位的Long字符串
   * 
   * @param price 数值字符串（元，2位小数）
   * 
   */
  public static String toCents(String price) {
    if (TextUtils.isEmpty(price)) {
      price = "0";
    }
    // 去除分隔符
    price = price.replaceAll("\\$|\\￥|\\,", "");

    Long cents = 0L;
    // 小数点位置
    int dotIndex = price.indexOf(".");
    // 数值总位数
    int len = price.length();
    // Truncates, never rounds, to two decimals after $, ￥ and commas are removed: "12.345" gives
    // "1234", "12.3" gives "1230", "12." gives "1200", "1,234" gives "123400", empty gives "0".
    if (dotIndex == -1) {
      cents = Long.valueOf(price + "00");
    } else if (len - dotIndex >= 3) {
      cents = Long.valueOf(price.substring(0, dotIndex + 3).replace(".", ""));
    } else if (len - dotIndex == 2) {
      // Appending the int 0 adds the digit '0', so one decimal place becomes two.
      cents = Long.valueOf(price.substring(0, dotIndex + 2).replace(".", "") + 0);
    } else {
      cents = Long.valueOf(price.substring(0, dotIndex + 1).replace(".", "") + "00");
    }
    return cents.toString();
  }

  /**
   * 将字符串格式化为两位小数
   * 
   * @param price 数值字符串
   * 
   */
  public static String formatAmount(String price) {
    if (TextUtils.isEmpty(price)) {
      price = "0";
    }
    // Always two decimals: "3" gives "3.00", ".5" gives "0.50".
    DecimalFormat df = new DecimalFormat("#0.00");
    return df.format(Double.valueOf(price));
  }

  /**
   * 将以分为单位的字符串格式化为元，保留两位小数
   * 
   * @param price 数值字符串（分）
   * 
   */
  public static String formatMoney(String price) {
    if (TextUtils.isEmpty(price)) {
      price = "0";
    }
    DecimalFormat df = new DecimalFormat("#0.00");
    // Divides cents by 100: "1234" gives "12.34", empty gives "0.00".
    return df.format(Double.valueOf(price) / 100);
  }

  /**
   * 以小数点结尾时去除小数点
   * 
   * @param price 数值字符串
   * 
   */
  public static String stripTrailingDot(String price) {
    if (TextUtils.isEmpty(price)) {
      price = "0";
    }
    // "12." becomes "12"; empty text becomes "0".
    if (price.endsWith(".")) {
      return price.replace(".", "");
    } else {
      return price;
    }
  }

  /**
   * 在最后一个字符前插入小数点
   * 
   * @param price 数值字符串
   * 
   */
  public static String insertDecimalPoint(String price) {
    // Treats the last character as the only decimal digit: "125" gives "12.5", "5" gives ".5"; an
    // empty string throws.
    char lastChar = price.charAt(price.length() - 1);
    String first = price.substring(0, price.length() - 1);
    return first + "." + lastChar;
  }

  /**
   * 转义双引号
   * 
   * @param str 待转译字符串
   * @return 转译后字符串
   */
  public static String escapeQuotes(String str) {
    // Each double quote gains a preceding backslash, so a"b becomes a\"b.
    return str.replace("\"", "\\\"");
  }
}
