/*
 * Switches one push tag on the server, sending pushTag and a state string derived from the
 * constructor's boolean. No loading dialog is shown. Success gets only the base handling, and
 * failures are dropped without any message.
 */
package com.britenix.android.uniqlo.nethelper;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.CommonBean;

import java.util.HashMap;

public class PushSetTagNetHelper extends UniqloNetHelper {
	private CommonBean model;
	private String pushTag, state;
	private UniqloBaseActivity activity;

	public PushSetTagNetHelper(HeaderInterface headers, UniqloBaseActivity activity, String pushTag, boolean state) {
		super(headers, activity);
		this.activity = activity;
		this.pushTag = pushTag;
		// "0" = enabled, "1" = disabled
		if(state){
			// For example, passing false to the constructor makes initParameter send state "1".
			this.state = "0";
		}else{
			this.state = "1";
		}
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.PushSwitchUrl);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pushTag", pushTag);
		map.put("state", state);
		return map;
	}

	@Override
	public Object getModel() {
		model = new CommonBean();
		return model;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public void requestSuccess(Object obj) {
		super.requestSuccess(obj);
	}

	// failures are ignored silently
	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {

	}

	@Override
	public boolean isShowDialog() {
		return false;
	}

}
