/*
 * Requests the coupon list for the current city and device, with caching enabled through
 * isSaveXmlOrJson and path. CouponListActivity receives the parsed CouponListBean together with
 * the value of the response's timeStamp header. initParameter reads the MAC address, device id and
 * AppConstant.CURRENTCITYNAME at call time. The city sent is therefore whatever that static field
 * holds when the request is built.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.tools.Tools;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.CouponListActivity;
import com.britenix.android.uniqlo.bean.CouponListBean;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.UniqloTools;

import java.util.HashMap;

import org.apache.http.Header;

public class CouponlistNetHelper extends UniqloNetHelper {

	private Activity activity;

	public CouponlistNetHelper(HeaderInterface headers, Activity activity,
			String couponId) {
		super(headers, activity);
		this.activity = activity;
		isSaveXmlOrJson = true;
		path = "uniqlo/couponlist.json";
	}


	@Override
	public String initServerUrl() {
		// Casts to CouponListActivity, as requestSuccess also does, so any other Activity type
		// throws ClassCastException.
		return ((CouponListActivity) this.activity)
				.getString(R.string.couponlistUrl); // 服务器地址
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();

		String macAddress = UniqloTools.getLocalMacAddress(activity);

		map.put("macAddress", macAddress);
		String deviceId = Tools.getDeviceId(activity);

		map.put("udid", deviceId);
		// A static value read at build time, so changing it before the request changes the city
		// sent.
		map.put("cityName", AppConstant.CURRENTCITYNAME);

		return map;
	}

	@Override
	public String simulationData() {
		return "couponlist.txt";
	}

	@Override
	public Object getModel() {

		return new CouponListBean();
	}



	@Override
	public void requestSuccess(Object result) {
		super.requestSuccess(result);
		// Stays empty when no timeStamp header arrives, so the activity gets "" rather than null.
		String timeSpan = "";
		Header[] header = getResponseHeader();

		if (header != null && getResponseHeader().length > 0) {
			for (int i = 0; i < getResponseHeader().length; i++) {

				String headName = header[i].getName();

				String headValue = header[i].getValue();
				// The name match is case-sensitive. The loop does not stop at a match, so if the
				// header repeats, the last value wins.
				if (headName != null && "timeStamp".equals(headName)) {
					timeSpan = headValue;
				}
			}
		}

		((CouponListActivity) activity).onResponse((CouponListBean) result,
				timeSpan);
	}

	@Override
	public Object initParser() {
		return null;
	}

}
