/*
 * Requests the video list with an empty parameter map and passes the parsed VideoDataBean to
 * VideoListActivity after the base success handling.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.VideoListActivity;
import com.britenix.android.uniqlo.bean.VideoDataBean;

import java.util.HashMap;

/**
 *  
 * 获取视频列表 
 */
public class VideoListNetHelper extends UniqloNetHelper {
	private Activity activity;

	/**
	 * activity is kept as a plain Activity; requestSuccess later casts it to VideoListActivity, so
	 * any other activity fails there with a ClassCastException.
	 */
	public VideoListNetHelper(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface, activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.videoList);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		return params;
	}

	@Override
	public String simulationData() {
		return "videoList.txt";
	}

	@Override
	public Object getModel() {
		// Each call returns a new, empty VideoDataBean as the model for the response.
		return new VideoDataBean();
	}

	@Override
	public void requestSuccess(Object response) {
		super.requestSuccess(response);
		((VideoListActivity) activity).onResponse((VideoDataBean) response);
	}

	@Override
	public Object initParser() {
		return null;
	}

}
