/*
 * Renders home-screen banner rows from an array of NewHomeBannerBaen. The constructor's flag picks
 * the layout family, and for flag 1 each item's showType picks the variant; wide screens get the
 * "_1280" layouts. Every call inflates a new row, showing images[0] (and images[1] for showType
 * "2") through activity.fb. A "new" icon stays until that image's path is stored as true in the
 * "topic" preferences. A tap opens the image via activity.intentTo, marks it seen, redraws, and
 * pauses the random img1–img4 choice for one second. For showType "1" rows, two of the four images
 * img1–img4 are shown at random on each redraw.
 */
package com.britenix.android.uniqlo.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.HomeActivity;
import com.britenix.android.uniqlo.bean.NewHomeBannerBaen;

public class HomeCenterTopAdapter extends BaseAdapter {

	private NewHomeBannerBaen[] list;
	private HomeActivity activity;
	/**
	 * The "topic" preferences map each image path to true once that image has been tapped.
	 */
	SharedPreferences preferences;
	/**
	 * Chooses the layout family (0 top, 1 centre, 2 centre-two, 3 bottom) and is fixed for the
	 * adapter's life.
	 */
	int flag;
	/**
	 * Cleared on a tap and set back one second later by a background thread; while false,
	 * img1–img4 keep the visibility from their layout.
	 */
	boolean isRandomIcon = true;
	public HomeCenterTopAdapter(HomeActivity context ,NewHomeBannerBaen[] list,int flag){
		activity = context;
		this.list = list;
		this.flag = flag;
		preferences = activity.getSharedPreferences("topic", Activity.MODE_PRIVATE); 
	}
	
	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new holder is built on every call. The matching flag branches replace convertView with
		// a fresh inflate, so nothing is recycled.
		ViewHolder holder=new ViewHolder();
		
		LayoutInflater inflater = activity.getLayoutInflater();
		
		if (flag == 0) {
			
			convertView = inflater.inflate(R.layout.item_topbanner, parent,false);
			
		} else if (flag == 1) {
			// showType "1" uses the short single layout with four extra images, "2" uses the short
			// layout with a second image, and anything else uses the plain centre layout.
			if(list[position].showType.equals("1")){
				// Wide-screen test: scaledDensity exactly 1.5 with a width of 540 pixels, or any
				// width of at least 720 pixels. For example, a 720-pixel-wide screen gets the
				// _1280 layout and a 480-pixel one the standard layout.
				if((activity.mDisplayMetrics.scaledDensity==1.5&&activity.mDisplayMetrics.widthPixels==540)||activity.mDisplayMetrics.widthPixels>=720){
					convertView = inflater.inflate(R.layout.item_centerbanner_short_single_1280, parent,false);
				} else{
					convertView = inflater.inflate(R.layout.item_centerbanner_short_single, parent,false);
				}
				holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
				holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
				holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
				holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
			} else if(list[position].showType.equals("2")){
				if((activity.mDisplayMetrics.scaledDensity==1.5&&activity.mDisplayMetrics.widthPixels==540)||activity.mDisplayMetrics.widthPixels>=720){
					convertView = inflater.inflate(R.layout.item_centerbanner_short_1280, parent,false);
				} else{
					convertView = inflater.inflate(R.layout.item_centerbanner_short, parent,false);
				}
				holder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
				holder.newIcon2 = (ImageView) convertView.findViewById(R.id.newIcon2);
			} else {
				if((activity.mDisplayMetrics.scaledDensity==1.5&&activity.mDisplayMetrics.widthPixels==540)||activity.mDisplayMetrics.widthPixels>=720){
					convertView = inflater.inflate(R.layout.item_centerbanner_1280, parent,false);
				}else{
					convertView = inflater.inflate(R.layout.item_centerbanner, parent,false);
				}
			}
			
		} else if (flag == 2) {
			if((activity.mDisplayMetrics.scaledDensity==1.5&&activity.mDisplayMetrics.widthPixels==540)||activity.mDisplayMetrics.widthPixels>=720){
				convertView = inflater.inflate(R.layout.item_centertwobanner_1280, parent,false);
			}else{
				convertView = inflater.inflate(R.layout.item_centertwobanner, parent,false);
			}
		} else if (flag == 3) {
			convertView = inflater.inflate(R.layout.item_bottombanner, parent,false);
		} 
		
		// Every layout is expected to contain imageView and newIcon, since both are used for every
		// row below.
		holder.imageView1 = (ImageView)convertView.findViewById(R.id.imageView);
		holder.newIcon = (ImageView)convertView.findViewById(R.id.newIcon);
		convertView.setTag(holder);
		
