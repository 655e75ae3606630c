package com.britenix.android.uniqlo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.NewsList;

import java.util.List;

/**
 * News grid: each cell shows the news picture and its title.
 */
public class NewsAdapter extends ArrayAdapter<NewsList> {
	private UniqloBaseActivity activity;

	public NewsAdapter(UniqloBaseActivity context, List<NewsList> list) {
		super(context, R.layout.item_news, list);
		activity = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_news, parent, false);
		}
		NewsList news = getItem(position);
		((TextView) convertView.findViewById(R.id.title)).setText(news.getNewTitle());
		// The small picture is used when there is one, else the big one.
		String img = news.getNewsSmallImage();
		activity.fb.display((ImageView) convertView.findViewById(R.id.image),
				img == null || img.length() == 0 ? news.getNewsBigImage() : img);
		return convertView;
	}
}
