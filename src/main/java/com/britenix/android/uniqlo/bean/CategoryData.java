/*
 * Category entry holding name and id strings, an array of SubCategory children and a selection
 * flag. clearState resets this entry's flag and then calls clearState on each child, so one call
 * deselects the category together with whatever each child's own clearState resets.
 */
package com.britenix.android.uniqlo.bean;

public class CategoryData {
	private String name;
	private String cid;
	private String cat_id;
	private String cat_parentId;
	private String cat_name;
	/**
	 * Starts as an empty array; setSubCategory may still store null.
	 */
	private SubCategory[] subCategory = new SubCategory[] {};
	private boolean selecteState = false;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getCat_id() {
		return cat_id;
	}
	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}
	public String getCat_parentId() {
		return cat_parentId;
	}
	public void setCat_parentId(String cat_parentId) {
		this.cat_parentId = cat_parentId;
	}
	public String getCat_name() {
		return cat_name;
	}
	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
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
	public void clearState() {
		selecteState = false;
		// The null check is needed because setSubCategory accepts null; an empty array simply
		// skips the loop.
		if (this.subCategory != null&& this.subCategory.length > 0) {
			for (SubCategory item : subCategory) {
				item.clearState();
			}
		}
	}
}
