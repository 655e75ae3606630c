package com.britenix.android.uniqlo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.britenix.android.uniqlo.activity.DoneRegisterActivity;
import com.britenix.android.uniqlo.activity.LoginActivity;
import com.britenix.android.uniqlo.activity.MyUniqloActivity;
import com.britenix.android.uniqlo.activity.RegisteredActivity;
import com.britenix.android.uniqlo.common.UserHelper;

import com.britenix.android.uniqlo.common.MD5Tools;

import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Jobs 10 to 12: login and register, my account, daily sign-in and lottery. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver();
		StubServer.reset();
		UserHelper.getInstance(RuntimeEnvironment.getApplication()).loginOut();
	}

	private void type(int id, String text) {
		((EditText) app.current().findViewById(id)).setText(text);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null ? null : ((TextView) d.findViewById(R.id.messageTv)).getText().toString();
	}

	/** A user registered straight on the server, then logged in through the app from my account. */
	private void loggedIn(String phone, String password) throws Exception {
		new URL(StubServer.BASE + "getValidateCode?type=0&phoneNum=" + phone).openStream().close();
		new URL(StubServer.BASE + "register?userName=" + phone + "&validateCode=" + StubServer.validateCode(phone) + "&password="
				+ MD5Tools.encrypt(MD5Tools.encrypt(password) + "uniqlo")).openStream().close();
		app.launch(MyUniqloActivity.class, null);
		app.click(R.id.login_txt);
		type(R.id.username_edit, phone);
		type(R.id.password_edit, password);
		app.click(R.id.login_btn);
	}

	@Test
	public void myAccount() throws Exception {
		loggedIn("13800000002", "secret2");
		System.out.println("NOW " + app.current() + " " + app.texts() + " toast " + toast() + " dialog " + dialog());
		app.click(R.id.rightBtn);
		System.out.println("NOW " + app.current() + " " + app.texts() + " toast " + toast() + " dialog " + dialog());
		app.click(R.id.nikeLayout);
		type(R.id.nike_edit, "小明");
		app.click(R.id.rightBtn);
		System.out.println("NOW " + app.current() + " " + app.texts() + " toast " + toast() + " dialog " + dialog());
		app.click(R.id.genderLayout);
		app.click(R.id.woman);
		System.out.println("NOW " + app.current() + " " + app.texts() + " toast " + toast() + " dialog " + dialog());
		app.click(R.id.nikeLayout);
		type(R.id.nike_edit, "小红");
		app.click(R.id.rightBtn);
		System.out.println("NOW " + app.current() + " " + app.texts() + " toast " + toast() + " dialog " + dialog());
		app.click(R.id.cityLayout);
		System.out.println("NOW " + app.current() + " " + app.texts() + " toast " + toast() + " dialog " + dialog());
		app.back();
		app.click(R.id.phoneLayout);
		app.click(R.id.binding);
		System.out.println("NOW " + app.current() + " " + app.texts() + " toast " + toast() + " dialog " + dialog());
		app.click(R.id.resend_btn);
		type(R.id.verificationCode_edit, StubServer.validateCode("13800000002"));
		app.click(R.id.next_btn);
		System.out.println("NOW " + app.current() + " " + app.texts() + " toast " + toast() + " dialog " + dialog());
		type(R.id.username_edit, "13900000002");
		app.click(R.id.resend_btn);
		type(R.id.verificationCode_edit, StubServer.validateCode("13900000002"));
		app.click(R.id.done_Btn);
		System.out.println("NOW " + app.current() + " " + app.texts() + " toast " + toast() + " dialog " + dialog());
		android.app.AlertDialog ad = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		ad.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		app.settle();
		System.out.println("NOW " + app.current() + " " + app.texts() + " toast " + toast() + " dialog " + dialog());
		app.click(R.id.phoneLayout);
		app.click(R.id.editPsd);
		type(R.id.oldpsd_edit, "wrong");
		type(R.id.newpsd_edit, "secret3");
		app.click(R.id.ok_btn);
		System.out.println("NOW " + app.current() + " " + app.texts() + " toast " + toast() + " dialog " + dialog());
		type(R.id.oldpsd_edit, "secret2");
		app.click(R.id.ok_btn);
		System.out.println("NOW " + app.current() + " " + app.texts() + " toast " + toast() + " dialog " + dialog());
	}

	@Test
	public void registerThenLogin() {
		app.launch(MyUniqloActivity.class, null);
		app.click(R.id.register_txt);
		assertTrue(app.current() instanceof RegisteredActivity);
		type(R.id.username_edit, "123");
		app.click(R.id.resend_btn);
		assertEquals("手机号格式错误,请重新输入", toast());
		type(R.id.username_edit, "13800000001");
		app.click(R.id.resend_btn);
		type(R.id.verificationCode_edit, StubServer.validateCode("13800000001"));
		app.click(R.id.checkbox);
		app.click(R.id.next_btn);
		assertTrue(app.current() instanceof DoneRegisterActivity);
		type(R.id.password_edit, "secret1");
		app.click(R.id.register_btn);
		System.out.println("NOW " + app.current() + " " + app.texts() + " toast " + toast() + " dialog " + dialog());
		app.click(R.id.login_txt);
		assertTrue(app.current() instanceof LoginActivity);
		type(R.id.username_edit, "13800000001");
		type(R.id.password_edit, "secret1");
		app.click(R.id.login_btn);
		System.out.println("NOW " + app.current() + " " + app.texts() + " toast " + toast() + " dialog " + dialog());
	}
}
