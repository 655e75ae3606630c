/*
 * Checks the home screen against the stub server. The first test places the device in Shanghai,
 * rotates to the panel that holds the store list, and opens every side menu entry in turn,
 * returning home after each. The second test runs the block manager through startActivityForResult
 * and checks that home re-lays its centre blocks once exactly five are confirmed. It resets
 * StubServer at the end because the block choice stays with the device on the server.
 */
package com.britenix.android.uniqlo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.britenix.android.uniqlo.activity.BlockDisplayManagerActivity;
import com.britenix.android.uniqlo.activity.HomeActivity;
import com.britenix.android.uniqlo.rotateview.view.RotateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The home screen's three panels from the server, its menu, and the home block manager. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
	@Test
	public void panelsShowServerDataAndEveryMenuEntryOpensItsScreen() {
		// Fixes the device in Shanghai before launch, so the store panel lists Shanghai stores.
		AppDriver.locate(31.23, 121.47);
		AppDriver app = new AppDriver();
		Activity home = app.launch(HomeActivity.class, null);
		ListView menu = home.findViewById(R.id.leftBannerListView);
		assertEquals(8, menu.getAdapter().getCount());
		((RotateView) home.findViewById(R.id.rotateView)).rorateToScreen(2);
		app.settle();
		assertEquals(3, ((ListView) home.findViewById(R.id.rightCenterBannerListView)).getAdapter().getCount());
		assertTrue(app.texts().contains("上海淮海中路店"));
		// For each entry: tap it, check that a new screen is on top, then finish screens until
		// home is current again, so the next entry is tapped from home.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			menu.performItemClick(null, i, i);
			app.settle();
			assertNotSame("menu entry " + i, home, app.current());
			while (app.current() != home) {
				app.current().finish();
				app.settle();
			}
		}
	}

	@Test
	public void blockManagerKeepsExactlyFiveBlocksShown() {
		AppDriver app = new AppDriver();
		Activity home = app.launch(HomeActivity.class, null);
		assertEquals(View.VISIBLE, home.findViewById(R.id.bannerLayout_center4).getVisibility()); // six blocks, the more tile last
		// Started for a result from home, so the manager's finish returns to home, which then asks
		// for its centre again.
		home.startActivityForResult(new Intent(home, BlockDisplayManagerActivity.class), 1010);
		app.settle();
		Activity manager = app.current();
		ListView blocks = manager.findViewById(R.id.blockmanage_list);
		assertEquals(6, blocks.getAdapter().getCount());
		// Toggles the first four of six rows; the shown count is then not five, so confirm shows a
		// toast and the manager stays open.
		for (int i = 0; i < 4; i++) blocks.getChildAt(i).findViewById(R.id.checkbox).performClick();
		app.settle();
		app.click(R.id.comfirmBtn);
		assertEquals("模块显示数请设置为5个", ShadowToast.getTextOfLatestToast());
		assertFalse(manager.isFinishing());
		// Toggling the fifth row brings the count to five, and confirm now finishes the manager.
		blocks.getChildAt(4).findViewById(R.id.checkbox).performClick();
		app.settle();
		manager.findViewById(R.id.comfirmBtn).performClick();
		assertTrue(manager.isFinishing());
		app.settle(); // home asks for its centre again: five blocks, the more tile moves up to the sixth slot
		assertEquals(View.INVISIBLE, home.findViewById(R.id.bannerLayout_center4).getVisibility());
		StubServer.reset(); // the switches stay with this device on the server
	}
}
