/*
 * Supplies request headers from a lazily created singleton. initHeader ignores the activity and
 * returns the same map every time; that map starts empty.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;

import java.util.HashMap;

public class TaobaoNetHeaderHelper implements HeaderInterface {
	private static TaobaoNetHeaderHelper instance = null;
	/**
	 * Protected and mutable, so entries added to this map appear in every later initHeader result.
	 */
	protected HashMap<String, String> headers;

	private TaobaoNetHeaderHelper() {
		headers = new HashMap<String, String>();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized TaobaoNetHeaderHelper getInstance() {
		if (instance == null) {
			instance = new TaobaoNetHeaderHelper();
		}
		return instance;
	}

	@Override
	public HashMap<String, String> initHeader(Activity activity) {
		// Returns the shared map itself, not a copy made here.
		return headers;
	}

}
