/*
 * Binds products into list rows with an image, title and price, the same binding as PrdGridAdapter
 * but with the item_prdlist layout. Count comes from the list given to ArrayAdapter; rows are
 * recycled through a holder in the view tag and each non-null product is written into it.
 */
package com.britenix.android.uniqlo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.Product;

import java.util.List;

public class PrdLidtAdapter extends ArrayAdapter<Product> {

    private UniqloBaseActivity activity;

    private List<Product> list;

    private ItemHolder itemHolder;

    public PrdLidtAdapter(UniqloBaseActivity activity, List<Product> list) {
        super(activity, R.layout.item_prdlist, list);
        this.activity = activity;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            itemHolder = new ItemHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_prdlist, null);

            itemHolder.image = (ImageView) convertView.findViewById(R.id.image);
            itemHolder.title = (TextView) convertView.findViewById(R.id.title);
            itemHolder.price = (TextView) convertView.findViewById(R.id.price);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // A null product skips binding, leaving a recycled row with the previous product's text
        // and image.
        if (list.get(position) != null) {
            itemHolder.title.setText(list.get(position).getTitle());
            // Price is shown after a yuan sign exactly as the bean returns it.
            itemHolder.price.setText("￥" + list.get(position).getPrice());
            activity.fb.display(itemHolder.image, list.get(position).getImg_list());
        }
        return convertView;
    }

    /**
     * Holds the row's child views so the lookups run only on first inflate.
     */
    public class ItemHolder {
        ImageView image;

        TextView title, price;

    }

}
