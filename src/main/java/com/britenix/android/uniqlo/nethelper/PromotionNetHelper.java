package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.PromoPageActivity;
import com.britenix.android.uniqlo.bean.BlockBean;

import java.util.HashMap;

/**
 * Loads promotion blocks through ConnectNetHelper directly rather than the UniqloNetHelper that
 * the other helpers here extend. getModel creates a BlockBean and keeps it in a field.
 * requestSuccess reads that field rather than its argument and sends a "0" code's result to
 * PromoPageActivity.initData, or the message to an alert.
 */
public class PromotionNetHelper extends ConnectNetHelper {

	private PromoPageActivity activity;
	private BlockBean model;

	public PromotionNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// The cast means the constructor accepts only a PromoPageActivity.
		this.activity = (PromoPageActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.promotionUrl);
	}

	@Override
	public HashMap<String, String> initParameter() {
		return new HashMap<String, String>();
	}

	@Override
	public void requestSuccess(Object obj) {
		// Reads the model field that getModel stored, not the obj argument, so getModel must have
		// run for this request.
		if (null!=model && model.getCode().equals("0")) {
			activity.initData(model.getResult());
		} else {
			activity.showSimpleAlertDialog(model.getMessage());
		}
	}

	@Override
	public String simulationData() {
		return "blockImage.json";
	}

	@Override
	public Object getModel() {
		model = new BlockBean();
		return model;
	}

	@Override
	public Object initParser() {
		return null;
	}

}
