/*
 * Builds one coupon row per entry of the coupon array. Each row shows the remaining hours and
 * minutes from SeckillHelper.compareTime, the coupon image through the activity's fb, and a use
 * button whose look and clickability depend on the coupon state. The detail, share and use buttons
 * all send clicks to the activity, and each carries the row position as its tag so the activity
 * can find the coupon. setCouponList and setPref must be called before the list draws, because
 * getCount reads the array and getView reads the preferences.
 */
package com.britenix.android.uniqlo.adapter;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.CouponListActivity;
import com.britenix.android.uniqlo.bean.CouponList;
import com.britenix.android.uniqlo.common.SeckillHelper;

import java.text.SimpleDateFormat;

public class CouponListAdapter extends BaseAdapter {
	
	private CouponListActivity activity;
	private CouponList[] couponList;
	/**
	 * Passed unchanged to compareTime for every row; replaced only through setTimeStamp.
	 */
	private String timeStamp ="";
	
	public CouponListAdapter(CouponListActivity activity) {
		this.activity = activity;
	}
	
	public void setDiffrentTime(long time){
	}

	@Override
	public int getCount() {
		// Fails until setCouponList has supplied an array, so the list must not be attached before
		// that.
		return couponList.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Supplied by setPref and read in getView as a map from coupon id to a seen flag.
	 */
	SharedPreferences pref;
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		
		// A new row is inflated on every call and the incoming view is overwritten, so recycled
		// rows are never reused here.
		view = activity.getLayoutInflater().inflate(R.layout.item_couponlist, null);
		ItemHolder item = new ItemHolder();
		item.imageView = (ImageView)view.findViewById(R.id.imageView);
		item.newTag = (ImageView) view.findViewById(R.id.newTag);
		item.couponDetBtn = (RelativeLayout) view.findViewById(R.id.couponDetBtn);
		item.shareBtn = (RelativeLayout) view.findViewById(R.id.shareBtn);
		item.timeText = (TextView) view.findViewById(R.id.timeText);
		item.couponState = (ImageView) view.findViewById(R.id.couponState);
		item.useCouponBtn = (TextView) view.findViewById(R.id.useCouponBtn);
		item.useCoupon = (TextView) view.findViewById(R.id.useCoupon);
		
		view.setTag(item);
		
		// The coupon's start and end times are parsed with the "yyyy-MM-dd HH:mm:ss" pattern; only
		// elements 1 and 2 of the result are shown, as hours and minutes.
		int[] time = new SeckillHelper().compareTime(couponList[position].getCouponStartTime(), couponList[position].getCouponEndTime(), timeStamp, 0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		item.timeText.setText("剩余："+time[1]+"小时"+time[2]+"分");
		
		activity.fb.display(item.imageView, couponList[position].getCouponImageNew());
		
		// Only the exact string "1" disables the use button: badge shown, btn_down background, no
		// listener. Any other value, including null, leaves it active with the activity as
		// listener.
		if("1".equals(couponList[position].getCouponState())){
			item.couponState.setVisibility(View.VISIBLE);
			item.useCoupon.setBackgroundResource(R.drawable.btn_down);
			item.useCouponBtn.setOnClickListener(null);
		}else{
			item.couponState.setVisibility(View.GONE);
			item.useCoupon.setBackgroundResource(R.drawable.btn_downactive);
			item.useCouponBtn.setOnClickListener(activity);
		}
		// A missing key reads as false, so the "new" tag shows until that coupon id has been
		// stored as true.
		if (pref.getBoolean(couponList[position].getCouponId(), false)) { 
			item.newTag.setVisibility(View.GONE);
		} else {
			item.newTag.setVisibility(View.VISIBLE);
		}
		// Positions go into the tags so the activity's onClick can index couponList with the
		// tapped row.
		item.shareBtn.setTag(position);
		item.couponDetBtn.setOnClickListener(activity);
		item.couponDetBtn.setTag(position);
		item.useCouponBtn.setTag(position);
		item.shareBtn.setOnClickListener(activity);
		
		return view;
	}
	
	public void setCouponList(CouponList[] list){
		couponList = list;
	}

	class ItemHolder {
		public ImageView imageView;
		public ImageView newTag;
		public RelativeLayout couponDetBtn;
		public RelativeLayout shareBtn;
		public TextView timeText;
		public ImageView couponState;
		public TextView useCouponBtn;
		public TextView useCoupon;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	
	public void setPref(SharedPreferences pref){
		this.pref = pref;
	}

}
