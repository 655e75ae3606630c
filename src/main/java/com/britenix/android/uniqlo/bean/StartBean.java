/*
 * Holds a startup response: a result and message, four arrays of page id entries, and three string
 * flags, each behind a getter and setter pair. The four arrays start with zero length, so they can
 * be iterated before any setter runs. The string fields start as null.
 */
package com.britenix.android.uniqlo.bean;

public class StartBean {
	private String result;
	private String message;
	private StorePageIDs[] storePageIDs = new StorePageIDs[0];
	private ShopPageIDs[] shopPageIDs = new ShopPageIDs[0];
	private CouponPageIDs[] couponPageIDs = new CouponPageIDs[0];
	private NewPageIDs[] newPageIDs = new NewPageIDs[0];
	/**
	 * These three values are strings, not booleans, so callers compare their text. They are null
	 * when unset, so an equality check should be called on a constant literal rather than on the
	 * field value.
	 */
	private String redEnvelope;
	private String hasHandbook;
	private String isLowOs; 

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

	public StorePageIDs[] getStorePageIDs() {
		return storePageIDs;
	}

	public void setStorePageIDs(StorePageIDs[] storePageIDs) {
		this.storePageIDs = storePageIDs;
	}

	public ShopPageIDs[] getShopPageIDs() {
		return shopPageIDs;
	}

	public void setShopPageIDs(ShopPageIDs[] shopPageIDs) {
		this.shopPageIDs = shopPageIDs;
	}

	public CouponPageIDs[] getCouponPageIDs() {
		return couponPageIDs;
	}

	public void setCouponPageIDs(CouponPageIDs[] couponPageIDs) {
		this.couponPageIDs = couponPageIDs;
	}

	public NewPageIDs[] getNewPageIDs() {
		return newPageIDs;
	}

	public void setNewPageIDs(NewPageIDs[] newPageIDs) {
		this.newPageIDs = newPageIDs;
	}

	public String getRedEnvelope() {
		return redEnvelope;
	}

	public void setRedEnvelope(String redEnvelope) {
		this.redEnvelope = redEnvelope;
	}

	public String getHasHandbook() {
		return hasHandbook;
	}

	public void setHasHandbook(String hasHandbook) {
		this.hasHandbook = hasHandbook;
	}

	public String getIsLowOs() {
		return isLowOs;
	}

	public void setIsLowOs(String isLowOs) {
		this.isLowOs = isLowOs;
	}
	
	
	
	
	
}
