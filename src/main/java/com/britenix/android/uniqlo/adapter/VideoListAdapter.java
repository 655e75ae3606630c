/*
 * Fills one item_video_list row per VideoBean, reusing rows the list hands back, with the video
 * title as text and the video picture loaded through the activity's fb loader.
 */
package com.britenix.android.uniqlo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.VideoBean;

/**
 * Video list: each row shows the video's picture and title.
 */
public class VideoListAdapter extends ArrayAdapter<VideoBean> {
	private UniqloBaseActivity activity;

	public VideoListAdapter(UniqloBaseActivity context, VideoBean[] list) {
		super(context, R.layout.item_video_list, list);
		activity = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated; otherwise the reused row's title and image are
		// overwritten below.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_video_list, parent, false);
		}
		VideoBean video = getItem(position);
		((TextView) convertView.findViewById(R.id.title)).setText(video.getVideoTitle());
		activity.fb.display((ImageView) convertView.findViewById(R.id.image), video.getVideoImage());
		return convertView;
	}
}
