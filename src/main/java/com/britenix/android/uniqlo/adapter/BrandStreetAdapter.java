/*
 * Binds CityArrayListBeans groups to rows that show the group's code as a heading and, when
 * imageOrword is 2, a CityListView holding the group's entries. Each bind looks the child views up
 * again on the recycled or newly inflated row, with no view holder.
 */
package com.britenix.android.uniqlo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.CityArrayListBeans;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.view.CityListView;

import java.util.ArrayList;

public class BrandStreetAdapter extends ArrayAdapter<CityArrayListBeans> {
	private ArrayList<CityArrayListBeans> cityList;
	private Context context;
	private int imageOrword;

	public BrandStreetAdapter(Context context,
			ArrayList<CityArrayListBeans> cityList, int imageOrword) {

		super(context, R.layout.citylist_item_layout, cityList);
		this.cityList = cityList;
		this.context = context;
		this.imageOrword = imageOrword;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Kept only for the null test; the code after it works on convertView.
		final View view = convertView;
		if (view == null) {
			final LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.citylist_item_layout, null,
					false);

		}
		// 定义一个LinearLayout装载字母和textview
		final View brandname_layout = convertView
				.findViewById(R.id.brandname_layout);// brandname_layout
		// 26个字母
		final TextView text_wordView = (TextView) convertView
				.findViewById(R.id.brand_name_word);// text_wordView

		final CityListView cityView = (CityListView) convertView
				.findViewById(R.id.brand_icon);
		text_wordView.setText(cityList.get(position).code);
		cityView.location = position;
		// Any other mode leaves the CityListView and heading visibility as the layout or an
		// earlier bind set them.
		if (imageOrword == 2) {
			cityView.setVisibility(View.VISIBLE);
			float f = cityList.get(position).cityArraylist.size();
			// Height grows by 50 density-scaled pixels per entry and width is fixed at 320: at
			// density 2 with 3 entries, height = 300 and width = 640.
			cityView.height = (int) (50 * UniqloTools
					.getDensity((Activity) context) * f);
			cityView.width = (int) (320 * UniqloTools
					.getDensity((Activity) context));
			cityView.imageOrword = imageOrword;

			// Both branches show the heading, so every row in this mode has it.
			if (position == 0) {
				brandname_layout.setVisibility(TextView.VISIBLE);
			} else if (position > 0) {
				brandname_layout.setVisibility(TextView.VISIBLE);
			}

			cityView.setBrandList(cityList.get(position).cityArraylist);

		}
		return convertView;
	}

}
