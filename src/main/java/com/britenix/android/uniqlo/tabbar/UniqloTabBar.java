/*
 * Keeps the tab map and registers the activity of every tab with the shared activity manager as a
 * bottom activity.
 */
package com.britenix.android.uniqlo.tabbar;

import com.britenix.android.base.BaseActivity;
import com.britenix.android.tabbar.TabView;
import com.britenix.android.tools.ActivityManagerTool;

import java.util.HashMap;

public class UniqloTabBar {

	HashMap<Integer, TabView> tabViews;

	public UniqloTabBar(BaseActivity context, HashMap<Integer, TabView> tabViews){
		this.tabViews = tabViews;
		// HashMap values have no defined order, and a null map throws here.
		for(TabView tabView : tabViews.values()){
			ActivityManagerTool.getActivityManager().setBottomActivities(tabView.getActivity());
		}
	}

}
