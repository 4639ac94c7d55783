/*
 * Turns the "categroys" array of a response into a list of roots. A synthetic "全部" node with id
 * "0" comes first, then every entry whose parent id is "0"; roots that have children are expanded
 * and hold them. The synthetic node's children are an empty-id "全部" entry followed by every parsed
 * entry, flat. The result is logged through printTree before it is returned.
 */
package com.nb.mobile.nbpay.business.category;

import com.nb.mobile.nbpay.log.NbLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把扁平的分类列表按parentCategoryId组装为两级树,另行创建一个<全部>节点放在最前面
 *
 */

public class CategoryTree {
	
	public static List buildTree(JSONObject jsonObject) {
		List roots = new ArrayList();
		List children = new ArrayList();
		if(jsonObject.has("categroys")) {
			Category allNode = new Category();
			allNode.setCategoryName("全部");
			allNode.setCategoryId("0");
			allNode.setExpanded(true);
			roots.add(allNode);
			
			Category all = new Category();
			all.setCategoryName("全部");
			all.setCategoryId("");
			allNode.getChildren().add(all);
			
			try {
				JSONArray categoryArray = jsonObject.getJSONArray("categroys");
				// An empty array returns null, while a missing key returns the list holding only
				// the synthetic node.
				if(categoryArray == null || categoryArray.length() < 1) {
					return null;
				}
				for(int i=0; i<categoryArray.length(); i++) {
					JSONObject obj = categoryArray.getJSONObject(i);
					Category category = new Category(obj);
					allNode.getChildren().add(category);
					if("0".equals(category.getParentCategoryId())) {
						roots.add(category);
					} else {
						children.add(category);
					}
				}
				
				// Each non-root entry goes under the first root whose id equals its parent id. An
				// entry with no matching root is left out of the tree but stays under the
				// synthetic node.
				for(int i=0; i<children.size(); i++) {
					Category child = (Category) children.get(i);
					for(int j=0; j<roots.size(); j++) {
						if(child.getParentCategoryId().equals(((Category)roots.get(j)).getCategoryId())) {
							// Expanding only once matters, because setExpanded(true) would clear
							// the children already attached.
							if(((Category)roots.get(j)).isExpanded() == false) {
								((Category)roots.get(j)).setExpanded(true);
							}
							((Category)roots.get(j)).getChildren().add(child);
							break;
						}
					}
				}
				
			} catch (JSONException e) {
				// On a parse error the roots built so far are still logged and returned.
				e.printStackTrace();
			}
		}
		
		printTree(roots);
		return roots;
	}
	
	public static void printTree(List roots){
		for(int i=0; i<roots.size(); i++){
			Category category = (Category) roots.get(i);
			String expandsign = "";
			if(category.isExpanded() == false){
				expandsign="-----";
			}
			NbLog.debug(expandsign+category.toString());
			// Recursion follows only expanded nodes, whose child list is never null.
			if(category.isExpanded()){
				printTree(category.getChildren());
			}
		}
	}

}
