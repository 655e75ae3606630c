/*
 * Drives the account screens end to end through AppDriver against StubServer. It asserts on
 * toasts, dialog texts, the current activity and the session kept by UserHelper. setUp gives every
 * test a fresh driver, a reset stub server and a logged-out user, because the UserHelper instance
 * is bound to the application and shared by all tests. toLogin registers the phone directly on the
 * server and opens login from the account screen. loggedIn then logs in, so most tests start from
 * an authenticated session. Validate codes are read back from StubServer.validateCode after the
 * screen's resend button asks the server for one.
 */
package com.britenix.android.uniqlo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.britenix.android.uniqlo.activity.DoneRegisterActivity;
import com.britenix.android.uniqlo.activity.EditCityActivity;
import com.britenix.android.uniqlo.activity.EditBindingActivity;
import com.britenix.android.uniqlo.activity.FindPassWordActivity;
import com.britenix.android.uniqlo.activity.LoginActivity;
import com.britenix.android.uniqlo.activity.LotteryAddressActivity;
import com.britenix.android.uniqlo.activity.MyDataActivity;
import com.britenix.android.uniqlo.activity.MyUniqloActivity;
import com.britenix.android.uniqlo.activity.RegisteredActivity;
import com.britenix.android.uniqlo.activity.SignActivity;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.UserHelper;
import com.britenix.android.uniqlo.db.AddressDBHelper;
import com.britenix.android.uniqlo.db.AddressResolver;
import com.britenix.android.uniqlo.view.WheelView;
import com.britenix.android.uniqlo.wxapi.WXEntryActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Login, register and find password; my account; daily sign-in and lottery. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private AppDriver app;
	/**
	 * A single instance for the whole application, so session state carries across tests unless
	 * setUp logs out.
	 */
	private final UserHelper user = UserHelper.getInstance(RuntimeEnvironment.getApplication());

	@Before
	public void setUp() {
		app = new AppDriver();
		// Clears accounts, pending codes, sign-ins and the server's day, which otherwise leak
		// between tests.
		StubServer.reset();
		user.loginOut();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts of the dialogs now showing. */
	private static String dialogs() {
		// Texts are joined with "|" so a contains check matches any dialog currently showing.
		return String.join("|", AppDriver.dialogTexts());
	}

	/** A user registered on the server; the app opens login from my account. */
	private void toLogin(String phone, String password) throws Exception {
		// Registration goes straight to the server, not through the UI, so only the login flow is
		// exercised.
		AppDriver.register(phone, password);
		app.launch(MyUniqloActivity.class, null);
		app.click(R.id.login_txt);
	}

	/** On the register screen: opens the address picker, turns the province wheel to the third one and confirms. */
	private String pickThirdProvince() {
		app.click(R.id.locationLayout);
		// Reaches the dialog's root two parents above the confirm button; the province wheel is
		// the first child of its second child. setCurrentItem(2) selects the third entry. A change
		// to the dialog's layout nesting breaks this lookup.
		ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).getParent().getParent();
		((WheelView) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).setCurrentItem(2);
		app.clickInDialog(R.id.rightBtn);
		// Returns the text the register screen shows after confirming, which the tests compare
		// with a fixed province, city and district.
		return ((TextView) app.current().findViewById(R.id.address_text)).getText().toString();
	}

	private void loggedIn(String phone, String password) throws Exception {
		toLogin(phone, password);
		app.login(phone, password);
	}

	@Test
	public void anAddressFileFromAnOlderVersionIsReplacedBeforeTheAddressPickerReadsIt() throws Exception {
		// as the first start after an update finds it: a version 1 file already copied, in a new process
		for (Field singleton : new Field[] { AddressDBHelper.class.getDeclaredField("addressDBHelper"), AddressResolver.class.getDeclaredField("addressResolver") }) {
			// Nulling both static singletons makes the next access build them anew, as a new
			// process would.
			singleton.setAccessible(true);
			singleton.set(null, null);
		}
		Context context = RuntimeEnvironment.getApplication();
		// The file is deleted and rebuilt as a version 1 database holding one province row. The
		// expected result matches a fresh install, so that row must not reach the picker.
		context.deleteDatabase(AddressDBHelper.ADDRESS_DATABASES_NAME);
		File file = context.getDatabasePath(AddressDBHelper.ADDRESS_DATABASES_NAME);
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("create table tommy_province (default_name text, region_id text, status text)");
		old.execSQL("insert into tommy_province values ('旧省份', '999', '1')");
		old.setVersion(1);
		old.close();
		// commit writes synchronously, so the flag is in place before the screen launches.
		context.getSharedPreferences("address", Context.MODE_PRIVATE).edit().putBoolean("unLoadAddress", false).commit();
		app.launch(MyUniqloActivity.class, null);
		app.click(R.id.register_txt);
		assertEquals("广东省 广州市 荔湾区", pickThirdProvince());
	}

	@Test
	public void registerWithValidateCodeAndAddressThenLogIn() {
		app.launch(MyUniqloActivity.class, null);
		// A fresh session shows neither the expired-login dialog nor the logged-in screen's text.
		assertFalse(dialogs().contains("登录已失效") || app.texts().contains("我的资料"));
		app.click(R.id.register_txt);
		assertTrue(app.current() instanceof RegisteredActivity);
		app.type(R.id.username_edit, "123");
		// A three-digit number is rejected locally with a format toast before any code is
		// requested.
		app.click(R.id.resend_btn);
		assertEquals("手机号格式错误,请重新输入", toast());
		app.type(R.id.username_edit, "13800000001");
		app.click(R.id.resend_btn);
		assertEquals("广东省 广州市 荔湾区", pickThirdProvince());
		// next is first tried with no code, then with a wrong one, each giving its own toast,
		// before the real code advances to DoneRegisterActivity.
		app.click(R.id.checkbox);
		app.click(R.id.next_btn);
		assertEquals("请输入验证码！", toast());
		app.type(R.id.verificationCode_edit, "1234567");
		app.click(R.id.next_btn);
		assertEquals("验证码错误", toast());
		app.type(R.id.verificationCode_edit, StubServer.validateCode("13800000001"));
		app.click(R.id.next_btn);
		assertTrue(app.current() instanceof DoneRegisterActivity);
		app.type(R.id.password_edit, "secret1");
		app.click(R.id.register_btn);
		assertEquals("注册成功", toast());
		assertTrue(app.current() instanceof MyUniqloActivity);
		app.click(R.id.login_txt);
		app.login("13800000001", "secret1");
		assertTrue(app.current() instanceof MyUniqloActivity);
		// After login the screen is expected to show the nickname the stub gives a new account.
		assertTrue(app.texts().contains("用户0001"));
		assertTrue(user.isLogin());
		assertEquals("13800000001", user.getPhone());
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
		toLogin("13800000004", "secret4");
		// The checks run in order: empty account, then empty password, then a server-side wrong
		// password, which shows a dialog and stays on LoginActivity.
		app.login("", "");
		assertEquals("请输入账号！", toast());
		app.login("13800000004", "");
		assertEquals("请输入密码！", toast());
		app.login("13800000004", "wrong4");
		assertTrue(dialogs().contains("密码错误"));
		assertTrue(app.current() instanceof LoginActivity);
		assertFalse(user.isLogin());
	}

	@Test
	public void thirdPartyLoginEndsInNotInstalledOrCancel() {
		app.launch(LoginActivity.class, null);
		// Each of the three third-party buttons is tried in turn: two end with a toast and the
		// third leaves the login screen in place, and none logs in.
		app.click(R.id.loginwith_wechat_btn);
		assertEquals("您尚未安装微信客户端，请先安装", toast());
		app.click(R.id.loginwith_sina_btn);
		assertEquals("取消授权", toast());
		app.click(R.id.loginwith_qq_btn);
		assertTrue(app.current() instanceof LoginActivity);
		// A separate driver keeps this launch off the main driver's screens.
		assertNull(new AppDriver().launch(WXEntryActivity.class, new Intent().putExtra("type", 1))); // it closes itself
		assertFalse(user.isLogin());
	}

	@Test
	public void findPasswordResetsItWithValidateCode() throws Exception {
		toLogin("13800000005", "secret5");
		app.click(R.id.forgetPassword_btn);
		assertTrue(app.current() instanceof FindPassWordActivity);
		app.type(R.id.username_edit, "13800000099");
		app.click(R.id.resend_btn);
		// An unregistered phone is refused by the server with a dialog, so no code is sent for it.
		assertTrue(dialogs().contains("该手机号尚未注册"));
		app.type(R.id.username_edit, "13800000005");
		app.click(R.id.resend_btn);
		app.type(R.id.verificationCode_edit, StubServer.validateCode("13800000005"));
		app.click(R.id.next_btn);
		assertTrue(app.current() instanceof DoneRegisterActivity);
		app.type(R.id.password_edit, "newpass5");
		app.click(R.id.register_btn);
		assertEquals("密码已重置，请重新登录", toast());
		app.click(R.id.login_txt);
		app.login("13800000005", "newpass5");
		assertTrue(user.isLogin());
	}

	@Test
	public void myDataEditsAreSavedAndShownBackAndLogoutClearsSession() throws Exception {
		loggedIn("13800000006", "secret6");
		app.click(R.id.rightBtn);
		assertTrue(app.current() instanceof MyDataActivity);
		// The nickname is edited twice with a gender change between. Both the screen and the
		// server's user info are expected to hold only the final values.
		app.click(R.id.nikeLayout);
		app.type(R.id.nike_edit, "小明");
		app.click(R.id.rightBtn);
		app.click(R.id.genderLayout);
		app.click(R.id.woman);
		app.click(R.id.nikeLayout);
		app.type(R.id.nike_edit, "小红");
		app.click(R.id.rightBtn);
		assertTrue(app.texts().containsAll(Arrays.asList("小红", "女", "13800000006")));
		assertTrue(AppDriver.server("getUserInfo").contains("\"nickName\":\"小红\""));
		assertTrue(AppDriver.server("getUserInfo").contains("\"gender\":\"女\""));
		app.click(R.id.cityLayout); // shows the located city; the code saves nothing there
		assertTrue(app.current() instanceof EditCityActivity);
		assertEquals(AppConstant.CURRENTCITYNAME, ((TextView) app.current().findViewById(R.id.lbs_add)).getText().toString());
		// Two backs leave the city and data screens and return to the account screen, which must
		// still show the new nickname.
		app.back();
		app.back();
		assertTrue(app.texts().contains("小红"));
		app.click(R.id.logout);
		assertTrue(app.texts().contains("登录"));
		assertFalse(user.isLogin());
		// Logout is expected to clear the stored nickname to an empty string, not only the login
		// flag.
		assertEquals("", user.getNickName());
	}

	@Test
	public void staleSessionIsLoggedOutToLogin() {
		// A session id the stub never issued is rejected, so launching shows the expired dialog;
		// confirming it leads to LoginActivity with the session cleared.
		user.setSid("stale");
		app.launch(MyUniqloActivity.class, null);
		assertTrue(dialogs().contains("登录已失效，请重新登录"));
		app.clickInDialog(R.id.confirmBtn);
		assertTrue(app.current() instanceof LoginActivity);
		assertFalse(user.isLogin());
	}

	@Test
	public void bindingNewPhoneAndChangingPassword() throws Exception {
		loggedIn("13800000007", "secret7");
		app.click(R.id.rightBtn);
		app.click(R.id.phoneLayout);
		app.click(R.id.binding);
		// The first code verifies the current phone: a wrong one gives a toast, and the real one
		// opens EditBindingActivity. The new phone then needs its own code.
		app.click(R.id.resend_btn);
		app.type(R.id.verificationCode_edit, "1234567");
		app.click(R.id.next_btn);
		assertEquals("验证码不正确", toast());
		app.click(R.id.resend_btn);
		app.type(R.id.verificationCode_edit, StubServer.validateCode("13800000007"));
		app.click(R.id.next_btn);
		assertTrue(app.current() instanceof EditBindingActivity);
		app.type(R.id.username_edit, "13900000007");
		app.click(R.id.resend_btn);
		app.type(R.id.verificationCode_edit, StubServer.validateCode("13900000007"));
		app.click(R.id.done_Btn);
		// This confirmation is a platform AlertDialog, clicked through its shadow. settle then
		// runs the queued work before the screen is checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.settle();
		assertTrue(app.current() instanceof MyDataActivity && app.texts().contains("13900000007"));
		app.click(R.id.phoneLayout);
		app.click(R.id.editPsd);
		app.type(R.id.oldpsd_edit, "wrong7");
		app.type(R.id.newpsd_edit, "newpass7");
		app.click(R.id.ok_btn);
		assertTrue(dialogs().contains("原密码错误"));
		app.type(R.id.oldpsd_edit, "secret7");
		app.click(R.id.ok_btn);
		assertEquals("密码修改成功", toast());
		assertTrue(app.current() instanceof MyUniqloActivity);
		// A successful password change logs the user out, so the new phone and password must be
		// used to log in again.
		assertFalse(user.isLogin());
		app.click(R.id.login_txt);
		app.login("13900000007", "newpass7");
		assertTrue(user.isLogin());
	}

	@Test
	public void dailySignInLotteryGiftAndDeliveryAddress() throws Exception {
		loggedIn("13800000008", "secret8");
		app.click(R.id.giftLayout);
		assertTrue(app.current() instanceof SignActivity);
		// The first sign-in of the day succeeds and a second is refused. advanceDays moves the
		// stub's day forward, so the next sign-in counts as a new day.
		app.click(R.id.sign_top1);
		assertTrue(dialogs().contains("签到成功"));
		app.back();
		app.click(R.id.giftLayout);
		app.click(R.id.sign_top2);
		assertTrue(dialogs().contains("今天已签到过了喔"));
		app.back();
		StubServer.advanceDays(1);
		app.click(R.id.giftLayout);
		app.click(R.id.sign_top2);
		assertTrue(dialogs().contains("恭喜你获得一个抽奖的机会"));
		// Confirming opens a screen whose intent carries the lottery address read below.
		app.clickInDialog(R.id.confirmBtn); // the lottery of the sign-in just made
		String lottery = app.current().getIntent().getStringExtra("url");
		assertTrue(lottery.startsWith("https://")); // it carries the session id
		app.back();
		// The sign id is read from the sign_top2 button's tag after going back. The trailing "&"
		// keeps a longer id from matching as a prefix.
		assertTrue(lottery.contains("signId=" + app.current().findViewById(R.id.sign_top2).getTag(R.id.sign_id) + "&"));
		app.back();
		StubServer.advanceDays(1);
		app.click(R.id.giftLayout);
		app.click(R.id.sign_top3);
		assertTrue(dialogs().contains("恭喜你获得一份环保购物袋"));
		app.clickInDialog(R.id.confirmBtn);
		assertTrue(app.current() instanceof LotteryAddressActivity);
		app.type(R.id.username_edit, "张三");
		app.type(R.id.phone_edit, "13800000008");
		app.type(R.id.address_edit, "北京市东城区1号");
		app.click(R.id.done_btn);
		assertEquals("地址保存成功，我们会尽快寄出奖品", toast());
		assertTrue(app.current() instanceof SignActivity);
		((SlidingDrawer) app.current().findViewById(R.id.slidingdrawer)).open();
		// Opening the drawer and settling lets its content lay out, so the prize and its address
		// link appear among the screen's texts.
		app.settle();
		assertTrue(app.texts().containsAll(Arrays.asList("环保购物袋", "查看地址")));
	}

	@Test
	public void signInAlreadyMadeElsewhereGetsTheServersAnswer() throws Exception {
		loggedIn("13800000009", "secret9");
		app.click(R.id.giftLayout);
		// The sign-in is made on the server first, so the app's own attempt gets the server's
		// already-signed reply.
		AppDriver.server("sign");
		app.click(R.id.sign_top1);
		assertTrue(dialogs().contains("今天已经签到过了，明天再来吧"));
	}
}
