/*
 * Holds one tab's View together with the activity Class it opens and two image ids, one for the
 * normal state and one for the selected state; the fields are protected, so subclasses can still
 * change them.
 */
package com.britenix.android.tabbar;

import android.view.View;

public class TabView {
	
	protected View mTabView;
	protected Class<?> mClass;
	protected int normalImage;
	protected int selectedImage; 

	public TabView(View tabView, Class<?> activity,
			int normalImage, int selectedImage) {
		mTabView = tabView;
		mClass = activity;
		this.normalImage = normalImage;
		this.selectedImage = selectedImage;
	}
	
	public View getTabView() {
		return mTabView;
	}
	
	public int getNormalImage(){
		return normalImage;
	}
	
	public int getSelectedImage(){
		return selectedImage;
	}
	
	public Class<?> getActivity(){
		return mClass;
	}

}
