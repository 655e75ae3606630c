/*
 * Carries the category tree reply: status, message, the main categories and a second CategoryData
 * list used for filters.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Category tree reply; categoryData and otherCategoryData (size and colour filters) start empty.
 */
public class Category {
	private String result;
	private String message;
	/**
	 * Both arrays start zero-length, so an unset part reads as empty, not null; each getter
	 * returns the stored array itself.
	 */
	private CategoryData[] categoryData = new CategoryData[0];
	private CategoryData[] otherCategoryData = new CategoryData[0];

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public CategoryData[] getCategoryData() {
		return categoryData;
	}

	public void setCategoryData(CategoryData[] categoryData) {
		this.categoryData = categoryData;
	}

	public CategoryData[] getOtherCategoryData() {
		return otherCategoryData;
	}

	public void setOtherCategoryData(CategoryData[] otherCategoryData) {
		this.otherCategoryData = otherCategoryData;
	}
}
