/*
 * Binds products into grid cells with an image, title and price. ArrayAdapter keeps the same list
 * object, so the count follows that list; getView recycles cells through a holder in the view tag
 * and loads each image through the activity's image loader.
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

public class PrdGridAdapter extends ArrayAdapter<Product> {

    private UniqloBaseActivity activity;

    private List<Product> list;

    private ItemHolder itemHolder;

    public PrdGridAdapter(UniqloBaseActivity context, List<Product> list) {
        super(context, R.layout.item_prdgrid, list);
        activity = context;
        this.list = list;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            itemHolder = new ItemHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_prdgrid, null);
            itemHolder.image = (ImageView) convertView.findViewById(R.id.image);
            itemHolder.title = (TextView) convertView.findViewById(R.id.title);
            itemHolder.price = (TextView) convertView.findViewById(R.id.price);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // Binding happens only for an in-range, non-null product; otherwise a recycled cell keeps
        // its previous content. With 5 products, positions 0 to 4 bind.
        if (list.size() > 0 && position <= list.size() - 1
                && list.get(position) != null) {
            itemHolder.title.setText(list.get(position).getTitle());
            // The price string is shown after a yuan sign with no formatting, so "99" appears as
            // ￥99.
            itemHolder.price.setText("￥" + list.get(position).getPrice());
            activity.fb.display(itemHolder.image, list.get(position).getImg_list());

        }
        return convertView;
    }

    /**
     * Caches the cell's child views and is stored as the cell's tag for reuse.
     */
    public class ItemHolder {
        ImageView image;

        TextView title, price;

    }
}
