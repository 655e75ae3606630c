/*
 * Shows news items, each with an icon, a large image, a title, a date and content in either a full
 * or a collapsed form. Each item's `isShow` flag picks the form. The more and up links call
 * SomeNewsActivity.initView with the position and true or false, so the activity changes the flag
 * and the adapter only reads it. The share button fills an Intent for ShareActivity from the item
 * and passes it to the DialogTools share dialog instead of starting it. The host activity supplies
 * the image loader `fb` and the display metrics used to size images.
 */
package com.britenix.android.uniqlo.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.ShareActivity;
import com.britenix.android.uniqlo.activity.SomeNewsActivity;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.activity.WebViewActivity;
import com.britenix.android.uniqlo.bean.NewsList;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.List;

public class SomeNewsAdapter extends ArrayAdapter<NewsList> {

	/**
	 * The expand and collapse listeners cast this to SomeNewsActivity, so any other host activity
	 * throws ClassCastException when those links are tapped.
	 */
	private UniqloBaseActivity activity;
	/**
	 * The same list given to the ArrayAdapter superclass; getView reads items from this reference.
	 */
	private List<NewsList> list;
	private ItemHolder itemHolder;

	public SomeNewsAdapter(UniqloBaseActivity context, List<NewsList> list) {
		super(context, R.layout.item_newsdetail, list);
		this.activity = context;
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With a null parent, the layout parameters on the layout's root element are not applied.
		if (convertView == null) {
			itemHolder = new ItemHolder();
			convertView = activity.getLayoutInflater()
					.inflate(R.layout.item_newsdetail, null);
			itemHolder.icon = (ImageView) convertView.findViewById(R.id.image);
			itemHolder.image = (ImageView) convertView.findViewById(R.id.pic);
			itemHolder.title = (TextView) convertView.findViewById(R.id.title);
			itemHolder.time = (TextView) convertView.findViewById(R.id.time);
			itemHolder.content = (TextView) convertView
					.findViewById(R.id.content);
			itemHolder.simple = (TextView) convertView
					.findViewById(R.id.simple);
			itemHolder.moreinfo = (TextView) convertView
					.findViewById(R.id.moreinfo);
			itemHolder.upinfo = (TextView) convertView
					.findViewById(R.id.upinfo);
			itemHolder.shareBtn = (TextView) convertView.findViewById(R.id.shareBtn);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		
		// Listeners are set again on each bind so a recycled row acts on its current position.
		itemHolder.shareBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,ShareActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The null check only guards the extras; the share dialog is shown in either case.
                if(list.get(position)!=null) {
                    intent.putExtra("shareContent",list.get(position).getNewTitle()+"。消息来源：示例商城官方手机应用 http://m.shop-cn.example/");
                    intent.putExtra("shareImage",list.get(position).getNewsBigImage());
                    intent.putExtra("shareUrl","http://m.shop.example/");
                    intent.putExtra("goodName","新闻分享-"+list.get(position).getNewTitle());
                    intent.putExtra("productId",list.get(position).getNewId());
                    intent.putExtra("comefrom", 0);
                }
                DialogTools.getInstance().showShareDialog(activity, intent);
            }
		});

		activity.fb.display(itemHolder.icon, list.get(position).getNewsIcon());
		// Requests the big image at 300 by 298 scaled by scaledDensity; at a scaledDensity of 2.0
		// that is 600 by 596 pixels.
		activity.fb.display(itemHolder.image, list.get(position)
				.getNewsBigImage(), (int) (300 * activity.mDisplayMetrics.scaledDensity),
                (int) (298* activity.mDisplayMetrics.scaledDensity));

		itemHolder.title.setText(list.get(position).getNewTitle());
		itemHolder.time.setText(list.get(position).getNewsDate());
		Log.e("content", new StringBuilder().append(list.get(position).getNewsContent()).toString());

		if(list.get(position).isShow()){
			itemHolder.upinfo.setVisibility(View.VISIBLE);
			itemHolder.moreinfo.setVisibility(View.GONE);
			itemHolder.content.setVisibility(View.VISIBLE);
			itemHolder.simple.setVisibility(View.GONE);
			itemHolder.content.setText(Html.fromHtml(list.get(position)
					.getNewsContent()));
			
			
			// LinkMovementMethod is what lets links in the parsed HTML respond to taps.
			itemHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
			itemHolder.moreinfo.setAutoLinkMask(15);
			itemHolder.moreinfo.setMovementMethod(LinkMovementMethod.getInstance());
			itemHolder.moreinfo.setVisibility(View.GONE);
			
		}else{
			itemHolder.upinfo.setVisibility(View.GONE);
			itemHolder.moreinfo.setVisibility(View.VISIBLE);
			itemHolder.content.setVisibility(View.GONE);
			itemHolder.simple.setVisibility(View.VISIBLE);
			// In the collapsed form, <em> and </em> tags become <strong> and </strong> before parsing,
			// so that emphasis renders bold.
			itemHolder.simple.setAutoLinkMask(15);
			// The auto-link mask is set before this setText because auto-linking is applied when
			// text is set.
			itemHolder.simple.setText(Html.fromHtml(list.get(position)
					.getNewsContent().replace("<em>", "<strong>").replace("</em>", "</strong>")));
			
			itemHolder.simple.setMovementMethod(LinkMovementMethod.getInstance());
			itemHolder.simple.setMovementMethod(LinkMovementMethod.getInstance());
		}
		// Passing true expands and passing false (below) collapses; the activity rebuilds the list
		// afterwards.
		itemHolder.moreinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((SomeNewsActivity)activity).initView(position,true);
				
			}
		});
		itemHolder.upinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((SomeNewsActivity)activity).initView(position,false);
				
			}
		});
		return convertView;
	}

	/**
	 * A tappable span that opens WebViewActivity with its URL in the "url" extra and with no
	 * animation.
	 */
	public class MyURLSpan extends ClickableSpan {

		private String mUrl;

		MyURLSpan(String url) {
			mUrl = url;
		}

		@Override
		public void onClick(View widget) {
		    Intent intent=new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("url", mUrl);
            activity.startActivity(intent);
		}
	}

	/**
	 * Cached on each inflated row through setTag so recycled rows skip findViewById.
	 */
	public class ItemHolder {
		public ImageView icon;
		public ImageView image;
		public TextView title;
		public TextView time;
		public TextView content;
		public TextView shareBtn,moreinfo,upinfo,simple;

	}

}
