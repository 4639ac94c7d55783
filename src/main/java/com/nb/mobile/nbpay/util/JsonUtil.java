/*
 * Null-tolerant readers over org.json: each opt method returns a default instead of throwing and
 * logs conversion errors. toList and toMap turn arrays of objects into lists of raw HashMaps.
 */
package com.nb.mobile.nbpay.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nb.mobile.nbpay.log.NbLog;

public class JsonUtil {
  /**
   * 将json对象的指定字段值转换为字符串
   * 
   * @param root
   * @param key
   * @return 字段值或空字符串
   */
  public final static String optString(JSONObject root, String key) {
    if (root != null && !TextUtils.isEmpty(key)) {
      try {
        // isNull is true for both a missing key and an explicit JSON null; getString coerces
        // numbers and booleans to text, so {"a":5} yields "5".
        if (!root.isNull(key)) {

          return root.getString(key);

        }
      } catch (JSONException e) {
        NbLog.error(e.getMessage());
      }
    }

    return "";
  }

  /**
   * 将json对象的指定字段值转换为整型
   * 
   * @param root
   * @param key
   * @return 字段值或0
   */
  public final static int optInt(JSONObject root, String key) {
    if (root != null && !TextUtils.isEmpty(key)) {
      try {
        if (!root.isNull(key)) {
          // getInt accepts numeric strings such as "12"; text that is not a number throws, is
          // logged and yields 0, the same as a real zero.
          return root.getInt(key);
        }
      } catch (JSONException e) {
        NbLog.error(e.getMessage());
      }
    }

    return 0;
  }

  /**
   * 将json对象的指定字段值转为JSON对象
   * 
   * @param root 上层JSON对象
   * @param key 字段名
   * @return 字段值JSON对象或空
   */
  public final static JSONObject optJSONObject(JSONObject root, String key) {
    if (root != null && !TextUtils.isEmpty(key)) {
      try {

        // A value of the wrong type throws inside the try and ends as null.
        if (!root.isNull(key)) {
          return root.getJSONObject(key);
        }
      } catch (Exception e) {
        NbLog.error(e.getMessage());
      }
    }

    return null;
  }

  /**
   * 将json对象的指定字段值转为JSON数组
   * 
   * @param root 上层JSON对象
   * @param key 字段名
   * @return 字段值JSON数组或空
   */
  public final static JSONArray optJSONArray(JSONObject root, String key) {
    if (root != null && !TextUtils.isEmpty(key)) {
      try {

        if (!root.isNull(key)) {
          return root.getJSONArray(key);
        }
      } catch (Exception e) {
        NbLog.error(e.getMessage());
      }
    }

    return null;
  }

  /**
   * 将JSON数组转成Map列表
   * 
   * @param jsonArray
   * @return
   */
  public final static List toList(JSONArray jsonArray) {
    List list = new ArrayList();

    // Each element is serialised and re-parsed by toMap; an element that is not an object throws
    // and is skipped.
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        list.add(toMap(jsonArray.getJSONObject(i).toString()));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return list;
  }

  /**
   * 将字符串转换成JSON对象
   * 
   * @param jsonString
   * @return JSONObject
   */
  public static JSONObject toJsonObject(String jsonString) {
    JSONObject jsObj = null;
    try {
      // Invalid JSON is printed and null is returned.
      jsObj = new JSONObject(jsonString);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsObj;
  }

  /**
   * 将字符串转成Map
   * 
   * @param jsonString
   * @return
   */
  public static Map toMap(String jsonString) {
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject(jsonString);
      @SuppressWarnings("rawtypes")
      Iterator keyIter = jsonObject.keys();
      String key;
      Object value;
      Map map = new HashMap();

      while (keyIter.hasNext()) {
        key = (String) keyIter.next();
        // Values keep their org.json types: nested objects stay JSONObject, arrays JSONArray and
        // JSON null stays JSONObject.NULL; only the top level becomes a map.
        value = jsonObject.get(key);
        map.put(key, value);
      }

      return map;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Reached only when parsing fails.
    return null;
  }
}
