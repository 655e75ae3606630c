/*
 * Requests ticket data from the tickets URL and sends the page, id, serialNum and method given to
 * the constructor as parameters. A fresh TicketBean is offered as the result object. Success is
 * left to the base class, and network failures are dropped without calling the base failure
 * handler.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.TicketBean;

import java.util.HashMap;

public class GetTicketNetHelper extends UniqloNetHelper {

	private Activity activity;
	private String serialNum;
	private String page;
	private String id;
	private String method;

	public GetTicketNetHelper(HeaderInterface headerInterface, Activity activity, String page, String id, String serialNum,String method) {
		super(headerInterface, activity);
		// AbsInitApplication.SAMULATION is static, so clearing it here changes it for every other
		// helper in the process as well.
		AbsInitApplication.SAMULATION = false;
		this.activity = activity;
		this.page = page;
		this.id = id;
		this.serialNum = serialNum;
		this.method = method;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.tickets);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page", page);
		map.put("id", id);
		map.put("serialNum", serialNum);
		map.put("method", method);
		return map;
	}

	@Override
	public void requestSuccess(Object result) {
		super.requestSuccess(result);
	}

	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
	}

	@Override
	public Object getModel() {
		return new TicketBean();
	}

	@Override
	public Object initParser() {
		return null;
	}
}
