/*
 * Binds AdaptIndexItemBean entries to rows showing a full-width image and a caption. getView
 * reuses a recycled row with its tag-stored ViewHolder and sizes the image to the screen width at
 * the entry's aspect ratio. It then sets a bundled background chosen by the entry's name through
 * initViewCacheImg, hands the image URL to the activity's fb.display and sets the caption.
 */
package com.britenix.android.uniqlo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.AdaptIndexActivity;
import com.britenix.android.uniqlo.bean.AdaptIndexItemBean;

import java.util.ArrayList;

public class AdaptListAdapter extends BaseAdapter {


	private AdaptIndexActivity activity;
	private ArrayList<AdaptIndexItemBean> list;
	private ViewHolder holder;
	private LayoutInflater inflater;
	public AdaptListAdapter(ArrayList<AdaptIndexItemBean> list,
			AdaptIndexActivity activity) {
		super();
		this.list = list;
		this.activity = activity;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if(convertView==null)
		{
			convertView=inflater.inflate(
					R.layout.adapter_adaptindex, null);
			holder=new ViewHolder();
			holder.img=(ImageView)convertView
					.findViewById(R.id.adaptindex_img);
			holder.hintTxt = (TextView)convertView
					.findViewById(R.id.adaptindex_hint);
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder)convertView.getTag();
		}
		
		
		// Screen width minus 10 density-scaled pixels; the height then scales by imgH / imgW, so
		// at w = 1050 a 500 by 250 image is 525 pixels high.
		float w =
				((AdaptIndexActivity) activity).mDisplayMetrics.widthPixels - 10
						* ((AdaptIndexActivity) activity).mDisplayMetrics.density;
		int imgW = Integer.parseInt(list.get(position).getImgWidth());
		int imgH = Integer.parseInt(list.get(position).getImgHeight());
		ViewGroup.LayoutParams laParams = holder.img.getLayoutParams();
		laParams.width = (int) w;
		laParams.height = (int) (imgH * w / imgW);
		holder.img.setLayoutParams(laParams);
		
		//加载缓存
		initViewCacheImg(holder.img, list.get(position));
		activity.fb.display(holder.img ,list.get(position).getImgUrl());
		// Concatenating with "" turns a null name into the text "null".
		holder.hintTxt.setText(list.get(position).getName()+"");//底部文字
		
		return convertView;
	}

	//加载缓存图片的方法
	private void initViewCacheImg(ImageView view, AdaptIndexItemBean bean) {
		// A null or empty name returns at once. Of the rest, only two fixed names set a
		// background, and any other name leaves the view's current background as it is.
		String name = bean.getName();
		if(name==null||name.equals("")){
			return;
		}else{
			if(name.equals("推荐搭配")){
				view.setBackgroundResource(R.drawable.adapt_0);
			}else if(name.equals("用户搭配")){
				view.setBackgroundResource(R.drawable.adapt_1);
			}
		}
	}

	private class ViewHolder
	{
		private TextView hintTxt;
		private ImageView img;
	}
}
