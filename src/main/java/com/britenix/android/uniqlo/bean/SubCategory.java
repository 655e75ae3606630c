/*
 * Forms a serializable category tree in which each node holds ids, a name, an array of child nodes
 * and a selection flag.
 */
package com.britenix.android.uniqlo.bean;

import java.io.Serializable;

public class SubCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cid;
	private String parent_cid;
	private String name;
	private SubCategory[] subCategory = new SubCategory[0];
	//状態
	private boolean selecteState = false ;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getParent_cid() {
		return parent_cid;
	}

	public void setParent_cid(String parent_cid) {
		this.parent_cid = parent_cid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SubCategory[] getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(SubCategory[] subCategory) {
		this.subCategory = subCategory;
	}

	public boolean getSelecteState() {
		return selecteState;
	}

	public void setSelecteState(boolean selecteState) {
		this.selecteState = selecteState;
	}
	
	/**
	 * Clears this node's flag and then recurses into each child, so one call on the root resets
	 * every node below it, depth first. A null or empty child array ends the recursion at that
	 * node.
	 */
	public void clearState(){
		this.selecteState = false;
		if(subCategory != null && subCategory.length > 0){
			for(SubCategory cate : subCategory){
				cate.clearState();
			}
		}
	}
	
	
	

}
