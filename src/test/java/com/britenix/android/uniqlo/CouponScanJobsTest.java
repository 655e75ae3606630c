/*
 * Drives the coupon and scanning screens end to end under Robolectric through AppDriver. Each test
 * starts from a fresh driver and a reset StubServer, so coupon uses from other tests do not carry
 * over. Codes reach the scan screen in two ways: through handleDecode on CaptureActivityPortrait,
 * as a camera decode would, or typed into the input screen and submitted, after which the dialog
 * message is read back. The tests then check where each path lands: the coupon's used state, the
 * product detail and scan history, the link result and web view, and the explain screen's two-step
 * close.
 */
package com.britenix.android.uniqlo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.britenix.android.uniqlo.activity.CaptureActivityPortrait;
import com.britenix.android.uniqlo.activity.CouponExplainActivity;
import com.britenix.android.uniqlo.activity.CouponDetailsActivity;
import com.britenix.android.uniqlo.activity.CouponListActivity;
import com.britenix.android.uniqlo.activity.CouponUseSuccessActivity;
import com.britenix.android.uniqlo.activity.PrdDetailActivity;
import com.britenix.android.uniqlo.activity.ScanningResultActivity;
import com.britenix.android.uniqlo.activity.SweepActivity;
import com.britenix.android.uniqlo.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Coupons and scanning. */
@RunWith(RobolectricTestRunner.class)
public class CouponScanJobsTest {
	@Test
	public void couponOpenedFromListIsUsedByScanningAStoreCodeAndThenShownUsed() {
		AppDriver app = start();
		app.launch(CouponListActivity.class, null);
		// Accepts the agreement panel before the list is read.
		app.click(R.id.agreeBtn);
		ListView list = (ListView) app.current().findViewById(R.id.couponlist);
		// The stub backend serves three coupons, and row 0 is the one whose details carry the
		// 300-off-50 offer.
		assertEquals(3, list.getAdapter().getCount());
		// The detail button sits inside the row view, so the view is built straight from the
		// adapter and its button clicked; settle lets the started screen come up.
		list.getAdapter().getView(0, null, list).findViewById(R.id.couponDetBtn).performClick();
		app.settle();
		assertTrue(app.current() instanceof CouponDetailsActivity && app.texts().contains("全场满300减50"));
		app.click(R.id.scanningBtn);
		// s101 is the store code the stub accepts, so decoding it uses the coupon and opens the
		// success screen.
		decode(app, "s101");
		assertTrue(app.current() instanceof CouponUseSuccessActivity);
		assertEquals(View.VISIBLE, app.current().findViewById(R.id.usedTag).getVisibility());
		app.back();
		app.back();
		// The list is looked up again after two backs, and row 0 must now show its state marker
		// for the used coupon.
		list = (ListView) app.current().findViewById(R.id.couponlist);
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.couponState).getVisibility());
	}

	@Test
	public void typedStoreCodeIsRefusedWhenEmptyOrWrongAndUsesTheCouponWhenRight() {
		AppDriver app = start();
		app.launch(CaptureActivityPortrait.class, new Intent().putExtra("couponId", "c1").putExtra("couponAmount", "200"));
		// The right button switches the scan screen to typed input.
		app.click(R.id.rightBtn);
		// Three submits in order: empty is refused, an unknown code is refused, and s101 uses the
		// coupon; the two refusals leave the coupon unused, so the third can succeed.
		assertEquals("二维码不能为空", submit(app, ""));
		assertEquals("无效的店铺二维码", submit(app, "x9"));
		assertEquals("优惠券已经使用，祝您购物愉快！", submit(app, "s101"));
		// Confirming the success dialog leads back to the coupon list.
		app.clickInDialog(R.id.confirmBtn);
		assertTrue(app.current() instanceof CouponListActivity);
	}

	@Test
	public void typedProductCodeOpensTheProductAndTheScanHistoryReopensIt() {
		AppDriver app = start();
		app.launch(SweepActivity.class, null);
		// The sweep screen opens with its explanation panel showing until it is accepted.
		assertEquals(View.VISIBLE, app.current().findViewById(R.id.explain).getVisibility());
		app.click(R.id.agreeBtn1);
		app.click(R.id.inputRel);
		// An unknown barcode gives the not-found message, while a known one opens product p104.
		assertEquals("没有找到该条码对应的商品", submit(app, "6920000009999"));
		submit(app, "6920000001042");
		assertEquals("p104", ((PrdDetailActivity) app.current()).getIntent().getStringExtra("content"));
		// Two backs leave the detail and input screens, and the sweep history then lists the
		// product just found.
		app.back();
		app.back();
		app.click(R.id.sweepHistoryRel);
		assertTrue(app.texts().contains("女装 雪纺半身裙"));
		app.tapItem(R.id.listview, 0);
		assertEquals("p104", ((PrdDetailActivity) app.current()).getIntent().getStringExtra("content"));
	}

	@Test
	public void scannedLinkIsShownAndOpensInTheWebView() {
		AppDriver app = start();
		app.launch(SweepActivity.class, null);
		app.click(R.id.agreeBtn1);
		app.click(R.id.QRCodeRel);
		// A decoded web address is shown as a link result rather than treated as a store or
		// product code, and its chaining button opens it in the web view.
		decode(app, "http://127.0.0.1:18080/page/coupons");
		assertTrue(app.current() instanceof ScanningResultActivity);
		app.click(R.id.chainingBtn);
		assertTrue(app.current() instanceof WebViewActivity);
	}

	@Test
	public void couponExplainGoesToTheTermsAndBackThenCloses() {
		AppDriver app = start();
		Activity a = app.launch(CouponExplainActivity.class, null);
		app.click(R.id.agreeBtn1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.explain1).getVisibility());
		// The first left press steps from the first panel to the terms panel without closing; the
		// second press finishes the screen.
		app.click(R.id.leftBtn);
		assertEquals(View.VISIBLE, a.findViewById(R.id.explain2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.explain1).getVisibility());
		assertFalse(a.isFinishing());
		app.click(R.id.leftBtn);
		assertTrue(a.isFinishing());
	}

	/** A driver on a stub backend that has forgotten earlier coupon uses. */
	private static AppDriver start() {
		AppDriver app = new AppDriver();
		// Clears coupon uses recorded by earlier tests, so s101 can be used again.
		StubServer.reset();
		return app;
	}

	/** The camera stand-in: a decoded code enters the scan screen here. */
	private static void decode(AppDriver app, String code) {
		((CaptureActivityPortrait) app.current()).handleDecode(code);
		// settle runs pending work, so the screen the decode starts is current when this returns.
		app.settle();
	}

	/** Types a code into the input screen, submits it and returns the message of the dialog shown. */
	private static String submit(AppDriver app, String code) {
		app.type(R.id.inputText, code);
		app.click(R.id.submitBtn);
		// The dialog message is read right after the submit that raised it.
		return AppDriver.dialog();
	}
}
