/*
 * Signs a user in with an account name and password, or through Weibo, QQ or WeChat authorisation,
 * then finishes or opens MyUniqloActivity depending on the activityType extra. Password login
 * checks both fields in loginCheck and posts a hashed password through LoginNetHelper. Each
 * third-party path ends in oauthLoginRequest with its own source code. Weibo sends "1" after its
 * user lookup is routed through the main-thread handler, QQ sends "2" after its user-info call,
 * and WeChat sends "4" from onResume, which reads static fields set outside this class. Both net
 * helpers are passed to requestNetData with the push channel id attached.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.UserBean;
import com.britenix.android.uniqlo.common.AccessTokenKeeper1;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.MD5Tools;
import com.britenix.android.uniqlo.common.SharePreferenceHelper;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.common.UserHelper;
import com.britenix.android.uniqlo.nethelper.LoginNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.OauthLoginNetHelper;
import com.britenix.android.uniqlo.wxapi.WXEntryActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends UniqloBaseActivity implements
		View.OnClickListener {
	private TextView title;
	private RelativeLayout leftBack;
	private TextView leftBtn;
	private EditText username_edit;
	private EditText password_edit;
	private TextView login_btn;
	private TextView register_txt;
	private TextView forgetPassword_btn;
	private TextView back;
	private String userName, password;
	private ImageView loginwith_sina_btn, loginwith_qq_btn, loginwith_wechat_btn,
			loginwith_taobao_btn;
	// 注册来源
	private String activityType = "0";
	// QQ登录
	private Tencent mTencent;
	private IWXAPI api;
	private SsoHandler mSsoHandler;
	private AuthInfo mAuthInfo;
	private Oauth2AccessToken mAccessToken;
	/**
	 * Static WeChat login state shared by every instance; onResume reads the openid, unionid and
	 * nickname when this flag is set and clears it.
	 */
	public static boolean L_ISWXLOGIN = false;// 是否是微信登陆
	public static String L_OPENID;
	public static String L_UNIONID;
	public static String L_NICKNAME;
	public static String L_HEADIMGURL;

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the request so that a later resume does not send the WeChat
		// login again; the openid and unionid are also stored through UserHelper.
		if (L_ISWXLOGIN) {
			L_ISWXLOGIN = false;
			// Source "4" is the WeChat path; email and phone go out empty because only the
			// nickname is kept in the static fields.
			oauthLoginRequest(L_OPENID, "4", L_NICKNAME, "", "");
			UserHelper.getInstance(this).setOpenid(L_OPENID);
			UserHelper.getInstance(this).setUnionid(L_UNIONID);
		}
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Sets a process-wide static flag on the application class, not a setting of this activity
		// alone.
		AbsInitApplication.isDebug = true;

		activityType = getIntent().getStringExtra("activityType");

		// The QQ, WeChat and Weibo clients are all created here, and onClick and qqLogin
		// dereference them, so they rely on process having run first; WeChat is also registered
		// with the same app id it was created with.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"http://www.shop.example", "");
		mSsoHandler = new SsoHandler(this, mAuthInfo);// 新浪登录

	}

	@Override
	protected void initPageView() {
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.logintxt);
		back = (TextView) findViewById(R.id.leftBtn);
		username_edit = (EditText) findViewById(R.id.username_edit);
		password_edit = (EditText) findViewById(R.id.password_edit);
		login_btn = (TextView) findViewById(R.id.login_btn);
		register_txt = (TextView) findViewById(R.id.register_txt);
		forgetPassword_btn = (TextView) findViewById(R.id.forgetPassword_btn);
		loginwith_sina_btn = (ImageView) findViewById(R.id.loginwith_sina_btn);
		loginwith_qq_btn = (ImageView) findViewById(R.id.loginwith_qq_btn);
		loginwith_wechat_btn = (ImageView) findViewById(R.id.loginwith_wechat_btn);
		loginwith_taobao_btn = (ImageView) findViewById(R.id.loginwith_taobao_btn);
		leftBack = (RelativeLayout) findViewById(R.id.leftBack);
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initPageViewListener() {
		leftBack.setOnClickListener(this);
		login_btn.setOnClickListener(this);
		forgetPassword_btn.setOnClickListener(this);
		loginwith_sina_btn.setOnClickListener(this);
		loginwith_qq_btn.setOnClickListener(this);
		loginwith_wechat_btn.setOnClickListener(this);
		register_txt.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_login;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	@Override
	public void onClick(View v) {
		// Only the views wired in initPageViewListener reach this switch; any other id falls to
		// default and does nothing.
		switch (v.getId()) {
		case R.id.leftBack:
			UniqloTools.hideSoftKeyboard(this, v);
			this.finish();
			break;
		case R.id.login_btn:
			UniqloTools.hideSoftKeyboard(this, v);
			loginCheck();
			break;
		case R.id.forgetPassword_btn:
			Intent forgetPassIntent = new Intent();
			forgetPassIntent.setClass(this, FindPassWordActivity.class);
			forgetPassIntent.putExtra("activityType", activityType);
			startActivity(forgetPassIntent);
			break;
		case R.id.register_txt:
			Intent registerIntent = new Intent();
			registerIntent.setClass(this, RegisteredActivity.class);
			registerIntent.putExtra("activityType", activityType);
			startActivity(registerIntent);
			break;
		case R.id.loginwith_wechat_btn:
			// WeChat login is handed to WXEntryActivity with type 1, mirrored in the static
			// AppConstant.WXTYPE; without the WeChat client installed only a toast is shown.
			if (api.isWXAppInstalled()) {
				Intent intent = new Intent(this, WXEntryActivity.class);
				AppConstant.WXTYPE = 1;
				intent.putExtra("type", 1);
				startActivity(intent);
			} else
				showToast("您尚未安装微信客户端，请先安装");
			break;
		case R.id.loginwith_sina_btn:
			// authorizeWeb opens the web authorisation page, and its outcome arrives in
			// AuthListener.
			mSsoHandler.authorizeWeb(new AuthListener());
			break;
		case R.id.loginwith_qq_btn:
			qqLogin();
			break;

		default:
			break;
		}
	}

	/**
	 * Common end point of the social logins: the third-party id becomes the key, source names the
	 * provider, and channelId is the push channel id read from shared preferences.
	 */
	public void oauthLoginRequest(String openid, String source,
			String nickName, String email, String phone) {
		HashMap<String, String> requestMap = new HashMap<String, String>();

		requestMap.put("key", openid);
		requestMap.put("source", source);
		requestMap.put("nickName", nickName);
		requestMap.put("email", email);
		requestMap.put("phone", phone);
		requestMap.put("channelId",
				SharePreferenceHelper.getPushChannelId(this));

		OauthLoginNetHelper netHelper = new OauthLoginNetHelper(
				NetHeaderHelper.getInstance(), this, requestMap);
		requestNetData(netHelper);
	}

	public void loginCheck() {
		userName = username_edit.getText().toString();
		password = password_edit.getText().toString();

		// Checks run in order, so only the first empty field is reported, and no request is sent
		// until both have text.
		if (TextUtils.isEmpty(userName)) {
			showToast("请输入账号！");
		} else if (TextUtils.isEmpty(password)) {
			showToast("请输入密码！");
		} else {
			loginRequest();
		}

	}

	public void loginRequest() {

		HashMap<String, String> requestMap = new HashMap<String, String>();

		requestMap.put("userName", userName);
		// The password is never sent as typed: it is MD5-hashed, the literal suffix uniqlo is
		// appended, and that text is hashed again, e.g. "abc" becomes MD5(MD5("abc") + "uniqlo").
		requestMap.put("password", MD5Tools.encrypt(MD5Tools.encrypt(password)
				+ "uniqlo"));
		requestMap.put("channelId",
				SharePreferenceHelper.getPushChannelId(this));

		LoginNetHelper netHelper = new LoginNetHelper(
				NetHeaderHelper.getInstance(), this, requestMap);
		requestNetData(netHelper);

	}

	/**
	 * Closes the loading dialog and shows the server message. With activityType "0" it opens
	 * MyUniqloActivity with CLEAR_TOP, which removes activities above an existing instance, and
	 * then closes itself; any other value, including null from a missing extra, only closes this
	 * screen.
	 */
	public void loginSuccess(UserBean user) {
		DialogTools.getInstance().dismissLoadingdialog();
		showToast(user.getMessage());

		if ("0".equals(activityType)) {
			Intent intent = new Intent();
			intent.setClass(this, MyUniqloActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			this.finish();
		}

	}

	/**
	 * Handles the Weibo user JSON only when UniqloTools.isNull accepts the text. optString returns
	 * an empty string for a missing key, so an absent email or phone is sent as "". A parse
	 * failure is only printed.
	 */
	public void sinaResponse(String str) {
		if (UniqloTools.isNull(str)) {
			try {
				JSONObject json = new JSONObject(str);
				oauthLoginRequest(json.optString("idstr"), "1",
						json.optString("screen_name"),
						json.optString("email"), json.optString("phone"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// Only a valid session goes on; otherwise the callback ends with no message.
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {

				// 保存 Token 到 SharedPreferences
				AccessTokenKeeper1.writeAccessToken(
						LoginActivity.this, mAccessToken);
				// The token is saved before the user lookup. The lookup response is posted as
				// message 1002 rather than handled in the callback, so sinaResponse runs on the
				// handler's thread, and lookup errors are ignored.
				UsersAPI userAPI = new UsersAPI(LoginActivity.this,
						"YOUR_WEIBO_APP_KEY", mAccessToken);
				showLoadingDialog("请稍候...");
				// The uid from the authorisation bundle is converted to a long to name the user
				// for UsersAPI.show.
				userAPI.show(
						Long.parseLong(String.valueOf(values.getString("uid"))),
						new RequestListener() {
							@Override
							public void onComplete(String response) {
								Message msg = new Message();
								msg.what = 1002;
								msg.obj = response;
								handler.sendMessage(msg);
							}

							@Override
							public void onWeiboException(WeiboException e) {

							}
						});

			}
		}

		@Override
		public void onCancel() {
			showToast("取消授权");
		}

		@Override
		public void onWeiboException(WeiboException e) {
			showToast("授权失败");
		}
	}

	// 在主线程处理新浪用户信息
	Handler handler = new Handler() {
		// A Handler built with no arguments is bound to the looper of the thread that creates the
		// activity; only what 1002 is acted on, and its text goes to sinaResponse.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1002) {
				sinaResponse(msg.obj.toString());
			}
		}
	};

	/**
	 * Only starts the QQ user-info request with the stored QQ token; the openId travels in
	 * BaseUIListener because the profile response does not supply the key used for login.
	 */
	public void getUserInfoInThread(final String openId) {
		UserInfo mInfo = new UserInfo(this, mTencent.getQQToken());
		mInfo.getUserInfo(new BaseUIListener(openId));
	}

	/**
	 * Finishes the QQ path: the openId given at construction is the login key, the profile JSON
	 * supplies nickname, email and phone, and source "2" is sent. Errors and cancellation do
	 * nothing.
	 */
	public class BaseUIListener implements IUiListener {
		private String openId;

		public BaseUIListener(String openId) {
			this.openId = openId;
		}

		@Override
		public void onError(UiError arg0) {
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object arg0) {
			try {
				JSONObject json = new JSONObject(arg0.toString());
				oauthLoginRequest(openId, "2", json.optString("nickname"),
						json.optString("email"), json.optString("phone"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void qqLogin() {
		// Does nothing when the QQ session is already valid, so a tap after a successful QQ login
		// sends no new request.
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", new IUiListener() {

				@Override
				public void onError(UiError arg0) {

				}

				@Override
				public void onComplete(Object arg0) {
					try {
						JSONObject jsonObject = new JSONObject(arg0.toString());
						// getString throws when a key is missing, and the catch then skips the
						// user-info call. The token and openid are stored on mTencent only when
						// all three are non-empty, but the user-info request below runs either
						// way.
						String token = jsonObject.getString("access_token");
						String expires = jsonObject.getString("expires_in");
						String openId = jsonObject.getString("openid");
						if (!TextUtils.isEmpty(token)
								&& !TextUtils.isEmpty(expires)
								&& !TextUtils.isEmpty(openId)) {
							mTencent.setAccessToken(token, expires);
							mTencent.setOpenId(openId);
						}
						getUserInfoInThread(openId);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onCancel() {

				}
			});
		}
	}
}
