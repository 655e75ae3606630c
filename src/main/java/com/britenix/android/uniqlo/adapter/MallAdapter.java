/*
 * Shows one image per topic in a shopping list. Count and items come from the array handed to
 * ArrayAdapter, while getView recycles rows through a holder in the view tag and asks the
 * activity's image loader for the topic image at a fixed scaled size.
 */
package com.britenix.android.uniqlo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.TopicList;

/**
 * 去购物adapter
 * 
 */
public class MallAdapter extends ArrayAdapter<TopicList> {

    private UniqloBaseActivity activity;

    private TopicList[] list;

    private ItemHolder itemHolder;

    public MallAdapter(UniqloBaseActivity context, TopicList[] list) {
        super(context, R.layout.item_shopindex, list);
        activity = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            itemHolder = new ItemHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_mall, null);
            itemHolder.image = (ImageView) convertView.findViewById(R.id.imageView);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // A null topic or activity skips loading, so a recycled row keeps whatever image it last
        // showed.
        if (list[position] != null && activity != null) {
            // The requested size scales with the font scale: at scaledDensity 2 it is 600 x 570
            // px.
            activity.fb.display(itemHolder.image, list[position].getImgUrl(),
                    (int) (300 * activity.mDisplayMetrics.scaledDensity),
                    (int) (285 * activity.mDisplayMetrics.scaledDensity));
        }
        return convertView;
    }

    public class ItemHolder {

        public ImageView image;
    }
}
