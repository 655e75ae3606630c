/*
 * Lists nearby stores, each row showing name, distance and a tag icon. getCount caps the list at
 * four rows while showMore is true, the default, and lists every store once setShowMore(false) is
 * called, after which the list must be told its data changed before it asks for the count again.
 * Rows are recycled through a holder kept in the view tag and fully rebound on every call, so no
 * state from a previous store survives reuse.
 */
package com.britenix.android.uniqlo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.NearestStoreList;

/**
 * 附近店铺listview适配器
 * 
 */
public class ListViewAdapter extends BaseAdapter {
    NearestStoreList[] nearestStoreList;
    Activity activity;
    private LayoutInflater inflater;
    private ViewHolder holder;
    /**
     * Defaults to true, so a new adapter shows at most four stores.
     */
    private boolean showMore = true;

    public ListViewAdapter(Activity activity, NearestStoreList[] nearestStoreList) {

        this.nearestStoreList = nearestStoreList;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();

    }

    /**
     * 是否显示更多
     * 
     * @param showMore
     */
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    @Override
    public int getCount() {
        if (!showMore) {
            return nearestStoreList.length;
        }
        // With 7 stores this returns 4; with 3 it returns 3.
        return nearestStoreList.length > 4 ? 4 : nearestStoreList.length;
    }

    @Override
    public Object getItem(int position) {
        return nearestStoreList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.listitem_moreshop, null);

            holder.shopName = (TextView) convertView.findViewById(R.id.shopName);
            holder.range = (TextView) convertView.findViewById(R.id.range);
            holder.storeTag = (ImageView) convertView.findViewById(R.id.storeTag);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow_right);

            holder.layout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is reset on every bind because a recycled row may come back with these views
        // changed.
        holder.range.setVisibility(View.VISIBLE);
        holder.storeTag.setVisibility(View.VISIBLE);
        holder.arrow.setVisibility(View.VISIBLE);

        holder.shopName.setText(nearestStoreList[position].getStoreName());
        holder.range.setText(nearestStoreList[position].getDistance());
        holder.layout.setBackgroundResource(R.drawable.bg_item);
        // Tags match exactly and case-sensitively against four strings; calling equals on the
        // literal also copes with a null tag, which falls through to the last branch.
        if ("hot".equals(nearestStoreList[position].getStoreTag()))
            holder.storeTag.setBackgroundResource(R.drawable.ico_hot);
        else if ("new".equals(nearestStoreList[position].getStoreTag()))
            holder.storeTag.setBackgroundResource(R.drawable.ico_new_find);
        else if ("closed".equals(nearestStoreList[position].getStoreTag())) {
            holder.storeTag.setBackgroundResource(R.drawable.ico_closed);
        } else if ("opening soon".equals(nearestStoreList[position].getStoreTag())) {
            holder.storeTag.setBackgroundResource(R.drawable.ico_openning);
        } else {
            // Clearing the background stops a recycled row from keeping the previous store's icon.
            holder.storeTag.setBackgroundDrawable(null);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView shopName, range;

        ImageView arrow, storeTag;

        RelativeLayout layout;
    }
}
