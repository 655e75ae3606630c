/*
 * Robolectric tests of the shared helpers: the two MD5 digest methods, the mobile-number check,
 * the grouping of cities by pinyin initial, the keyword history kept by PrdResolver, and the flags
 * and table rows that NoticeResolver writes for page ids. The config runs each test on a plain
 * Application, so the resolvers, the notice database and the shared preferences all come from the
 * Robolectric application context.
 */
package com.britenix.android.uniqlo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.britenix.android.uniqlo.bean.CityArrayListBean;
import com.britenix.android.uniqlo.bean.CityArrayListBeans;
import com.britenix.android.uniqlo.bean.CouponPageIDs;
import com.britenix.android.uniqlo.bean.Keywords;
import com.britenix.android.uniqlo.bean.NewPageIDs;
import com.britenix.android.uniqlo.bean.ShopPageIDs;
import com.britenix.android.uniqlo.bean.StartBean;
import com.britenix.android.uniqlo.bean.StorePageIDs;
import com.britenix.android.uniqlo.db.NoticeDB;
import com.britenix.android.uniqlo.db.NoticeResolver;
import com.britenix.android.uniqlo.db.PrdResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Digests, phone check, the pinyin-grouped city list and the two local databases behind search history and push notices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonRulesTest {

	/**
	 * encrypt and mmd5 give the same digest of the same input, as lower-case and as upper-case
	 * hex; the Chinese case checks that multibyte input gives a fixed lower-case digest.
	 */
	@Test
	public void md5GivesLowerForPasswordsAndUpperForSigns() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Tools.encrypt("abc"));
		assertEquals("900150983CD24FB0D6963F7D28E17F72", MD5Tools.mmd5("abc"));
		assertEquals("64ecd16950861654b918326955760ccd", MD5Tools.encrypt("示例衣坊"));
	}

	/**
	 * Accepted: eleven digits opening 13 or 19. Rejected: ten digits, a 12 prefix, a leading 2
	 * with a letter, and null, which yields false rather than throwing.
	 */
	@Test
	public void phoneNumberCheck() {
		assertTrue(UniqloTools.checkPhoneNumber("13812345678"));
		assertTrue(UniqloTools.checkPhoneNumber("19912345678"));
		assertFalse(UniqloTools.checkPhoneNumber("1381234567"));
		assertFalse(UniqloTools.checkPhoneNumber("12812345678"));
		assertFalse(UniqloTools.checkPhoneNumber("2381234567a"));
		assertFalse(UniqloTools.checkPhoneNumber(null));
	}

	/**
	 * The current city (third argument) comes first under 当前, then the hot list (second argument)
	 * under 热门, then one group per initial in alphabetical order; a hot or current city also
	 * appears in its own letter group.
	 */
	@Test
	public void citiesGroupByPinyinInitial() {
		CityArrayListBean[] all = { city("1", "上海"), city("2", "北京"), city("3", "重庆"), city("4", "广州"), city("5", "长沙") };
		List<CityArrayListBeans> groups = new CityListPinyinSort(all, new CityArrayListBean[] { city("2", "北京") }, "上海", "")
				.pinyinSort();
		List<String> seen = new ArrayList<String>();
		for (CityArrayListBeans group : groups) {
			StringBuilder names = new StringBuilder(group.code).append(':');
			for (int i = 0; i < group.cityArraylist.size(); i++) {
				names.append(group.cityArraylist.get(i).cityName).append(group.cityArraylist.get(i).cityId);
			}
			seen.add(names.toString());
		}
		// Each group prints as its code, a colon, then name and id of every city; C holds 长沙
		// before 重庆, so 重庆 is filed under C and names within a letter are ordered.
		assertEquals("[当前:上海1, 热门:北京2, B:北京2, C:长沙5重庆3, G:广州4, S:上海1]", seen.toString());
	}

	/**
	 * Inserting 衬衫 again after T恤 leaves a single 衬衫 entry, now after T恤: a repeated keyword moves
	 * to the end instead of being stored twice.
	 */
	@Test
	public void searchHistoryKeepsEachKeywordOnceNewestLast() {
		PrdResolver resolver = PrdResolver.getInstance(RuntimeEnvironment.getApplication());
		// Cleared first so the list starts empty whatever the database already held.
		resolver.clearHistoryList();
		resolver.insert("衬衫");
		resolver.insert("T恤");
		resolver.insert("衬衫");
		List<String> words = new ArrayList<String>();
		for (Keywords k : resolver.getHistoryList()) {
			words.add(k.getKeyword());
		}
		assertEquals("[T恤, 衬衫]", words.toString());
		resolver.clearHistoryList();
		assertTrue(resolver.getHistoryList().isEmpty());
	}

	/**
	 * One id of each page kind is passed to notice2App twice: the first call sees new ids and
	 * raises flags, and the second, with the same ids, raises none.
	 */
	@Test
	public void noticeIdsAreFlaggedOnlyUntilSeen() {
		Context app = RuntimeEnvironment.getApplication();
		StartBean start = new StartBean();
		StorePageIDs store = new StorePageIDs();
		store.setId("s1");
		ShopPageIDs shop = new ShopPageIDs();
		shop.setId("p1");
		CouponPageIDs coupon = new CouponPageIDs();
		coupon.setId("c1");
		NewPageIDs news = new NewPageIDs();
		news.setId("n1");
		start.setStorePageIDs(new StorePageIDs[] { store });
		start.setShopPageIDs(new ShopPageIDs[] { shop });
		start.setCouponPageIDs(new CouponPageIDs[] { coupon });
		start.setNewPageIDs(new NewPageIDs[] { news });

		NoticeResolver.getInstance(app).notice2App(start);
		// Each default is the opposite of the expected value, so a key that was never written
		// fails its assertion instead of passing by default.
		SharedPreferences sp = app.getSharedPreferences("UniqloApp", Context.MODE_PRIVATE);
		assertTrue(sp.getBoolean("mallMsg", false));
		assertEquals(1, sp.getInt("count3", 0));
		// The new-page id n1 must be stored as a notice row whose type is NoticeResolver.newPage.
		Cursor c = new NoticeDB(app).getReadableDatabase().rawQuery(
				"select id from notice where type = ?", new String[] { NoticeResolver.newPage });
		assertTrue(c.moveToFirst());
		assertEquals("n1", c.getString(0));
		c.close();

		// Same ids again: the flags now read false and count4 reads 0, so only ids not yet
		// recorded are flagged.
		NoticeResolver.getInstance(app).notice2App(start);
		assertFalse(sp.getBoolean("mallMsg", true));
		assertFalse(sp.getBoolean("couponMsg", true));
		assertEquals(0, sp.getInt("count4", -1));
	}

	/**
	 * Builds a bean with only the id and name set, the two fields the sort test prints.
	 */
	private static CityArrayListBean city(String id, String name) {
		CityArrayListBean city = new CityArrayListBean();
		city.cityId = id;
		city.cityName = name;
		return city;
	}
}
