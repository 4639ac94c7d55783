package com.nb.mobile.nbpay.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * textView显示多种颜色的文字
 * 
 *
 */
public class TextHighlighter {
  /**
   * 高亮字符串
   * 
   * @param textView textView对象
   * @param string 高亮字符串
   */
  public static void highlightSubstring(TextView textView, String string) {
    // Only the first occurrence is used. When it is absent, start is -1 and setSpan throws.
    String originContent = textView.getText().toString();
    int start = originContent.indexOf(string);
    int end = originContent.indexOf(string) + string.length();
    highlightRange(textView, start, end);
  }

  /**
   * 高亮从字符串中几到最后的字符
   * 
   * @param textView textView对象
   * @param indexStart 高亮字符串的开始索引
   */
  public static void highlightFrom(TextView textView, int indexStart) {
    String originContent = textView.getText().toString();
    highlightRange(textView, indexStart, originContent.length());
  }

  /**
   * 高亮从字符串中开始index到结束index的字符
   * 
   * @param textView textView对象
   * @param indexStart 高亮字符串的开始索引
   * @param indexEnd 高亮字符串的结束索引
   */
  public static void highlightRange(TextView textView, int indexStart, int indexEnd) {
    // Default colour is a fully opaque ARGB value.
    highlightRangeWithColor(textView, indexStart, indexEnd, 0xFFFF7700);
  }

  /**
   * 高亮从字符串中开始index到结束index的字符
   * 
   * @param textView textView对象
   * @param indexStart 高亮字符串的开始索引
   * @param indexEnd 高亮字符串的结束索引
   * @param color 高亮颜色
   */
  public static void highlightRangeWithColor(TextView textView, int indexStart, int indexEnd,
      int color) {
    // Built from plain text, so any spans already on the view are dropped.
    String originContent = textView.getText().toString();

    SpannableStringBuilder style = new SpannableStringBuilder(originContent);
    style.setSpan(new ForegroundColorSpan(color), indexStart, indexEnd,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    textView.setText(style);
  }
}
