/*
 * Follows the store screens as a user would: the city list to a city's stores and their details,
 * nearby stores sorted by distance with a map, the store index with its topics, and the store
 * search by city. Location comes either from AppDriver.locate or directly from the AppConstant
 * statics, which outlive a test and so are set wherever a test depends on them. The city list
 * draws its cities inside one custom view per letter group, so tapCity computes a touch height
 * from the city's index and the screen density. tap touches just above a view's centre, where map
 * markers placed at the centre are hit.
 */
package com.britenix.android.uniqlo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.britenix.android.uniqlo.activity.CityListActivity;
import com.britenix.android.uniqlo.activity.MapGpsActivity;
import com.britenix.android.uniqlo.activity.MoreShopActivity;
import com.britenix.android.uniqlo.activity.MyMapActivity;
import com.britenix.android.uniqlo.activity.NearbyShopActivity;
import com.britenix.android.uniqlo.activity.NewsActivity;
import com.britenix.android.uniqlo.activity.SeachShopActivity;
import com.britenix.android.uniqlo.activity.SearchProductActivity;
import com.britenix.android.uniqlo.activity.ShareActivity;
import com.britenix.android.uniqlo.activity.ShopDetailsActivity;
import com.britenix.android.uniqlo.activity.ShopIndexActivity;
import com.britenix.android.uniqlo.activity.WelcomeActivity;
import com.britenix.android.uniqlo.bean.CityArrayListBeans;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.view.CityListView;
import com.britenix.android.uniqlo.view.CustomHomeGallery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Stores by city, nearby stores, store index and store search. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
	/** More stores -> city list -> a city's stores -> details with call, share, map and route. */
	@Test
	public void storesByCityOpenDetailsCallShareMapAndRoute() {
		// A position in Shanghai makes it the current city and sets the origin for the Beijing
		// distance below.
		AppDriver.locate(31.225, 121.46);
		AppDriver app = new AppDriver();
		app.launch(NearbyShopActivity.class, null);
		app.click(R.id.moreShopBtn);
		assertTrue(app.current() instanceof CityListActivity);
		assertEquals("上海", text(app, R.id.currentCityName));
		// The groups are the current city, the hot cities, then the initials of the stub's cities.
		assertEquals(Arrays.asList("当前", "热门", "B", "G", "S"), groups(app));
		// Hot city 1 is Beijing; choosing it stores the name in AppConstant and opens that city's
		// stores.
		tapCity(app, "热门", 1); // 上海, 北京
		assertEquals("北京", AppConstant.CURRENTSELECTCITYNAME);
		assertTrue(app.current() instanceof MoreShopActivity);
		assertEquals(Arrays.asList("返回", "北京", "请选择店铺", "北京西单店", "北京三里屯店"), app.texts());
		app.tapItem(R.id.listView, 0);
		assertTrue(app.current() instanceof ShopDetailsActivity);
		assertTrue(app.texts().containsAll(Arrays.asList("北京市西城区西单北大街120号", "010-66012001", "10:00-22:00", "新品上市")));

		app.current().findViewById(R.id.callBtn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-66012001", call.getDataString());

		app.click(R.id.rightBtn);
		app.clickInDialog(R.id.tencentBtn);
		assertTrue(app.current() instanceof ShareActivity);
		assertTrue(app.current().getIntent().getStringExtra("shareContent").contains("北京市西城区西单北大街120号"));
		app.back();

		// the map opens the store map, whose marker for the store stands at its centre
		tap(app.current().findViewById(R.id.mapLayout));
		app.settle();
		assertTrue(app.current() instanceof MapGpsActivity);
		assertEquals("距您约 1067.7 公里", text(app, R.id.distance)); // from the device's position in 上海
		// Tapping the store's marker at the map centre shows the store name, and the right button
		// hands the store's coordinates to a geo intent.
		tap(app.current().findViewById(R.id.mapView));
		assertEquals("北京西单店", ShadowToast.getTextOfLatestToast());
		app.current().findViewById(R.id.rightBtn).performClick();
		assertTrue(started().getDataString().startsWith("geo:39.9096,116.374"));
	}

	/** Nearest stores first with distances; the map shows them and opens a store. */
	@Test
	public void nearbyStoresNearestFirstAndOnTheMap() {
		AppDriver.locate(31.2196, 121.4627); // at 上海淮海中路店
		AppDriver app = new AppDriver();
		app.launch(NearbyShopActivity.class, null);
		// Rows come in distance order from the store the device stands at, through the Beijing
		// stores, with the more stores button last.
		assertEquals(Arrays.asList("返回", "附近店铺", "地图", "上海淮海中路店", "0m", "上海南京西路店", "1.3km", "上海五角场店", "10.2km",
				"北京三里屯店", "1069.1km", "北京西单店", "1069.8km", "更多店铺"), app.texts());
		app.click(R.id.rightBtn);
		assertTrue(app.current() instanceof MyMapActivity);
		// The marker at the centre is the store at the device's position, and tapping it opens its
		// details.
		tap(app.current().findViewById(R.id.mapView));
		app.settle();
		assertTrue(app.current() instanceof ShopDetailsActivity);
		assertTrue(app.texts().contains("上海市黄浦区淮海中路888号"));
	}

	@Test
	public void withoutLocationServicesNearbyAsksToTurnThemOn() {
		LocationManager lm = AppDriver.locate(31.2196, 121.4627);
		// With both providers off, the screen shows the turn-on message and lists no stores.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		AppDriver app = new AppDriver();
		app.launch(NearbyShopActivity.class, null);
		assertTrue(AppDriver.dialogTexts().contains("请在系统设置中开启定位服务。"));
		assertEquals(Arrays.asList("返回", "附近店铺", "地图"), app.texts());
	}

	@Test
	public void moreShopNearbyListIsNearestFirstAndOffersCities() {
		AppDriver app = new AppDriver();
		// Coordinates arrive as string extras, and the list is sorted from that point, with
		// Beijing stores first.
		Intent i = new Intent().putExtra("longitude", "116.40").putExtra("latitude", "39.92");
		app.launch(MoreShopActivity.class, i);
		List<String> t = app.texts();
		// Entries 3 to 7 skip the three header texts.
		assertEquals(Arrays.asList("北京西单店", "2.5km", "北京三里屯店", "4.9km", "上海五角场店"), t.subList(3, 8));
		app.click(R.id.rightBtn);
		assertTrue(app.current() instanceof CityListActivity);
	}

	@Test
	public void detailsThatDidNotLoadIgnoreShareAndCall() {
		AppDriver app = new AppDriver();
		// An unknown store id leaves the details unloaded, so share and call do nothing and the
		// screen stays.
		app.launch(ShopDetailsActivity.class, new Intent().putExtra("storeId", "none").putExtra("shopName", "无此店"));
		app.click(R.id.rightBtn);
		app.click(R.id.callBtn);
		assertTrue(app.current() instanceof ShopDetailsActivity);
	}

	@Test
	public void cityWithoutStoresShowsTheCodesMessage() {
		AppConstant.CURRENTCITYID = ""; // statics outlive a test: no city known yet
		AppDriver app = new AppDriver();
		// This city has no stores on the stub; tapping it as the current city shows the
		// opening-soon message and stays on the list.
		app.launch(CityListActivity.class, new Intent().putExtra("cityName", "杭州"));
		tapCity(app, "当前", 0);
		assertTrue(app.current() instanceof CityListActivity);
		assertTrue(AppDriver.dialogTexts().stream().anyMatch(t -> t.contains("敬请期待开业信息")));
	}

	@Test
	public void shopIndexShowsTopicsAndOpensStoreSearch() {
		AppDriver.locate(31.2196, 121.4627);
		AppDriver app = new AppDriver();
		// Launching welcome first keeps the coupon message the index shows; two dialogs follow in
		// order, the coupon and then the newest news, whose confirm opens the news screen.
		app.launch(WelcomeActivity.class, null); // the start keeps the red-envelope message
		app.launch(ShopIndexActivity.class, null);
		assertTrue(AppDriver.dialog().startsWith("您有优惠券可领取：全场满300减50"));
		app.clickInDialog(R.id.confirmBtn);
		assertEquals("秋冬新品上市", AppDriver.dialog()); // the index's recommendation: the newest news
		app.clickInDialog(R.id.confirmBtn);
		assertTrue(app.current() instanceof NewsActivity);
		app.back();
		CustomHomeGallery gallery = (CustomHomeGallery) app.current().findViewById(R.id.gallery);
		// Moving back from the first topic reaches the last one, a store, whose tap opens its
		// details.
		gallery.movePrevious(); // back to the last topic: a store
		tap(gallery);
		app.settle();
		assertTrue(app.current() instanceof ShopDetailsActivity);
		assertTrue(app.texts().contains("上海市静安区南京西路1266号"));
		app.back();
		// The index's right button opens the search in store mode.
		app.click(R.id.rightBtn);
		assertTrue(app.current() instanceof SearchProductActivity);
		assertEquals("搜索店铺", text(app, R.id.title));
	}

	@Test
	public void searchShopFindsStoresOfTheChosenCity() {
		// The shop search reads these statics directly, without a locate call.
		AppConstant.LAT = 31.2196;
		AppConstant.LON = 121.4627;
		AppDriver app = new AppDriver();
		app.launch(SeachShopActivity.class, null);
		// Before any city is chosen, Shanghai stores are listed nearest first from that point;
		// after choosing Beijing and searching, its two stores are listed.
		assertEquals(Arrays.asList("上海淮海中路店", "上海南京西路店", "上海五角场店"), rows(app, R.id.rightCenterBannerListView));
		app.click(R.id.selectCityLayout);
		tapCity(app, "热门", 1); // 上海, 北京
		assertTrue(app.current() instanceof SeachShopActivity);
		assertEquals("选择城市：北京", text(app, R.id.cityName));
		app.click(R.id.seachBtn);
		assertEquals(Arrays.asList("北京三里屯店", "北京西单店"), rows(app, R.id.rightCenterBannerListView));
		app.tapItem(R.id.rightCenterBannerListView, 0);
		assertTrue(app.texts().contains("北京市朝阳区三里屯路19号"));
	}

	// ---------- helpers

	static Intent started() {
		// Takes the next started activity intent from the application shadow, so each call returns
		// a newer one.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String text(AppDriver app, int id) {
		return ((TextView) app.current().findViewById(id)).getText().toString();
	}

	/** The letter groups of the city list, in order. */
	static List<String> groups(AppDriver app) {
		Adapter a = ((ListView) app.current().findViewById(R.id.city_list)).getAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++)
			out.add(((CityArrayListBeans) a.getItem(i)).code);
		return out;
	}

	/** Touches city number `city` of a letter group of the city list, as a finger would. */
	static void tapCity(AppDriver app, String group, int city) {
		ListView list = (ListView) app.current().findViewById(R.id.city_list);
		// The child index is the group's adapter position minus the first visible position, since
		// the list only has children for rows on screen.
		View row = list.getChildAt(groups(app).indexOf(group) - list.getFirstVisiblePosition());
		CityListView v = (CityListView) row.findViewById(R.id.brand_icon);
		// Each city sits in a 45 dp band, and the touch aims at the middle of band city: for city
		// 1 at density 1.0, y = 1.5 * 45 = 67.5 px, while x = 10 stays near the left edge.
		float y = (city + 0.5f) * 45 * app.current().getResources().getDisplayMetrics().density;
		touch(v, 10, y);
		app.settle();
	}

	/** Taps just above the centre of a view, where a marker at the map's centre stands. */
	static void tap(View v) {
		// 5 px above the centre, where a marker drawn at the centre is hit.
		touch(v, v.getWidth() / 2f, v.getHeight() / 2f - 5);
	}

	static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point and time, which the views take as a tap.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The store names of a store list. */
	static List<String> rows(AppDriver app, int listId) {
		ListView l = (ListView) app.current().findViewById(listId);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			out.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.shopName)).getText().toString());
		return out;
	}
}
