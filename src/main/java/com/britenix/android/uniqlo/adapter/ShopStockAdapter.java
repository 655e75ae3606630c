/*
 * Lists the shops that stock a product and shows only the first three unless `showMore` is set.
 * Each row shows the shop name and a stock line built as HTML with font colors; the stock value is
 * in red when `stockStateCode` is "1". A distance in km appears only when `type` is "1".
 * `setBeans` and `setShowMore` change what `getCount` and `getView` read on their next call.
 */
package com.britenix.android.uniqlo.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.StockShopBean;

public class ShopStockAdapter extends BaseAdapter {
    private UniqloBaseActivity context;
    StockShopBean[] beans;
    private boolean showMore = false;

    public ShopStockAdapter(UniqloBaseActivity stockResultActivity, StockShopBean[] stockShopBeans) {
        this.context = stockResultActivity;
        this.beans = stockShopBeans;
    }

    public UniqloBaseActivity getContext() {
        return context;
    }

    public void setContext(UniqloBaseActivity context) {
        this.context = context;
    }

    public StockShopBean[] getBeans() {
        return beans;
    }

    public void setBeans(StockShopBean[] beans) {
        this.beans = beans;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    @Override
    public int getCount() {

        // With 5 shops and showMore false this returns 3, with 2 shops it returns 2, and with
        // showMore true it returns 5.
        return showMore || beans.length<=3? beans.length : 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Kept local here, so each bind uses only its own row's holder.
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.context.getLayoutInflater().inflate(R.layout.item_stock_result, parent, false);
            viewHolder.shopName = (TextView) convertView.findViewById(R.id.shopNameTxt);
            viewHolder.shopStock = (TextView) convertView.findViewById(R.id.stockTxt);
            viewHolder.distanceTxt=(TextView) convertView.findViewById(R.id.distanceTxt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.shopName.setText(beans[position].shopName);
        // For code "1" only the value is in #FA0000 red after a #666666 gray label; otherwise the
        // whole line is gray.
        if ("1".equals(beans[position].stockStateCode)) {
            viewHolder.shopStock.setText(Html.fromHtml("<font color='#666666'>库存：    </font> <font color='#FA0000'>" + beans[position].stockState
                    + "</font>"));
        } else {
            viewHolder.shopStock.setText(Html.fromHtml("<font color='#666666'>库存：    " + beans[position].stockState + "</font>"));
        }

        if ("1".equals(beans[position].type)) {
            viewHolder.distanceTxt.setVisibility(View.VISIBLE);
            // Appends "km" to the raw distance, so "1.2" shows as "1.2km".
            viewHolder.distanceTxt.setText(beans[position].distance+"km");
        } else{
            // Hidden rather than left alone, so a recycled row never shows a stale distance.
            viewHolder.distanceTxt.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView shopName;
        TextView shopStock;
        TextView distanceTxt;
    }
}
