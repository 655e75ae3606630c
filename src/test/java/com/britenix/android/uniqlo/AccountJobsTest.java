package com.britenix.android.uniqlo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.britenix.android.uniqlo.common.MD5Tools;
import com.britenix.android.uniqlo.common.UserHelper;
import com.britenix.android.uniqlo.view.WheelView;
import com.britenix.android.uniqlo.wxapi.WXEntryActivity;

import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Jobs 10 to 12: login, register and find password; my account; daily sign-in and lottery. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private AppDriver app;
	private final UserHelper user = UserHelper.getInstance(RuntimeEnvironment.getApplication());

	@Before
	public void setUp() {
		app = new AppDriver();
		StubServer.reset();
		user.loginOut();
	}

	private void type(int id, String text) {
		((EditText) app.current().findViewById(id)).setText(text);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts of the dialogs now showing. */
	private static String dialogs() {
		StringBuilder b = new StringBuilder();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing())
				collect(d.getWindow().getDecorView(), b);
		return b.toString();
	}

	private static void collect(View v, StringBuilder b) {
		if (v instanceof TextView)
			b.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), b);
	}

	private void clickInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		app.settle();
	}

	/** Calls the stub server as another device of the logged-in user would. */
	private String server(String route) throws Exception {
		URLConnection c = new URL(StubServer.BASE + route).openConnection();
		c.setRequestProperty("sid", user.getSid());
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private void login(String phone, String password) {
		type(R.id.username_edit, phone);
		type(R.id.password_edit, password);
		app.click(R.id.login_btn);
	}

	/** A user registered on the server, logged in through the app from my account. */
	private void loggedIn(String phone, String password) throws Exception {
		server("getValidateCode?type=0&phoneNum=" + phone);
		server("register?userName=" + phone + "&validateCode=" + StubServer.validateCode(phone) + "&password="
				+ MD5Tools.encrypt(MD5Tools.encrypt(password) + "uniqlo"));
		app.launch(MyUniqloActivity.class, null);
		app.click(R.id.login_txt);
		login(phone, password);
	}

	@Test
	public void registerWithValidateCodeAndAddressThenLogIn() {
		app.launch(MyUniqloActivity.class, null);
		assertFalse(dialogs().contains("登录已失效"));
		app.click(R.id.register_txt);
		assertTrue(app.current() instanceof RegisteredActivity);
		type(R.id.username_edit, "123");
		app.click(R.id.resend_btn);
		assertEquals("手机号格式错误,请重新输入", toast());
		type(R.id.username_edit, "13800000001");
		app.click(R.id.resend_btn);
		app.click(R.id.locationLayout);
		ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).getParent().getParent();
		((WheelView) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).setCurrentItem(2);
		clickInDialog(R.id.rightBtn);
		assertEquals("广东省 广州市 荔湾区", ((TextView) app.current().findViewById(R.id.address_text)).getText().toString());
		type(R.id.verificationCode_edit, StubServer.validateCode("13800000001"));
		app.click(R.id.checkbox);
		app.click(R.id.next_btn);
		assertTrue(app.current() instanceof DoneRegisterActivity);
		type(R.id.password_edit, "secret1");
		app.click(R.id.register_btn);
		assertEquals("注册成功", toast());
		assertTrue(app.current() instanceof MyUniqloActivity);
		app.click(R.id.login_txt);
		login("13800000001", "secret1");
		assertTrue(app.current() instanceof MyUniqloActivity);
		assertTrue(app.texts().contains("用户0001"));
		assertTrue(user.isLogin());
		assertEquals("13800000001", user.getPhone());
	}
}
