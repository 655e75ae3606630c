/*
 * Lists BlockItemBean entries with an icon, a title and an on/off switch image whose state lives
 * in SharePreferenceHelper, keyed by the item id. Each bind reads that stored state to pick the
 * switch image. A tap flips the stored state, sends the new value in a BlockSwitchStateNetHelper
 * request through the activity, and calls notifyDataSetChanged so the rows rebind from the stored
 * value. Icons go through activity.fb.display with the small URL, together with a bitmap that
 * initViewCacheImg picks from bundled drawables for known ids.
 */
package com.britenix.android.uniqlo.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.BlockItemBean;
import com.britenix.android.uniqlo.common.SharePreferenceHelper;
import com.britenix.android.uniqlo.common.Util;
import com.britenix.android.uniqlo.nethelper.BlockSwitchStateNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;

public class BlockManageAdapter extends BaseAdapter{

	BlockItemBean[] list;
	/**
	 * Reassigned on every getView call, so it refers only to the row bound last.
	 */
	private ViewHoder holder;
	private LayoutInflater inflater;
	 UniqloBaseActivity activity;
	public BlockManageAdapter(UniqloBaseActivity activity,
			BlockItemBean[] list){
		super();
		this.list=list;
		this.activity = activity;
		inflater=activity.getLayoutInflater();
	}
	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public Object getItem(int arg0) {
		return list[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		if(convertView==null)
		{
			convertView=inflater.inflate(
					R.layout.adapter_blockmanage, null);
			holder=new ViewHoder();
			holder.img=(ImageView)convertView
					.findViewById(R.id.img);
			holder.name=(TextView)convertView
					.findViewById(R.id.name);
			holder.switchBtn=(ImageView)convertView
					.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHoder)convertView.getTag();
		}
		activity.fb.display(holder.img,list[position].getSmallUrl(),initViewCacheImg(holder.img,list[position]));
		// Concatenating with "" shows a null title as the text "null".
		holder.name.setText(""+list[position].getTitle());
		if(SharePreferenceHelper.checkBlockState(activity,list[position].getItemId())){
			holder.switchBtn.setImageResource(R.drawable.switch_on);
		}else{
			holder.switchBtn.setImageResource(R.drawable.switch_off);
		}
		// Replacing the listener on each bind ties a recycled switch to its current position.
		holder.switchBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Boolean b;
				// The new value is the inverse of what is stored now, read at tap time rather than
				// at bind time.
				if(SharePreferenceHelper.checkBlockState(activity,list[position].getItemId())){
					b = false;
				}else{
					b = true;
				}
				SharePreferenceHelper.setBlockState(activity,list[position].getItemId(),b);
				activity.requestNetData(new BlockSwitchStateNetHelper(NetHeaderHelper.getInstance(), activity,
						list[position].getItemId(),b));
				// Runs after setBlockState, so the rebind reads the flipped value and redraws the
				// switch.
				BlockManageAdapter.this.notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	/**
	 * Ids accepted by Util.isNum are parsed, and 4 to 11 each map to one bundled icon; any other
	 * id yields a null bitmap.
	 */
	private Bitmap initViewCacheImg(ImageView view, BlockItemBean bean) {
		Drawable drawable;
		String ids=bean.getItemId();
		Bitmap bitmap=null;
        if(Util.isNum(ids)){
        	int id=Integer.parseInt(ids);
        	switch(id){
        	case 4:
        		drawable=activity.getResources().getDrawable(R.drawable.icon_mall);
        		break;
        	case 5:
        		drawable=activity.getResources().getDrawable(R.drawable.icon_adapt);
        		break;
        	case 6:
        		drawable=activity.getResources().getDrawable(R.drawable.icon_activity);
        		break;
        	case 7:
        		drawable=activity.getResources().getDrawable(R.drawable.icon_scan);
        		break;
        	case 8:
        		drawable=activity.getResources().getDrawable(R.drawable.icon_prdsearch);
        		break;
        	case 9:
        		drawable=activity.getResources().getDrawable(R.drawable.icon_storesearch);
        		break;
        	case 10:
        		drawable=activity.getResources().getDrawable(R.drawable.icon_collect);
        		break;
        	case 11:
        		drawable=activity.getResources().getDrawable(R.drawable.icon_promote);
        		break;
        	default:
        		drawable=null;
        		break;
        	}
        }else{
        	drawable=null;
        }
        if(drawable!=null){
        	// The cast requires each of these drawables to be a BitmapDrawable.
        	BitmapDrawable bd=(BitmapDrawable)drawable;
        	bitmap=bd.getBitmap();
        }
		return bitmap;
		
	}
	private class ViewHoder
	{
		public ImageView img;
		public TextView name;
		public ImageView switchBtn;
	}

}
