/*
 * Walks the settings, both "more" menus, about, feedback from the service screen and the
 * newsletter subscription, starting from the home screen and checking what reaches StubServer as
 * well as what is shown. The settings test seeds a 1 MB file in the image cache, toggles the push
 * options, clears the cache and checks for updates twice. Between the two checks it lowers the
 * package's versionName, so the server's newer build is offered and the download service is
 * started with its address. opens taps each id of a menu in turn and expects its screen, then
 * finishes that screen and requires the menu to be current again before the next pair.
 */
package com.britenix.android.uniqlo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.britenix.android.uniqlo.activity.AboutActivity;
import com.britenix.android.uniqlo.activity.ApplicationActivity;
import com.britenix.android.uniqlo.activity.ArtificialServiceActivity;
import com.britenix.android.uniqlo.activity.AttentionUniqloActivity;
import com.britenix.android.uniqlo.activity.CouponListActivity;
import com.britenix.android.uniqlo.activity.FeedbackActivity;
import com.britenix.android.uniqlo.activity.HomeActivity;
import com.britenix.android.uniqlo.activity.MoreActivity;
import com.britenix.android.uniqlo.activity.NewMoreActivity;
import com.britenix.android.uniqlo.activity.NewsActivity;
import com.britenix.android.uniqlo.activity.PrivacyClauseActivity;
import com.britenix.android.uniqlo.activity.SettingActivity;
import com.britenix.android.uniqlo.activity.ShoppingGuideActivity;
import com.britenix.android.uniqlo.activity.SoftwareService;
import com.britenix.android.uniqlo.activity.SubscriptionActivity;
import com.britenix.android.uniqlo.activity.SweepActivity;
import com.britenix.android.uniqlo.activity.UserGuiderActivity;
import com.britenix.android.uniqlo.activity.VideoListActivity;
import com.britenix.android.uniqlo.activity.WebViewActivity;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.SharePreferenceHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Settings, the two "more" menus, about, feedback and the newsletter, reached as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	@Test
	public void settingsSendPushChoicesClearTheImageCacheAndOfferOnlyANewerVersion() throws Exception {
		AppDriver app = home();
		// A 1 MB cache file makes the size shown in settings non-zero before the clear.
		File image = new File(AppConstant.CACHE_PATH, "cached.jpg");
		image.getParentFile().mkdirs();
		Files.write(image.toPath(), new byte[1024 * 1024]);
		app.home("设置");
		assertFalse(app.texts().contains("0.00MB"));
		// promotePush turns on the promotion tag and pushSwitch turns all push off, which disables
		// the new product option; both choices are sent to the server as settings lines.
		app.click(R.id.promotePush);
		app.click(R.id.pushSwitch);
		assertFalse(SharePreferenceHelper.getPushSwitchState(app.current()));
		assertFalse(app.current().findViewById(R.id.newProPush).isEnabled());
		assertTrue(StubServer.settings().stream().anyMatch(s -> s.endsWith("|tag|promotePush=1")));
		assertTrue(StubServer.settings().stream().anyMatch(s -> s.endsWith("|push=0")));
		// Clearing asks for confirmation, then deletes the cache file and shows zero.
		app.click(R.id.clearCache);
		app.clickInDialog(R.id.confirmBtn);
		assertFalse(image.exists());
		assertTrue(app.texts().contains("0.00MB"));
		// With the package's own version, the server has nothing newer.
		app.click(R.id.checkUpdate);
		assertEquals("当前为最新版本", ShadowToast.getTextOfLatestToast());
		Application context = RuntimeEnvironment.getApplication(); // an older app: the server's version is offered
		// Lowering versionName below the server's version makes the same check offer an update,
		// and confirming starts the download service with the server's apk path.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "2.3.0";
		app.click(R.id.checkUpdate);
		assertTrue(AppDriver.dialog().startsWith("新版本"));
		app.clickInDialog(R.id.confirmBtn);
		Intent download = shadowOf(context).getNextStartedService();
		assertEquals(SoftwareService.class.getName(), download.getComponent().getClassName());
		assertEquals(StubServer.BASE + "download/app-2.4.1.apk", download.getStringExtra("url"));
	}

	@Test
	public void bothMoreMenusOpenEveryEntry() {
		AppDriver app = home();
		// data.json's six home blocks fill top1..center2, the "more" tile takes the next slot
		app.click(R.id.bannerLayout_center4);
		assertTrue(app.current() instanceof NewMoreActivity);
		// Pairs of id and expected screen, two of which open the web view.
		opens(app, R.id.more_top1, AttentionUniqloActivity.class, R.id.more_top2, WebViewActivity.class,
				R.id.more_top3, FeedbackActivity.class, R.id.more_top4, NewsActivity.class, R.id.more_center1, VideoListActivity.class,
				R.id.more_center2, UserGuiderActivity.class, R.id.more_center3, SubscriptionActivity.class,
				R.id.more_center4, WebViewActivity.class, R.id.more_bottom1, SweepActivity.class, R.id.more_bottom2, ApplicationActivity.class,
				R.id.more_bottom3, ShoppingGuideActivity.class, R.id.more_bottom4, SettingActivity.class);
		// MoreActivity's only caller is SeachShopActivity's menu, which nothing opens: started as the manifest allows
		app.current().getSharedPreferences("UniqloApp", 0).edit().putString("hasHandbook", "1").commit();
		// The flag is written with commit before launch; with it set, product_notebook is expected
		// to open the user guide.
		app.launch(MoreActivity.class, null);
		opens(app, R.id.product_notebook, UserGuiderActivity.class, R.id.coupon, CouponListActivity.class,
				R.id.shop_guide, ShoppingGuideActivity.class, R.id.videoLayout, VideoListActivity.class, R.id.uniqlotools, ApplicationActivity.class,
				R.id.attention_quniqlo, AttentionUniqloActivity.class, R.id.application_recommend, ApplicationActivity.class,
				R.id.subscription_newspaper, SubscriptionActivity.class, R.id.feedback, FeedbackActivity.class,
				R.id.about_uniqlp, AboutActivity.class, R.id.setting, SettingActivity.class);
	}

	@Test
	public void aboutShowsTheVersionAndTheServersNotice() {
		AppDriver app = home();
		app.home("设置");
		app.click(R.id.aboutLayout);
		assertTrue(app.current() instanceof AboutActivity);
		// The version text and the notice are both checked on the about screen.
		assertTrue(app.texts().contains("当前版本：v2.4.1"));
		assertTrue(app.texts().contains("请通过官方渠道下载本应用。"));
		assertTrue(app.texts().stream().anyMatch(t -> t.endsWith("（版本 2.4.1）")));
	}

	@Test
	public void feedbackFromTheServiceScreenIsSentAndEmptyFeedbackRefused() {
		AppDriver app = home();
		// weixinBtn leads to the service screen, which shows the service phone line and a feedback
		// entry.
		app.click(R.id.weixinBtn);
		assertTrue(app.current() instanceof ArtificialServiceActivity);
		assertTrue(app.texts().contains("400-555-0101"));
		app.click(R.id.feedbackLayout);
		// The feedback count before submitting lets the refusal be checked as sending nothing.
		int kept = StubServer.feedback().size();
		app.type(R.id.input_email, "me@mail.example");
		app.click(R.id.submitBtn);
		assertEquals("意见反馈内容不能为空，请重新输入。", AppDriver.dialog());
		assertEquals(kept, StubServer.feedback().size());
		app.type(R.id.input_feedback, "试衣间太少");
		app.click(R.id.submitBtn);
		assertEquals("信息提交成功，感谢您的支持！", AppDriver.dialog());
		// The server records the email, an empty middle field and the text, joined by " | ".
		assertTrue(StubServer.feedback().contains("me@mail.example |  | 试衣间太少"));
	}

	@Test
	public void subscriptionTakesAWellFormedEmailOnlyWhileThePrivacyClauseIsAccepted() {
		AppDriver app = home();
		app.click(R.id.orderEmailBtn);
		// The privacy box starts checked, as shown by its on drawable.
		assertEquals(R.drawable.button_choose_on, shadowOf(app.current().findViewById(R.id.isCheckBtn).getBackground()).getCreatedFromResId());
		// The first address is refused as malformed and the second is accepted.
		app.type(R.id.inputemail, "news@mail");
		app.click(R.id.submitBtn);
		assertEquals("抱歉，您输入的电子邮件地址有误，请重新输入。", AppDriver.dialog());
		app.type(R.id.inputemail, "news@mail.example");
		app.click(R.id.submitBtn);
		assertEquals("订阅成功", AppDriver.dialog());
		app.click(R.id.clauseBtn);
		assertTrue(app.current() instanceof PrivacyClauseActivity);
		// Disagreeing on the clause screen returns with the box unchecked, so the next submit is
		// refused.
		app.click(R.id.disagreeBtn);
		app.click(R.id.submitBtn);
		assertEquals("抱歉，您未接受隐私条款，请勾选并重新订阅。", AppDriver.dialog());
	}

	private static AppDriver home() {
		AppDriver app = new AppDriver();
		app.launch(HomeActivity.class, null);
		return app;
	}

	/** Taps each id in turn, checks the screen it opens and comes back. */
	private static void opens(AppDriver app, Object... idsAndScreens) {
		Activity menu = app.current();
		// Steps by two over id and screen pairs; an odd-length list would fail on the missing
		// screen.
		for (int i = 0; i < idsAndScreens.length; i += 2) {
			app.click((Integer) idsAndScreens[i]);
			assertEquals(idsAndScreens[i + 1], app.current().getClass());
			// Finishing and settling brings the menu back, and assertSame checks that no extra
			// screen stayed open.
			app.current().finish();
			app.settle();
			assertSame(menu, app.current());
		}
	}
}
