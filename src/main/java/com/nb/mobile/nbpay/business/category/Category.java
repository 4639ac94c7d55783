/*
 * Holds one category parsed from a JSON object's "id", "categoryName" and "parentCategoryId" keys.
 * It also has a child list and an expanded flag, which CategoryTree fills when it builds the tree.
 * The child list exists only after setExpanded(true); until then getChildren() returns null.
 */
package com.nb.mobile.nbpay.business.category;

import com.nb.mobile.nbpay.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Category {
	private String categoryId;
	private String categoryName;
	private String parentCategoryId;
	private List children;
	private boolean expanded;
	
	public Category() {
		
	}
	
	public Category(JSONObject json) {
		categoryId = JsonUtil.optString(json, "id"); 
		categoryName = JsonUtil.optString(json, "categoryName");
		parentCategoryId = JsonUtil.optString(json, "parentCategoryId");
	}
	
	public String getParentCategoryId(){
		return parentCategoryId;
	}
	
	public void setCategoryName(String categoryName){
		this.categoryName = categoryName;
	}
	
	/**
	 * Each call with true replaces children with a new empty list and drops any children added
	 * before, so callers check isExpanded() first.
	 */
	public void setExpanded(boolean expanded){
		this.expanded = expanded;
		if(expanded){
			children = new ArrayList();
		}
	}
	
	public String getCategoryName(){
		return categoryName;
	}
	
	public void setCategoryId(String categoryId){
		this.categoryId = categoryId;
	}
	
	public String getCategoryId(){
		return categoryId;
	}
	
	public List getChildren(){
		return children;
	}
	
	public boolean isExpanded(){
		return expanded;
	}
	
	@Override
	public String toString(){
		return "id=" + categoryId + "  categoryName=" + categoryName + "  parentCategoryId=" + parentCategoryId;
	}
}
