/*
 * Exercises the product screens through AppDriver against the stub server: mall topics and
 * categories, the searched product list with paging, sorting and the filter screen, product detail
 * with images, share, favourites and stock lookup, store and product search with hot words and
 * history, and the favourites list. Before each test, setUp places the device in Shanghai, resets
 * the stub server and logs out any user, so favourites and sessions start empty. search starts a
 * product search from the home screen, and touch sends raw events to the price range bar. logIn
 * registers a phone on the server and then logs in through the login screen, which must already be
 * open.
 */
package com.britenix.android.uniqlo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.britenix.android.uniqlo.activity.BigImageActivity;
import com.britenix.android.uniqlo.activity.HistoryRecordActivity;
import com.britenix.android.uniqlo.activity.HomeActivity;
import com.britenix.android.uniqlo.activity.LoginActivity;
import com.britenix.android.uniqlo.activity.MallActivity;
import com.britenix.android.uniqlo.activity.PrdDetailActivity;
import com.britenix.android.uniqlo.activity.ProductCollectActivity;
import com.britenix.android.uniqlo.activity.ProductListActivity;
import com.britenix.android.uniqlo.activity.SearchProActivity;
import com.britenix.android.uniqlo.activity.SearchProductActivity;
import com.britenix.android.uniqlo.activity.SearchResultActivity;
import com.britenix.android.uniqlo.activity.SecProductActivity;
import com.britenix.android.uniqlo.activity.ShareActivity;
import com.britenix.android.uniqlo.activity.ShopDetailsActivity;
import com.britenix.android.uniqlo.activity.SortActivity;
import com.britenix.android.uniqlo.activity.StockResultActivity;
import com.britenix.android.uniqlo.bean.Product;
import com.britenix.android.uniqlo.common.UserHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Mall, product list, product detail, product search, favourites. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
	/**
	 * A new driver for each test, built in setUp.
	 */
	private AppDriver app;

	@Before
	public void setUp() {
		AppDriver.locate(31.23, 121.47); // in Shanghai
		app = new AppDriver();
		StubServer.reset();
		// The helper comes from getInstance, so a session left by an earlier test would otherwise
		// still be held.
		UserHelper.getInstance(RuntimeEnvironment.getApplication()).loginOut();
	}

	/** Searches products for the word from the home screen's search button. */
	private void search(String word) {
		app.launch(HomeActivity.class, null);
		app.click(R.id.rightSearchBtn);
		app.type(R.id.search_edit, word);
		app.click(R.id.searchBtn);
	}

	private AdapterView<?> list(int id) {
		return (AdapterView<?>) app.current().findViewById(id);
	}

	private void touch(View v, int action, float x) {
		// The event is built at time 0 on the view's vertical middle, so only x varies between
		// calls.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, v.getHeight() / 2f, 0));
	}

	private List<String> texts() {
		return app.texts();
	}

	/** On LoginActivity: registers the phone on the server and logs in with it through the screen. */
	private void logIn(String phone) throws Exception {
		// Registration goes straight to the server with a fixed password, so only the login itself
		// runs through the screen.
		AppDriver.register(phone, "secret");
		app.login(phone, "secret");
	}

	@Test
	public void mallTopicsAndCategoriesLeadToTheirProducts() {
		app.launch(HomeActivity.class, null);
		// Menu row 0 opens the mall, which shows two topic rows.
		app.tapItem(R.id.leftBannerListView, 0); // 商城
		assertTrue(app.current() instanceof MallActivity);
		assertEquals(2, list(R.id.mallListView).getAdapter().getCount()); // new, sale
		// A raw touch on the banner gallery opens its current topic, the first one.
		app.touch(app.current().findViewById(R.id.bannerGallery)::onTouchEvent, 10, 10, 10);
		assertTrue(texts().containsAll(List.of("女装上衣", "女装 长绒棉圆领T恤", "女装 法兰绒格子衬衫"))); // first topic
		app.back();
		app.click(R.id.womenTopLayout);
		assertTrue(texts().containsAll(List.of("女装上衣", "女装下装")));
		// The second child of the content view holds the women's category list, and its first row
		// opens the subcategory screen.
		app.tapItem((AdapterView<?>) ((ViewGroup) app.current().findViewById(R.id.content)).getChildAt(1).findViewById(R.id.listView), 0);
		assertTrue(app.current() instanceof SecProductActivity);
		// The subcategory screen shows exactly a back label, the category title and two
		// subcategories.
		assertEquals(List.of("返回", "女装上衣", "T恤", "衬衫"), texts());
		app.tapItem(R.id.listView, 0);
		assertTrue(app.current() instanceof ProductListActivity);
		assertTrue(texts().contains("女装 长绒棉圆领T恤"));
		assertFalse(texts().contains("女装 法兰绒格子衬衫"));
	}

	@Test
	public void productListPagesSortsAndFiltersWithinASearch() {
		// The search word matches enough products to fill the first page of ten.
		search("装");
		assertTrue(texts().contains("搜索商品：装"));
		AdapterView<?> grid = list(R.id.products_show);
		assertEquals(10, grid.getAdapter().getCount());
		// Selecting the last row loads the next page, and the count goes from 10 to 12.
		grid.setSelection(9); // scrolled to the end: the next page is appended
		app.settle();
		assertEquals(12, grid.getAdapter().getCount());
		// The grid's adapter is still read below to check ordering after the switch.
		app.click(R.id.rightBtn); // grid -> list
		assertEquals(View.GONE, grid.getVisibility());
		// layout3 flips the price order on each click, starting lowest first; after layout2 picks
		// newest, the next layout3 click starts lowest first again.
		app.click(R.id.layout3); // price, lowest first
		assertEquals("49", ((Product) grid.getAdapter().getItem(0)).getPrice());
		app.click(R.id.layout3); // highest first
		assertEquals("199", ((Product) grid.getAdapter().getItem(0)).getPrice());
		app.click(R.id.layout2); // newest first
		assertEquals("男装 轻型羽绒背心", ((Product) grid.getAdapter().getItem(0)).getTitle());
		app.click(R.id.layout3); // back to price: lowest first, then highest again
		assertEquals("49", ((Product) grid.getAdapter().getItem(0)).getPrice());
		app.click(R.id.layout3);
		assertEquals("199", ((Product) grid.getAdapter().getItem(0)).getPrice());
		// layout4 opens the filter screen, and this search offers no season section.
		app.click(R.id.layout4);
		assertTrue(app.current() instanceof SortActivity);
		assertTrue(texts().containsAll(List.of("女装", "婴幼儿装", "尺码", "颜色", "不限")));
		assertFalse(texts().contains("季节"));
		app.tapItem(R.id.gridView1, 0); // 女装
		// The range bar's first child takes raw touches: the left thumb is dragged to one third
		// and the right thumb from the end to the middle, which the screen labels 100-200.
		View bar = ((ViewGroup) app.current().findViewById(R.id.rangBar)).getChildAt(0);
		touch(bar, MotionEvent.ACTION_DOWN, 0);
		touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 3f);
		touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 3f);
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth());
		touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f);
		touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
		assertTrue(texts().contains("100-200"));
		app.click(R.id.submitBtn);
		assertTrue(app.current() instanceof ProductListActivity);
		// grid is the view read before filtering, so the filtered single product arrives in the
		// same list screen.
		assertEquals(1, grid.getAdapter().getCount());
		assertTrue(texts().contains("女装 弹力修身牛仔裤"));
		app.click(R.id.layout4);
		app.tapItem(R.id.gridView1, 0); // 女装
		app.tapItem(R.id.gridView4, 1); // 颜色
		app.tapItem(R.id.gridView5, 0); // 白色
		app.click(R.id.submitBtn);
		assertTrue(texts().contains("暂无商品"));
		// Repeating the category and colour-group taps and tapping white again clears white before
		// navy is picked, and the jeans reappear.
		app.click(R.id.layout4); // the pick is kept: tapping 白色 again drops it
		app.tapItem(R.id.gridView1, 0);
		app.tapItem(R.id.gridView4, 1);
		app.tapItem(R.id.gridView5, 0);
		app.tapItem(R.id.gridView5, 2); // 藏青色
		app.click(R.id.submitBtn);
		assertTrue(texts().contains("女装 弹力修身牛仔裤"));
	}

	@Test
	public void filterAllBoxDropsThePickedCategoryAndItsChildren() {
		search("装");
		app.click(R.id.layout4);
		app.tapItem(R.id.gridView1, 0); // 女装, with its children shown
		// Checking the all box clears the picked category, so the child tapped afterwards has no
		// picked parent and the result is every category's first page.
		app.click(R.id.check1); // 全部
		app.tapItem(R.id.gridView2, 0); // a child of no picked category
		app.click(R.id.submitBtn);
		assertEquals(10, list(R.id.products_show).getAdapter().getCount()); // every category's first page
	}

	@Test
	public void productDetailShowsAndCollectsAndSharesAndFindsStock() throws Exception {
		// Starts the list for category 11 with its title, type 0 and no left menu.
		Intent fromMall = new Intent().putExtra("content", "11").putExtra("productName", "女装上衣").putExtra("type", 0).putExtra("isShowLeftMenu", false);
		app.launch(ProductListActivity.class, fromMall);
		app.tapItem(R.id.products_show, 0);
		assertTrue(texts().containsAll(List.of("女装 长绒棉圆领T恤", "￥79")));
		// Touching the detail gallery opens the big image screen, which holds one image per
		// colour, three here.
		app.touch(app.current().findViewById(R.id.gallery)::onTouchEvent, 10, 10, 10);
		assertTrue(app.current() instanceof BigImageActivity);
		assertEquals(3, list(R.id.gallery).getAdapter().getCount()); // one image a colour
		app.back();
		app.click(R.id.rightBtn);
		// The share dialog's button opens the share screen titled with the product.
		app.clickInDialog(R.id.tencentBtn);
		assertTrue(app.current() instanceof ShareActivity);
		assertTrue(texts().contains("商品分享-女装 长绒棉圆领T恤"));
		app.back();
		// Collecting while logged out raises a login prompt whose confirm opens the login screen;
		// after logging in, the same button succeeds and its confirm opens the favourites.
		app.click(R.id.collect);
		assertEquals("请先登录", AppDriver.dialog());
		app.clickInDialog(R.id.confirmBtn);
		assertTrue(app.current() instanceof LoginActivity);
		logIn("13900000001");
		app.click(R.id.collect);
		assertEquals("收藏成功！去收藏夹查看商品", AppDriver.dialog());
		app.clickInDialog(R.id.confirmBtn);
		assertTrue(texts().contains("女装 长绒棉圆领T恤")); // the favourites
		app.back();
		// The stock check takes a colour and a size, each picked as row 1 of its list, and the
		// result lists the three Shanghai stores.
		app.click(R.id.stockCheckBtn);
		app.click(R.id.colorLayout);
		app.tapItem(R.id.colorListView, 1);
		app.click(R.id.sizeLayout);
		app.tapItem(R.id.sizeListView, 1);
		assertTrue(texts().containsAll(List.of("红色", "M")));
		app.click(R.id.searchStockBtn);
		assertTrue(app.current() instanceof StockResultActivity);
		assertTrue(texts().containsAll(List.of("红色", "M", "上海南京西路店", "上海淮海中路店", "上海五角场店")));
		// The lookup is kept in history, whose row reopens the stock result, and from there the
		// product detail loads its price again.
		app.launch(HistoryRecordActivity.class, null);
		assertTrue(texts().containsAll(List.of("女装 长绒棉圆领T恤", "尺码 : M", "颜色 : 红色")));
		app.tapItem(R.id.listView, 0);
		assertTrue(app.current() instanceof StockResultActivity);
		app.click(R.id.productDetailIntent_rl);
		assertTrue(texts().contains("￥79")); // from the price address
	}

	@Test
	public void searchFindsStoresAndProductsFromHotWordsAndKeepsHistory() {
		app.launch(HomeActivity.class, null);
		// Menu row 1 starts in store mode; the type chooser's popup then switches it to product
		// search with hot words.
		app.tapItem(R.id.leftBannerListView, 1); // 商品查询: the store search first
		assertTrue(texts().containsAll(List.of("搜索店铺", "上海南京西路店", "上海淮海中路店")));
		app.type(R.id.search_edit, "南京");
		app.click(R.id.searchBtn);
		assertTrue(app.current() instanceof SearchResultActivity);
		app.tapItem(R.id.listView, 0);
		assertTrue(app.current() instanceof ShopDetailsActivity);
		app.back();
		app.back();
		app.click(R.id.typeChoose_ll);
		// The popup is reached through the application shadow's latest popup window, since it is
		// not in the activity's view tree.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_product_ll).performClick();
		app.settle();
		assertTrue(texts().containsAll(List.of("搜索商品", "T恤", "牛仔裤", "羽绒", "衬衫")));
		app.type(R.id.search_edit, "");
		app.click(R.id.searchBtn); // an empty keyword searches nothing
		assertTrue(app.current() instanceof SearchProductActivity);
		// The screen stays put after the empty search; hot word row 1 is then searched and written
		// to history, which the clear button empties.
		app.tapItem(R.id.listView, 1);
		assertTrue(texts().containsAll(List.of("搜索商品：牛仔裤", "女装 弹力修身牛仔裤")));
		app.back();
		app.click(R.id.history);
		assertTrue(texts().contains("牛仔裤"));
		app.click(R.id.clearBtn);
		assertFalse(texts().contains("牛仔裤"));
	}

	@Test
	public void favouritesListDeleteAndOpen() throws Exception {
		app.launch(HomeActivity.class, null);
		app.click(R.id.leftBtn);
		logIn("13900000002");
		// Two favourites are added straight on the server under the new session, so the list holds
		// exactly these two.
		for (String id : new String[] { "p101", "p203" })
			AppDriver.server("addCollect?productIds=" + id);
		app.tapItem(R.id.leftBannerListView, 4); // 我的收藏
		assertTrue(texts().containsAll(List.of("女装 长绒棉圆领T恤", "男装 休闲直筒长裤")));
		// Edit mode shows a delete control on each tile; deleting the first leaves only the
		// trousers, and leaving edit mode lets a tap open the detail.
		app.click(R.id.rightBtnEdit);
		((ViewGroup) app.current().findViewById(R.id.collectgrid)).getChildAt(0).findViewById(R.id.hide).performClick();
		app.settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(texts().contains("女装 长绒棉圆领T恤"));
		app.click(R.id.rightBtnEdit);
		app.tapItem(R.id.collectgrid, 0);
		assertTrue(app.current() instanceof PrdDetailActivity);
		assertTrue(texts().containsAll(List.of("男装 休闲直筒长裤", "￥149")));
	}

	@Test
	public void favouritesWithoutASessionSendToLogin() {
		// Opened with nobody logged in, the favourites screen reports an expired login and its
		// confirm leads to login.
		app.launch(ProductCollectActivity.class, null);
		assertEquals("登录已失效，请重新登录", AppDriver.dialog());
		app.clickInDialog(R.id.confirmBtn);
		assertTrue(app.current() instanceof LoginActivity);
	}

	@Test
	public void aSearchWithoutResultsStaysOnTheSearchWithTheCodesMessage() {
		// This word matches no product; the message tied to the server's result code is shown and
		// the search screen stays.
		search("羽绒服外套");
		assertEquals("没有找到相关信息内容，建议查看热门搜索内容。", AppDriver.dialog());
		assertTrue(app.current() instanceof SearchProActivity);
	}
}
