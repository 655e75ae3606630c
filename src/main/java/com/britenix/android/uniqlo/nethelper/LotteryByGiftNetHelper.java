/*
 * Draws a lottery prize for the given gift id and reports to a SignActivity, sending only giftId.
 * On success the loading dialog is dismissed, and result code "0" calls receiveGift while any
 * other code shows the message in a one-button alert. A network failure runs the base handler and
 * then signFailed on the activity. The helper itself asks for no progress dialog.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.SignActivity;
import com.britenix.android.uniqlo.bean.LotteryByGift;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class LotteryByGiftNetHelper extends UniqloNetHelper {

	private Activity activity;

	private String giftId;

	public LotteryByGiftNetHelper(HeaderInterface headerInterface, Activity activity, String giftId) {
		super(headerInterface, activity);
		this.activity = activity;
		this.giftId = giftId;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("giftId", giftId);
		return map;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.lotteryByGift);
	}

	@Override
	public void requestSuccess(Object result) {
		// Closed first, so the dialog is gone whichever branch follows.
		DialogTools.getInstance().dismissLoadingdialog();
		LotteryByGift lotteryByGift = (LotteryByGift) result;
		if (lotteryByGift != null && "0".equals(lotteryByGift.getResult())) {// 抽奖成功--
			((SignActivity) activity).receiveGift(lotteryByGift);
		} else {// 抽奖失败--
			DialogTools.getInstance().showOneButtonAlertDialog(lotteryByGift.getMessage(), activity, false, false);
		}
	}

	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
		super.requestNetDataFail(errorInfo);
		((SignActivity) activity).signFailed();
	}

	@Override
	public Object getModel() {
		return new LotteryByGift();
	}

	@Override
	public boolean isShowDialog() {
		return false;
	}

}
