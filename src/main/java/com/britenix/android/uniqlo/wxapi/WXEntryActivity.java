/*
 * Handles WeChat login in two passes through one activity. Launched with an int extra "type" of 0
 * or 1, it sends a SendAuth request and finishes at once. WeChat's reply is later handed to
 * handleIntent, which calls onResp. On success onResp posts the authorization code to the handler,
 * which exchanges it for an access token and then fetches the user's profile, both through
 * requestNetData. The profile's nickname, openid and unionid end up in LoginActivity's static
 * fields, with L_ISWXLOGIN set true.
 */
package com.britenix.android.uniqlo.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.LoginActivity;
import com.britenix.android.uniqlo.bean.WxAccessTokenBean;
import com.britenix.android.uniqlo.bean.WxUserInfoBean;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.MyDataRequestTask;
import com.britenix.android.uniqlo.nethelper.CommonNetHelper;

import java.util.HashMap;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	protected ProgressDialog mLoadingDialog = null;
	private IWXAPI api;
	public String getAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
	public String getUserinfoUrl = "https://api.weixin.qq.com/sns/userinfo";
	private int type = -1;// -1默认，0/1发起微信授权
	protected ConnectNetHelper connectNetHelper = null;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what 0 is sent, and the code is exchanged only while AppConstant.WXTYPE is 0 or
			// 1, so the message without obj from onResp's other branch does nothing here.
			if(msg.what == 0){
				if(AppConstant.WXTYPE == 0 ||1 == AppConstant.WXTYPE ){
					getAccess_token(msg.obj.toString());
				}
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxentry);


		// The api must exist before handleIntent, which dispatches any WeChat reply carried by
		// this launch intent to onReq or onResp.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
		if(getIntent() != null){
			type  = getIntent().getIntExtra("type", -1);
		}

		// Type 0 or 1 starts a fresh login request; any other launch is treated as a reply, and
		// the activity closes immediately only when AppConstant.WXTYPE is -2.
		if(type == 0||1 == type){
			weixinLogin();
		}else if(-2 == AppConstant.WXTYPE){
			this.finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		// Holds the string resource id shown in the error toast.
		int result = 0;
		switch (resp.errCode) {

			case BaseResp.ErrCode.ERR_OK:

				// The cast to SendAuth.Resp happens only when the global WXTYPE marks an
				// authorization in progress; the code travels to getAccess_token through the
				// handler.
				if(AppConstant.WXTYPE == 0 ||1 == AppConstant.WXTYPE ){
					SendAuth.Resp sResq = (com.tencent.mm.sdk.modelmsg.SendAuth.Resp)resp;
					Message msg = new Message();
					msg.what = 0;
					msg.obj = sResq.code;
					handler.sendMessage(msg);
				}else{
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				}
				break;
			// Cancel, denial and any other error code each toast a message and close the activity
			// without any network call.
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = R.string.errcode_cancel;
				Toast.makeText(this, result, Toast.LENGTH_LONG).show();
				this.finish();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = R.string.errcode_deny;
				Toast.makeText(this, result, Toast.LENGTH_LONG).show();
				this.finish();
				break;
			default:
				result = R.string.errcode_unknown;
				Toast.makeText(this, result, Toast.LENGTH_LONG).show();
				this.finish();
				break;
		}

	}

	public void weixinLogin(){
		SendAuth.Req req = new SendAuth.Req();
		// Asks for both the userinfo and base scopes; state is the current time in milliseconds.
		// The activity finishes right after sending, so the reply comes back as a new intent.
		req.scope = "snsapi_userinfo,snsapi_base";
		req.state = String.valueOf(System.currentTimeMillis());
		api.sendReq(req);
		this.finish();

	}


	public void getAccess_token(String code){

		// Parameters for the authorization_code grant: the code from onResp plus the app id and
		// secret.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", "YOUR_WX_APP_ID");
		map.put("secret", "YOUR_WX_APP_SECRET");
		map.put("code", code);
		map.put("grant_type","authorization_code");

		CommonNetHelper netHelper = new CommonNetHelper(this,getAccessTokenUrl,map, new WxAccessTokenBean(),new CommonNetHelper.SuccessListener() {
			@Override
			public void success(Object obj) {
				WxAccessTokenBean accessTokenBean = (WxAccessTokenBean)obj;

				// An empty access token counts as failure; a non-empty one chains straight into
				// getUserinfo with the token, openid and unionid.
				if(!"".equals(accessTokenBean.getAccess_token())){
					getUserinfo(accessTokenBean.getAccess_token(),accessTokenBean.getOpenid(),accessTokenBean.getUnionid());

				}else{
					Toast.makeText(WXEntryActivity.this, "授权失败", Toast.LENGTH_LONG).show();
					dismissLoadingDialog();
					WXEntryActivity.this.finish();
				}

			}
		}, new CommonNetHelper.DataFailListener() {
			@Override
			public void datafail(ErrorInfo errorInfo) {

			}
		},true);
		requestNetData(netHelper);

	}




	public void getUserinfo(String access_token,String openid,String unionid){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("access_token", access_token);
		map.put("openid",openid);
		map.put("unionid",unionid);

		CommonNetHelper netHelper = new CommonNetHelper(this,getUserinfoUrl,map, new WxUserInfoBean(),new CommonNetHelper.SuccessListener() {
			@Override
			public void success(Object obj) {
				WxUserInfoBean userinfo = (WxUserInfoBean)obj;

				// Success is judged by a non-empty unionid; the profile values are copied into
				// LoginActivity's static fields and L_ISWXLOGIN marks the WeChat login as done.
				if(!"".equals(userinfo.getUnionid())){

					LoginActivity.L_NICKNAME = userinfo.getNickname();
					LoginActivity.L_OPENID = userinfo.getOpenid();
					LoginActivity.L_UNIONID = userinfo.getUnionid();
					LoginActivity.L_ISWXLOGIN = true;
					WXEntryActivity.this.finish();
				}else{
					Toast.makeText(WXEntryActivity.this, "授权失败", Toast.LENGTH_LONG).show();
					dismissLoadingDialog();
					WXEntryActivity.this.finish();
				}

			}
		}, new CommonNetHelper.DataFailListener() {
			@Override
			public void datafail(ErrorInfo errorInfo) {

			}
		},true);
		requestNetData(netHelper);

	}




	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current for the reused instance before handleIntent dispatches
		// the reply.
		this.setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * 显示loading对话框
	 */
	public void showLoadingDialog(String message) {

		// A new dialog is built only when none exists or the previous one is hidden, so repeated
		// calls while one shows do not stack dialogs.
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new ProgressDialog(this);
			mLoadingDialog.setMessage(message);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
	}

	/**
	 * 取消loading对话框
	 */
	public void dismissLoadingDialog() {
		// Does nothing before the first showLoadingDialog call.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}


	public void requestNetData(ConnectNetHelper netHelper) {
		if (netHelper != null) {
			// The helper is kept in a field and supplies the parameter map, parser, server url and
			// model passed to MyDataRequestTask; a null helper makes the whole call a no-op.
			connectNetHelper = netHelper;
			if (connectNetHelper.isShowDialog()) {
				DialogTools.getInstance().showLoadingDialog(this);
			}
			MyDataRequestTask mRequestTask = new MyDataRequestTask(
					WXEntryActivity.this, netHelper);
			mRequestTask.execute(4,
					connectNetHelper.initParameter(),
					connectNetHelper.initParser(),
					connectNetHelper.initServerUrl(),
					connectNetHelper.getModel());
		}
	}
}
