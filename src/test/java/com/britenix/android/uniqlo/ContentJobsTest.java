/*
 * End-to-end Robolectric tests of the content screens reached from home, each building its own
 * AppDriver against the stub server and launching a screen. Each test then navigates with driver
 * taps, touches and back presses and asserts on the screen class reached, its visible texts, the
 * URL its WebView last loaded, dialogs and toasts. The static helpers all read the driver's
 * current screen: banner taps the home gallery, url reads the current WebView, backTo backs out to
 * a given screen, and linked looks for URL spans in a row's text. Direct view calls are followed
 * by settle wherever the next check depends on the looper or background work.
 */
package com.britenix.android.uniqlo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.britenix.android.uniqlo.activity.*;
import com.britenix.android.uniqlo.bean.ModelItemBean;
import com.britenix.android.uniqlo.common.UserHelper;
import com.britenix.android.uniqlo.view.CustomHomeGallery;
import com.britenix.android.uniqlo.view.FlowView;
import com.britenix.android.uniqlo.view.NewPullRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** News, events, videos, promotions, web pages, guides and fitting, reached from the home screen. */
// native graphics: images the app saves as PNG and reads back are real PNG files
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {
	/**
	 * Expected URLs are built from the stub's base, so the asserts hold whatever address the stub
	 * server uses.
	 */
	static final String BASE = StubServer.BASE;

	/** Swipes the home banner gallery forward n times and taps the banner shown. */
	static void banner(AppDriver app, int n) {
		// moveNext steps the gallery once per call, so n picks which banner is shown before the
		// tap.
		CustomHomeGallery g = app.current().findViewById(R.id.bannerGallery);
		for (int i = 0; i < n; i++) g.moveNext();
		// Three ys give down, move and up at the same point (10,10), so the gallery gets a tap on
		// the current banner, not a swipe.
		app.touch(g::onTouchEvent, 10, 10, 10);
	}

	static String url(AppDriver app) {
		// Only for screens whose R.id.webView is a WebView; returns the last URL the shadow
		// recorded from loadUrl.
		return shadowOf((WebView) app.current().findViewById(R.id.webView)).getLastLoadedUrl();
	}

	/**
	 * Compares by identity, so a must still be on the driver's stack; each back settles, so result
	 * delivery and the restart of the screen below finish before the next check.
	 */
	static void backTo(AppDriver app, Activity a) {
		while (app.current() != a) app.back();
	}

	/** Whether the text view with this id in the row holds a tappable link. */
	static boolean linked(View row, int id) {
		CharSequence text = ((TextView) row.findViewById(id)).getText();
		// A plain String is not Spanned and gives false; spans are searched over the whole text.
		return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), URLSpan.class).length > 0;
	}

	@Test
	public void newsFromTheHomeBlockThenAllNewsExpandAndShare() {
		AppDriver app = new AppDriver();
		app.launch(HomeActivity.class, null);
		app.home("资讯");
		assertTrue(app.current() instanceof SomeNewsActivity);
		assertTrue(app.texts().contains("秋冬新品上市"));
		// The short news list shows 秋冬新品上市 but not 南京西路店周年庆, which only the full list opened by
		// footButton shows.
		assertFalse(app.texts().contains("南京西路店周年庆"));
		assertTrue(linked(((ListView) app.current().findViewById(R.id.listView)).getChildAt(0), R.id.simple));
		app.click(R.id.footButton);
		assertTrue(app.current() instanceof NewsActivity);
		assertTrue(app.texts().contains("南京西路店周年庆"));
		ListView list = app.current().findViewById(R.id.listView);
		// performClick alone does not run the looper, hence the settle before reading the expanded
		// row.
		list.getChildAt(0).findViewById(R.id.moreinfo).performClick();
		app.settle();
		assertTrue(app.texts().contains("收起"));
		assertTrue(linked(list.getChildAt(0), R.id.content));
		// The share button shows a dialog; clickInDialog taps tencentBtn in the latest dialog, and
		// the started ShareActivity is followed by the driver.
		list.getChildAt(0).findViewById(R.id.shareBtn).performClick();
		app.clickInDialog(R.id.tencentBtn);
		assertTrue(app.current() instanceof ShareActivity);
		assertTrue(app.current().getIntent().getStringExtra("shareContent").startsWith("秋冬新品上市"));
	}

	@Test
	public void newNewsMarkShowsUntilTheNewsIsOpenedAndStaysClearedOnTheNextStart() {
		AppDriver app = new AppDriver();
		app.launch(WelcomeActivity.class, null);
		Activity more = app.launch(MoreActivity.class, null);
		assertEquals(View.VISIBLE, more.findViewById(R.id.newsIcon).getVisibility());
		app.click(R.id.newsLayout);
		assertTrue(app.current() instanceof NewsActivity);
		// The same MoreActivity instance, restarted and resumed by the driver after NewsActivity
		// finishes, is checked here.
		app.back();
		assertEquals(View.GONE, more.findViewById(R.id.newsIcon).getVisibility());
		// Relaunching WelcomeActivity and then MoreActivity acts as the next start, and the mark
		// must stay cleared.
		app.launch(WelcomeActivity.class, null);
		assertEquals(View.GONE, app.launch(MoreActivity.class, null).findViewById(R.id.newsIcon).getVisibility());
	}

	@Test
	public void eventsOpenFromTheBannerAndTheMenuAndAWeixinEventNeedsAWeixinLogin() {
		AppDriver app = new AppDriver();
		Activity home = app.launch(HomeActivity.class, null);
		banner(app, 2);
		assertTrue(app.current() instanceof ActivityDetailsActivity);
		assertTrue(app.texts().contains("秋冬穿搭大赛"));
		// The detail image is loaded through loadData as HTML, so the check looks for the image
		// URL inside that data.
		assertTrue(shadowOf((WebView) app.current().findViewById(R.id.imageView)).getLastLoadData().data.contains(BASE + "img/event1-detail.png"));
		backTo(app, home);
		app.home("活动");
		assertEquals(3, ((ListView) app.current().findViewById(R.id.activitylist_list)).getAdapter().getCount()); // the ended one is not listed
		app.tapItem(R.id.activitylist_list, 1);
		assertEquals(BASE + "page/event?id=e2", url(app));
		app.back();
		app.tapItem(R.id.activitylist_list, 2);
		assertEquals("此活动为微信活动，需要微信登录，是否去微信登录？", AppDriver.dialog());
		app.clickInDialog(R.id.confirmBtn);
		assertTrue(app.current() instanceof LoginActivity);
		UserHelper.getInstance(app.current()).setOpenid("o-123"); // as a Weixin login leaves them
		UserHelper.getInstance(app.current()).setUnionid("u-456");
		app.back();
		// With openid and unionid now stored, the same tap opens the page instead of the dialog,
		// with unionid then openid appended.
		app.tapItem(R.id.activitylist_list, 2);
		assertEquals(BASE + "page/event?id=e4&unionid=u-456&openid=o-123", url(app));
	}

	@Test
	public void videosFromTheHomeMenuPlayInTheWebView() {
		AppDriver app = new AppDriver();
		app.launch(HomeActivity.class, null);
		app.home("视频");
		assertTrue(app.texts().containsAll(List.of("秋冬新品发布", "羽绒背心的三种穿法")));
		// Position 1 is the second video; its mp4 URL is loaded straight into the WebView.
		app.tapItem(R.id.vedioList, 1);
		assertEquals(BASE + "download/v2.mp4", url(app));
	}

	@Test
	public void promotionFromTheHomeBannerOpensTheTappedBlockOnEitherSideAndShares() {
		AppDriver app = new AppDriver();
		app.launch(HomeActivity.class, null);
		banner(app, 3);
		Activity promo = app.current();
		assertTrue(app.texts().containsAll(List.of("本周优惠传单", "翻面")));
		// The notice dialog is already showing when the promotion screen opens.
		assertEquals("价格以门店为准", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.notice)).getText().toString());
		// the flyer is 640 wide, drawn at screen width below the status bar; front block 1 is (40,60)-(300,420)
		float scale = 640f / promo.getResources().getDisplayMetrics().widthPixels, top = 30 * promo.getResources().getDisplayMetrics().scaledDensity;
		// Two ys give a down and an up at the same point, a tap routed through the activity's own
		// dispatchTouchEvent.
		app.touch(promo::dispatchTouchEvent, 170 / scale, top + 240 / scale, top + 240 / scale);
		assertEquals(BASE + "page/product?id=p201", url(app));
		app.back();
		// After leftBtnLayout, taps land on the flyer's back-side blocks.
		app.click(R.id.leftBtnLayout);
		// back block (40,500)-(600,900)
		app.touch(promo::dispatchTouchEvent, 320 / scale, top + 700 / scale, top + 700 / scale);
		assertEquals(BASE + "page/product?id=p204", url(app));
		app.back();
		app.click(R.id.rightBtn);
		app.clickInDialog(R.id.tencentBtn);
		assertTrue(app.current() instanceof ShareActivity);
		assertEquals("本周优惠传单", app.current().getIntent().getStringExtra("shareContent"));
		backTo(app, promo);
		View back = promo.findViewById(R.id.leftBack); // tapping 返回 leaves
		int[] at = new int[2];
		back.getLocationInWindow(at);
		// The tap goes to the centre of leftBack in window coordinates through dispatchTouchEvent
		// rather than performClick, so the screen's touch handling decides.
		app.touch(promo::dispatchTouchEvent, at[0] + back.getWidth() / 2f, at[1] + back.getHeight() / 2f, at[1] + back.getHeight() / 2f);
		// touch has already settled, so the driver has popped and destroyed the screen;
		// isFinishing stays true.
		assertTrue(promo.isFinishing());
		// and the ticket-result receiver it registered goes with it
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.noneMatch(receiver -> receiver.intentFilter.hasAction("com.sample.partners.action.CHECK_TICKET_RESULT")));
	}

	@Test
	public void attentionPagesAndTheWebViewGoBackForwardAndRefresh() {
		AppDriver app = new AppDriver();
		Activity home = app.launch(HomeActivity.class, null);
		home.findViewById(R.id.bannerLayout_center4).performClick(); // the "more" tile
		app.settle();
		app.click(R.id.more_top1);
		assertTrue(app.current() instanceof AttentionUniqloActivity);
		app.click(R.id.lineLayout);
		assertTrue(app.texts().contains("@uniqlo_cn"));
		app.click(R.id.copy);
		assertEquals("@uniqlo_cn", ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		app.back();
		app.click(R.id.sinaLayout);
		WebView web = app.current().findViewById(R.id.webView);
		String first = url(app), link = BASE + "page/news?id=n1";
		// The shadow WebView does not navigate, so history entries are pushed by hand for back and
		// forward to move through.
		shadowOf(web).pushEntryToHistory(first); // the engine's history of the pages shown
		// An anchor hit-test result makes the client treat link as a tapped link; true means the
		// app handles the load itself.
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		shadowOf(web).pushEntryToHistory(link);
		app.click(R.id.leftArrow);
		assertEquals(first, web.getUrl());
		app.click(R.id.rightArrow);
		assertEquals(link, web.getUrl());
		app.click(R.id.refreshBtn);
		// refreshBtn must reload exactly once.
		assertEquals(1, shadowOf(web).getReloadInvocations());
		app.click(R.id.closeBtn);
		assertTrue(app.current() instanceof AttentionUniqloActivity);
	}

	@Test
	public void guidesHandbooksAndRecommendedAppsWithTheirDownload() {
		AppDriver app = new AppDriver();
		Activity home = app.launch(HomeActivity.class, null);
		app.home("购物指南");
		app.tapItem(R.id.listView, 1);
		assertEquals(BASE + "page/guide-care", url(app));
		backTo(app, home);
		app.home("用户指南");
		app.tapItem(R.id.listView, 0);
		assertEquals("1/3", ((TextView) app.current().findViewById(R.id.currentstate)).getText().toString());
		((Gallery) app.current().findViewById(R.id.guiderview)).setSelection(2);
		app.settle();
		assertEquals("3/3", ((TextView) app.current().findViewById(R.id.currentstate)).getText().toString());
		backTo(app, home);
		app.click(R.id.tencentBtn);
		app.tapItem(R.id.listView, 0);
		assertTrue(app.texts().containsAll(List.of("穿搭相机", "用相机拍下穿搭，自动匹配商品。")));
		app.click(R.id.downLoadBtn);
		String apk = url(app);
		// The download listener is called directly, as the WebView would on an apk response; the
		// app answers by starting SoftwareService with the url extra.
		shadowOf((WebView) app.current().findViewById(R.id.webView)).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(SoftwareService.class.getName(), download.getComponent().getClassName());
		assertEquals(BASE + "download/a1.apk", download.getStringExtra("url"));
		// Started services are only recorded, so the test builds and runs it itself (flags 0,
		// start id 1) before checking the file written.
		Robolectric.buildService(SoftwareService.class, download).create().startCommand(0, 1);
		app.settle();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Uniqlo/download/a1.apk").length() > 0);
	}

	@Test
	public void fittingModelsFilterOpenAndVote() {
		AppDriver app = new AppDriver();
		app.launch(HomeActivity.class, null);
		app.home("试衣间");
		app.tapItem(R.id.adaptindex_list, 0);
		assertTrue(app.texts().containsAll(List.of("35", "28", "12", "7")));
		app.click(R.id.choosefilter);
		ExpandableListView groups = app.current().findViewById(R.id.listView);
		groups.expandGroup(0);
		app.settle();
		// The sex filter is a nested ExpandableListView inside the expanded group, found by its
		// id.
		ExpandableListView sexes = (ExpandableListView) AppDriver.find(groups, v -> v.getId() == R.id.exlistview_child);
		sexes.performItemClick(sexes.getChildAt(0), 0, 0); // 女
		app.settle();
		app.click(R.id.filter_submit);
		assertTrue(app.current() instanceof AdaptModelListActivity);
		assertTrue(app.texts().containsAll(List.of("35", "12")));
		// After filtering to 女, the 28 model is gone while 35 and 12 remain.
		assertFalse(app.texts().contains("28"));
		// The first FlowView (id 0) opens that model's detail.
		AppDriver.find(app.current().getWindow().getDecorView(), v -> v instanceof FlowView && v.getId() == 0).performClick();
		app.settle();
		assertTrue(app.current() instanceof AdaptDetailActivity);
		assertTrue(app.texts().containsAll(List.of("女装 长绒棉圆领T恤", "女装 弹力修身牛仔裤")));
		View like = ((Gallery) app.current().findViewById(R.id.gallery)).getSelectedView().findViewById(R.id.voletNum_ll);
		like.performClick();
		app.settle();
		assertEquals("已赞！", ShadowToast.getTextOfLatestToast());
		like.performClick();
		// A second like on the same view shows the once-a-day toast without a settle.
		assertEquals("一天只能点一次赞哦！", ShadowToast.getTextOfLatestToast());
		app.back();
		// ys 0, 50, 450, 450: down at 0, moves to 50 and 450, up at 450, a 450-pixel pull that
		// triggers a reload showing 36.
		app.touch(((NewPullRefreshView) app.current().findViewById(R.id.pullRefreshView))::onTouchEvent, 10, 0, 50, 450, 450); // pull to refresh
		assertTrue(app.texts().contains("36"));
	}

	@Test
	public void aLookWithoutProductsIgnoresShare() {
		AppDriver app = new AppDriver();
		ModelItemBean look = new ModelItemBean();
		look.setAdaptId("none");
		look.setImgUrl(BASE + "img/look");
		look.setImgWidth("400");
		look.setImgHeight("800");
		// A single look whose adaptId is none, passed as a serializable ArrayList in modelList.
		ArrayList<ModelItemBean> looks = new ArrayList<ModelItemBean>(List.of(look));
		Activity a = app.launch(AdaptDetailActivity.class, new Intent().putExtra("modelId", "none").putExtra("modelList", looks));
		app.click(R.id.rightBtn);
		// Share on a look without products starts no screen, so the driver still shows the same
		// activity.
		assertTrue(app.current() == a);
	}
}
