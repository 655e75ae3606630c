package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * Overrides nothing, so URL, parameters and parser all come from UniqloNetHelper. The stored map
 * is not returned by initParameter.
 */
public class UpdateTelNetHelper extends UniqloNetHelper {

	private Activity activity;
	private HashMap<String, String> map;

	public UpdateTelNetHelper(HeaderInterface header, Activity activity,HashMap<String, String> map) {
		super(header, activity);
		this.activity = activity;
		this.map=map;
	}

}
