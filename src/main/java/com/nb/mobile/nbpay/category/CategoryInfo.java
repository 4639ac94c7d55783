/*
 * Parses one card brand category from JSON: "id" goes to categoryId, and the name, rate,
 * availability flag and detail keys go to fields of the same name. Only the name, rate and detail
 * have getters. The rate stays a String, so callers parse it before computing any fee.
 */
package com.nb.mobile.nbpay.category;

import org.json.JSONException;
import org.json.JSONObject;

import com.nb.mobile.nbpay.api.JsonModel;

/**
 * @Description: 卡 品牌详情
 */

public class CategoryInfo extends JsonModel {

	private String categoryId;
	private String categoryName;
	private String rate;// 费率
	private String isDelete;// 是否可用:0否 1是
	private String categoryDetail;

	public CategoryInfo(JSONObject jsonObject) {
		super(jsonObject);
	}

	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * Keys not present leave their fields untouched; a present key is read with getString.
	 */
	@Override
	public void parseJson(JSONObject jsonObject) throws JSONException {
		
		if (jsonObject.has("id")) {
			categoryId=jsonObject.getString("id");
		}
		if (jsonObject.has("categoryName")) {
			categoryName=jsonObject.getString("categoryName");
		}
		if (jsonObject.has("rate")) {
			rate=jsonObject.getString("rate");
		}
		if (jsonObject.has("isDelete")) {
			isDelete=jsonObject.getString("isDelete");
		}
		if (jsonObject.has("categoryDetail")) {
			categoryDetail=jsonObject.getString("categoryDetail");
		}
	}

	public String getRate() {
		return rate;
	}

	public String getCategoryDetail() {
		return categoryDetail;
	}
}