		// Only showType "2" rows keep imageView2, and that field gates the second-image block
		// below.
		if(!list[position].showType.equals("2")){
			holder.imageView2 = null;
		}
		
		if(isRandomIcon){
		/*** Random Bitmap ******/
		int i = (int)(Math.random()*10)%4;
		int j = (int)(Math.random()*10)%4;
		
		// j is redrawn until it differs from i, then the pair is ordered so that i is below j
		// and matches a branch.
		while(i == j){
			j = (int)(Math.random()*10)%4;
		}
		if(i > j){
			int t = i;
			i = j;
			j = t;
		}
		// Runs only when all four images were found. The six branches cover the six pairs; for
		// example, i=1 and j=3 shows img2 and img4 and hides the other two.
		if(list[position].showType.equals("1")&&holder.img1!=null&&holder.img2!=null&&holder.img3!=null&&holder.img4!=null){
		
			if(i==0&&j==1){
				holder.img1.setVisibility(View.VISIBLE);
				holder.img2.setVisibility(View.VISIBLE);
				holder.img3.setVisibility(View.GONE);
				holder.img4.setVisibility(View.GONE);
				
			} else if(i==0&&j==2){
				holder.img1.setVisibility(View.VISIBLE);
				holder.img2.setVisibility(View.GONE);
				holder.img3.setVisibility(View.VISIBLE);
				holder.img4.setVisibility(View.GONE);
				
			} else if(i==0&&j==3){
				holder.img1.setVisibility(View.VISIBLE);
				holder.img2.setVisibility(View.GONE);
				holder.img3.setVisibility(View.GONE);
				holder.img4.setVisibility(View.VISIBLE);
			} else if(i==1&&j==2){
				holder.img1.setVisibility(View.GONE);
				holder.img2.setVisibility(View.VISIBLE);
				holder.img3.setVisibility(View.VISIBLE);
				holder.img4.setVisibility(View.GONE);
			} else if(i==1&&j==3){
				holder.img1.setVisibility(View.GONE);
				holder.img2.setVisibility(View.VISIBLE);
				holder.img3.setVisibility(View.GONE);
				holder.img4.setVisibility(View.VISIBLE);
			} else if(i==2&&j==3){
				holder.img1.setVisibility(View.GONE);
				holder.img2.setVisibility(View.GONE);
				holder.img3.setVisibility(View.VISIBLE);
				holder.img4.setVisibility(View.VISIBLE);
			}
		}
		}
		if(holder.imageView2 != null){
			// Rows with showType "2" must carry at least two images, because images[1] is read
			// here.
			activity.fb.display(holder.imageView2, list[position].images[1].getPath());
			
			// Hides newIcon2 once this path has been stored as true by a tap.
			boolean isShow = preferences.getBoolean(list[position].images[1].getPath(), false);
			if(isShow){
				holder.newIcon2.setVisibility(View.GONE);
			} else {
				holder.newIcon2.setVisibility(View.VISIBLE);
			}
			
			holder.imageView2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (list != null) {
						activity.intentTo(list[position].images[1]);
						// commit writes the preference synchronously, so the redraw below already
						// reads the image as seen.
						preferences.edit().putBoolean(list[position].images[1].getPath(), true).commit();
						// The redraw runs after this handler returns, so it sees isRandomIcon as
						// false and does not reshuffle img1–img4.
						notifyDataSetChanged();
						isRandomIcon = false;
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									// After one second the flag is restored, so later redraws pick
									// a random pair again.
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								isRandomIcon = true;
							}
						}).start();
					}
				}
			});
		}
		
		// Every row needs images[0], whatever its flag or showType.
		activity.fb.display(holder.imageView1, list[position].images[0].getPath());
		
		// A missing key reads as false, so the "new" icon shows until this path is marked as
		// tapped.
		boolean isShow = preferences.getBoolean(list[position].images[0].getPath(), false);
		if(isShow){
			holder.newIcon.setVisibility(View.GONE);
		} else {
			holder.newIcon.setVisibility(View.VISIBLE);
		}
		
		holder.imageView1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				if (list != null) {
					// Opens the first image, marks its path as seen, and pauses the random choice
					// for one second, just as the second-image handler does.
					activity.intentTo(list[position].images[0]);
					preferences.edit().putBoolean(list[position].images[0].getPath(), true).commit();
					notifyDataSetChanged();
					isRandomIcon = false;

					new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							isRandomIcon = true;
						}
					}).start();
				}
				
			}
		});
		
		return convertView;
	}

	class ViewHolder{
		public ImageView img1;
		public ImageView img2;
		public ImageView img3;
		public ImageView img4;
		
		public ImageView imageView1;
		public ImageView imageView2;
		
		public ImageView newIcon;
		public ImageView newIcon2;
	}

}
