/*
 * Queries an external store API for a single item identified by num_iid. initParameter builds ten
 * fixed-key parameters and calls creatKey, which takes a fresh timestamp and MD5-hashes the same
 * values into the sign parameter. The response goes through ProductDetailsParser. A PrdBean marked
 * IsSuccess reaches PrdDetailActivity; otherwise a fixed alert says the item does not exist or has
 * been taken down. setNum_iid must be called before the parameters are built.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.PrdDetailActivity;
import com.britenix.android.uniqlo.bean.PrdBean;
import com.britenix.android.uniqlo.common.AboutTaobao;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.MD5Tools;
import com.britenix.android.uniqlo.parser.ProductDetailsParser;

import java.util.HashMap;

public class PrdDetailNetHelper extends UniqloNetHelper {
	private Activity activity;
	private String num_iid;
	private String sign;
	private String timestamp;

	public PrdDetailNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		AbsInitApplication.SAMULATION = false;
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		// The cast means this helper works only with a PrdDetailActivity.
		return ((PrdDetailActivity) activity).getString(R.string.taobaoUrl);
	}

	// signature: secret + sorted key/value pairs + secret, MD5-hashed
	public String creatKey() {
		// creatKey stores the timestamp as a side effect, and initParameter relies on that field.
		timestamp = AboutTaobao.getNowTime();
		// The literal pieces are keys and values in alphabetical key order, with sign left out.
		// Each value must match what initParameter sends, or the server-side signature check will
		// not match.
		String str = "YOUR_APP_SECRET" + "app_key" + "YOUR_APP_KEY"
				+ "formatjsonmethodstore.item.getnum_iid"
				+ this.num_iid
				+ "session" + "YOUR_SESSION_KEY" + "sign_methodmd5timestamp"
				+ timestamp
				+ "utc_offset+08:00ver1"
				+ "YOUR_APP_SECRET";
		sign = MD5Tools.mmd5(str);
		return sign;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("app_key", "YOUR_APP_KEY");
		map.put("format", "json");
		map.put("method", "store.item.get");
		map.put("num_iid", this.num_iid);
		map.put("session", "YOUR_SESSION_KEY");
		map.put("sign_method", "md5");
		// sign is put before timestamp on purpose: the creatKey call refreshes the timestamp field
		// first. Swapping these two lines would send the previous timestamp, or null on the first
		// call, which differs from the signed one.
		map.put("sign", creatKey());
		map.put("timestamp", timestamp);
		map.put("utc_offset", "+08:00");
		map.put("ver", "1");

		return map;
	}

	@Override
	public String simulationData() {
		return "";
	}

	@Override
	public void requestSuccess(Object obj) {
		super.requestSuccess(obj);
		// Because initParser returns a ProductDetailsParser, obj is that parser, and the bean is
		// read from its prdBean field.
		PrdBean prdBean = ((ProductDetailsParser) obj).prdBean;
		if (prdBean != null && prdBean.IsSuccess) {
			((PrdDetailActivity) activity).postSuccess(prdBean);
		} else {
			DialogTools.getInstance().showOneButtonAlertDialog(
					"该商品不存在或已下架", activity, false, true);
		}
	}

	@Override
	public Object initParser() {
		return new ProductDetailsParser();
	}

	public void setNum_iid(String num_iid) {
		this.num_iid = num_iid;
	}

}
