package com.britenix.android.uniqlo.autogallery;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.britenix.android.uniqlo.activity.HomeActivity;
import com.britenix.android.uniqlo.bean.NewHomeBannerBaen;

/**
 * Home banner gallery that seems endless because it cycles through the banner array.
 */
public class HomeGalleryAdapter extends BaseAdapter {
	private HomeActivity context;
	NewHomeBannerBaen[] homeTopBannerBeans;

	public HomeGalleryAdapter(HomeActivity context, NewHomeBannerBaen[] homeTopBannerBeans) {
		this.context = context;
		this.homeTopBannerBeans = homeTopBannerBeans;

	}

	public int getCount() {
		// This huge count keeps the user from reaching an end, and getView wraps positions with
		// modulo. It is a multiple of the banner count, so the last position maps to the last banner.
		return 1000000000 - 1000000000 % homeTopBannerBeans.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MyImageView view = new MyImageView(this.context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,Gallery.LayoutParams.FILL_PARENT));
		view.setBackgroundColor(Color.TRANSPARENT);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		// Position wraps cyclically, e.g. 3 banners at position 7 show banner 1. Only the first
		// image of each banner is used. An empty array throws ArithmeticException here.
		String imgUrl = homeTopBannerBeans[position % homeTopBannerBeans.length].getImages()[0].getPath();
		context.fb.display(view, imgUrl);
		return view;
	}
	class ViewHold{
		MyImageView view;
	}
}
