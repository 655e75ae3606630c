package com.britenix.android.uniqlo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.britenix.android.uniqlo.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
	@Test
	public void explore() {
		AppDriver app = new AppDriver();
		app.launch(HomeActivity.class, null);
		System.out.println("SCREEN " + app.current());
		tapItem(app, R.id.leftBannerListView, 0);
		System.out.println("SCREEN " + app.current());
		for (String t : app.texts()) System.out.println("T " + t);
		app.click(R.id.womenTopLayout);
		for (String t : app.texts()) System.out.println("T2 " + t);
		AdapterView<?> l = (AdapterView<?>) ((ViewGroup) app.current().findViewById(R.id.content)).getChildAt(1).findViewById(R.id.listView);
		System.out.println("W " + l.getAdapter().getCount());
		l.performItemClick(null, 0, 0);
		app.settle();
		System.out.println("SCREEN " + app.current());
		for (String t : app.texts()) System.out.println("T3 " + t);
	}

	static void tapItem(AppDriver app, int listId, int pos) {
		AdapterView<?> l = (AdapterView<?>) app.current().findViewById(listId);
		System.out.println("LIST " + l + " count " + l.getAdapter().getCount());
		l.performItemClick(l.getAdapter().getView(pos, null, l), pos, l.getAdapter().getItemId(pos));
		app.settle();
	}
}
