/*
 * Validates form fields and reports each failure with a toast built from the given name, returning
 * false in that case.
 */
package com.nb.mobile.nbpay.util;

import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框校验辅助类
 * 
 *
 */
public class InputValidator {
  /**
   * 判断输入框是否已经填写
   * 
   * @return 是：true否：false
   */
  public static boolean checkNotEmpty(EditText editText, String name) {
    String content = editText.getText().toString();

    boolean valid = true;
    // Whitespace-only text counts as empty.
    if (StringUtil.isBlank(content)) {
      ToastUtil.showText(name + "不能为空");
      valid = false;
    }
    return valid;
  }

  public static boolean checkPositiveNumber(EditText editText, String name) {
    boolean valid = false;
    try {
      long num = Long.valueOf(editText.getText().toString());
      // Leading zeros are rejected even when the value parses, so "05" fails; text that is not a
      // long, such as "1.5" or empty, throws and fails too. The toast shows name itself.
      if (editText.getText().toString().startsWith("0") || num <= 0) {
        ToastUtil.showText(name);
      } else {
        valid = true;
      }
    } catch (Exception e) {
      ToastUtil.showText(name);
    }
    return valid;
  }

  public static boolean checkTextNotEmpty(TextView textView, String name) {
    String content = textView.getText().toString();

    boolean valid = true;
    if (StringUtil.isBlank(content)) {
      ToastUtil.showText(name + "不能为空");
      valid = false;
    }
    return valid;
  }

  /**
   * 检查时间逻辑是否正确
   * 
   * @param ticketTime 开票时间
   * @param expireTime 过期时间
   * @param timePattern 时间格式
   * @param name 警告信息
   * @return 是否正确
   */
  public static boolean checkDateRange(TextView ticketTime, TextView expireTime,
      String timePattern, String name) {
    boolean valid = false;
    // Ticket time may equal expire time. Unparseable text makes isAfterDate return true, so it
    // fails here. Both dates must then be today or later at day precision.
    if (DateUtil.isAfterDate(ticketTime.getText().toString(), expireTime.getText()
        .toString(), timePattern)) {
      ToastUtil.showText(name);
    } else if (DateUtil.isAfterYesterday(ticketTime.getText().toString(), timePattern)
        && DateUtil.isAfterYesterday(expireTime.getText().toString(), timePattern)) {
      valid = true;
    } else {
      ToastUtil.showText("开票日期或截止日期必须在大于等于当前日期");
    }
    return valid;
  }
}
