/*
 * Submits feedback text with an email address and phone number. When the parsed FeedBackBean has
 * result "0", it goes to FeedbackActivity.onResponse; otherwise the bean's message is shown in a
 * one-button dialog. Like CoverNetHelp, the constructor sets AbsInitApplication.SAMULATION to
 * false for the whole app. The activity must be a FeedbackActivity, because initServerUrl and
 * requestSuccess cast it.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.FeedbackActivity;
import com.britenix.android.uniqlo.bean.FeedBackBean;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class FeedbackNetHelper extends UniqloNetHelper {
	private String mailStrng;
	private Activity activity;
	private String feedString;
	private String phone;

	public FeedbackNetHelper(HeaderInterface headers, Activity activity,
			String feedString, String mailString, String phone) {
		super(headers, activity);

		
		// Turns off the static flag before any request from this helper runs, and it stays off
		// afterward.
		AbsInitApplication.SAMULATION = false;
		
		this.activity = activity;
		this.feedString = feedString;
		this.mailStrng = mailString;
		this.phone = phone;
	}

	@Override
	public String initServerUrl() {
		return ((FeedbackActivity) this.activity)
				.getString(R.string.feedbackUrl); // 服务器地址
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Maps the constructor arguments to the server's field names: mailString to email,
		// feedString to content and phone to tel.
		map.put("email", this.mailStrng);
		map.put("content", this.feedString);
		map.put("tel", this.phone);
		return map;
	}

	@Override
	public Object getModel() {

		return new FeedBackBean();
	}

	@Override
	public String simulationData() {
		return "feedback.txt";
	}

	@Override
	public void requestSuccess(Object result) {

		// 调用父类的
		super.requestSuccess(result);
		FeedBackBean  feedBackBean = (FeedBackBean) result;
		// Writing the comparison as "0".equals keeps a null result out of the success branch and
		// sends it to the dialog.
		if ("0".equals(feedBackBean.getResult())) {
			((FeedbackActivity) this.activity).onResponse((FeedBackBean) result);

		} else {

			DialogTools.getInstance().showOneButtonAlertDialog(
					feedBackBean.getMessage(), this.activity, false, true);
		}
	}

}
