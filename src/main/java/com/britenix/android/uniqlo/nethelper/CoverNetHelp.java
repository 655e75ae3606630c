/*
 * Fetches the welcome-screen cover with no parameters and no loading dialog. A Cover whose result
 * is "0" goes to WelcomeActivity.initCover; any other result shows the server message in a
 * one-button dialog. The constructor also sets the static AbsInitApplication.SAMULATION flag to
 * false, which affects every reader of that field, not just this request.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.WelcomeActivity;
import com.britenix.android.uniqlo.bean.Cover;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class CoverNetHelp extends UniqloNetHelper {
	private Activity activity;

	public CoverNetHelp(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// A static, app-wide flag: it is set when the helper is constructed, before any request,
		// and is not restored afterward.
		AbsInitApplication.SAMULATION = false;
		this.activity = activity;
	}

	@Override
	public boolean isShowDialog() {
		return false;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.loadingUrl);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		return map;
	}

	@Override
	public void requestSuccess(Object result) {
		super.requestSuccess(result);
		// requestSuccess expects its result as a Cover and casts it without a type check.
		Cover cover= (Cover) result;
		// A null result string takes the dialog branch, like any value other than "0".
		if (cover.getResult()!=null&&"0".equals(cover.getResult())) {

			((WelcomeActivity) this.activity)
					.initCover(cover);

		} else {
			DialogTools
					.getInstance()
					.showOneButtonAlertDialog(cover.getMessage(),
							this.activity, false, true);
		}
		
	}

	@Override
	public Object initParser() {

		return null;
	}

	@Override
	public Object getModel() {

		return new Cover();
	}
}
