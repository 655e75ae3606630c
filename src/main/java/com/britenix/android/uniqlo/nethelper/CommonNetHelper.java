/*
 * A generic request helper: the caller supplies the URL, parameter map, model object, dialog
 * choice and callbacks through the seven-argument constructor, so one class serves any endpoint.
 * requestSuccess forwards the result to SuccessListener without calling super. requestNetDataFail
 * runs the inherited failure handling before notifying DataFailListener. simulationData returns
 * whatever setFileName stored, which is null until it is set.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;

import java.util.HashMap;

public class CommonNetHelper extends UniqloNetHelper {

	private Activity activity;
	private Object beans;
	private HashMap<String, String> map;
	private String url;
	private boolean isShowDialog;
	private String fileName;
	public DataFailListener datafailListener;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Leaves url, map, beans and the listeners null and isShowDialog false. Nothing in this class
	 * sets url, map or beans afterward.
	 */
	public CommonNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);

	}

	public CommonNetHelper(Activity context, String url,
			HashMap<String, String> map, Object beans,
			SuccessListener listener, DataFailListener datafailListener,
			boolean isShowDialog) {

		// Headers come from the shared NetHeaderHelper instance instead of from the caller.
		super(NetHeaderHelper.getInstance(), context);

		this.url = url;
		this.map = map;
		this.beans = beans;
		this.listener = listener;
		this.isShowDialog = isShowDialog;
		this.activity = context;
		this.datafailListener = datafailListener;

	}

	@Override
	public String initServerUrl() {
		return this.url;

	}

	@Override
	public HashMap<String, String> initParameter() {
		// Returns the caller's map object itself, not a copy.
		return this.map;
	}

	// success回调
	public interface SuccessListener {
		public void success(Object response);
	}

	public SuccessListener listener;

	@Override
	public void requestSuccess(Object result) {
		// Skips super.requestSuccess, so the result goes only to the listener; with a null
		// listener the response is dropped.
		if (this.listener != null) {
			this.listener.success(result);
		}
	}

	public interface DataFailListener {
		public void datafail(ErrorInfo error);
	}

	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {

		// The inherited failure handling runs before the caller's listener is notified.
		super.requestNetDataFail(errorInfo);
		if (this.datafailListener != null) {
			this.datafailListener.datafail(errorInfo);
		}
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {

		// Returns the same caller-supplied object on every call, so repeated requests share one
		// model.
		return this.beans;
	}

	@Override
	public String simulationData() {
		return this.fileName;

	}

	@Override
	public boolean isShowDialog() {

		return this.isShowDialog;
	}

}
