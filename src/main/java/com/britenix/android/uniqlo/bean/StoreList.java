package com.britenix.android.uniqlo.bean;

/**
 * One store found by a search (the same fields as a store keyword); Serializable as part of
 * SearchResultBean.
 */
public class StoreList extends StoreKeyWords {
	private static final long serialVersionUID = 1L;
}
