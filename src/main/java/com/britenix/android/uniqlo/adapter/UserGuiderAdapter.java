/*
 * Lists the handbook entries of a UserGuiderBean, showing up to two images, a title and a date per
 * row. The first row gets the top background, the last row the bottom one, and every other row the
 * middle one. Image calls go through the hosting activity's fb field, and an entry's images beyond
 * the second are not shown. Rows are recycled through a HolderView kept as the view tag.
 */
package com.britenix.android.uniqlo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UserGuiderActivity;
import com.britenix.android.uniqlo.bean.UserGuiderBean;

public class UserGuiderAdapter extends BaseAdapter{
	private UserGuiderBean bean;
	private UserGuiderActivity context;
	private HolderView holder;
	public UserGuiderAdapter(UserGuiderActivity context, UserGuiderBean bean,boolean Db){
		this.context=context;
		this.bean=bean;
	}
	@Override
	public int getCount() {
		// The count is read from the bean on each call, so it follows the current length of the
		// handbook array.
		return bean.getHandbookList().length;
	}

	@Override
	public Object getItem(int position) {
		return bean.getHandbookList()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_userguider,null);
			holder = new HolderView();
			holder.img1 = (ImageView)convertView.findViewById(R.id.userimg1);
			holder.img2 = (ImageView)convertView.findViewById(R.id.userimg2);
			holder.title = (TextView)convertView.findViewById(R.id.handertitle);
			holder.date = (TextView)convertView.findViewById(R.id.handerdate);
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.layout);
			convertView.setTag(holder);
		}else{
			holder = (HolderView)convertView.getTag();
		}
		// With one entry, the only row gets the top background because position 0 is tested before
		// the last-position check.
		if(position==0){
			holder.layout.setBackgroundResource(R.anim.listview200_top_selector);
		}else if(position==getCount()-1){
			holder.layout.setBackgroundResource(R.anim.listview200_down_selector);
		}else{
			holder.layout.setBackgroundResource(R.anim.listview200_middle_selector);
		}
		
		//图片
		if(bean.getHandbookList()[position].getImages().length>0){
				// Image 0 goes to img1 and image 1 to img2. With fewer images, the unused
				// ImageView is cleared here.
				context.fb.display(holder.img1, bean.getHandbookList()[position].getImages()[0].getImage());
		}else{
				context.fb.display(holder.img1, null);
				holder.img1.setImageDrawable(null);
		}
		// Example: an entry with exactly one image shows it in img1, and this else branch clears
		// img2. With no images, both are cleared.
		if(bean.getHandbookList()[position].getImages().length>1){
				context.fb.display(holder.img2, bean.getHandbookList()[position].getImages()[1].getImage());
		}else{
				context.fb.display(holder.img2, null);
				holder.img2.setImageDrawable(null);
		}
		
		//title
		holder.title.setText(bean.getHandbookList()[position].getHandbookTitle());
		//日期
		holder.date.setText(bean.getHandbookList()[position].getHandbookDate());
		return convertView;
	}
	
	 class HolderView{
		 ImageView img1,img2;
		 TextView title,date;
		 RelativeLayout layout;
	 }
}
