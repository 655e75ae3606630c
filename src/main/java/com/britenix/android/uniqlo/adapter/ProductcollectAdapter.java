/*
 * Shows the user's collected products as grid cells, each with an image, name and price. The host
 * ProductCollectActivity provides the image loader `fb` and is also the click listener for each
 * cell's overlay layout. The `isFlag` value given at construction decides whether that overlay is
 * shown on every cell. `setList` swaps the backing list, and `getCount` and `getView` read the new
 * list on their next call.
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
import com.britenix.android.uniqlo.activity.ProductCollectActivity;
import com.britenix.android.uniqlo.bean.ProductcollectBeans;

import java.util.ArrayList;

public class ProductcollectAdapter extends BaseAdapter {

    ProductCollectActivity context;
    /**
     * Set only in the constructor, so showing or hiding the overlays needs a new adapter.
     */
    private boolean isFlag;
    private ArrayList<ProductcollectBeans> list;
    /**
     * Reassigned on every getView call, so it only refers to the row being bound during that call.
     */
    private HolderView holderView;


    public ProductcollectAdapter(ProductCollectActivity context, boolean f, ArrayList<ProductcollectBeans> checkedStateCode) {
        super();
        this.context = context;
        this.isFlag = f;
        this.list = checkedStateCode;

    }
    public void setList(ArrayList<ProductcollectBeans> checkedStateCode) {
        this.list = checkedStateCode;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent, the layout parameters on the layout's root element are not
            // applied.
            convertView = LayoutInflater.from(context.getApplicationContext()).inflate(
                    R.layout.gridview_collect_layout, null);
            holderView = new HolderView();
            holderView.img = (ImageView) convertView.findViewById(R.id.gridimg);
            holderView.hideimg = (RelativeLayout) convertView.findViewById(R.id.hide);
            holderView.name = (TextView) convertView.findViewById(R.id.productname);
            holderView.price = (TextView) convertView.findViewById(R.id.productprice);

            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        context.fb.display(holderView.img, list.get(position).getProductUrl());

        // Reset on every bind because a recycled cell may now hold another position; the
        // activity's click handler gets this view and can read the index from its tag.
        holderView.hideimg.setTag(position);
        holderView.hideimg.setOnClickListener(context);
        if (!isFlag) {
            holderView.hideimg.setVisibility(View.GONE);
        } else {
            holderView.hideimg.setVisibility(View.VISIBLE);
        }

        holderView.name.setText(list.get(position).getProductName());
        // The price is prefixed with the yuan sign, so a price of "99" shows as "￥99".
        holderView.price.setText("￥"+list.get(position).getProductPrice());
        return convertView;
    }


    class HolderView {
        ImageView img;
        RelativeLayout hideimg;
        TextView name;
        TextView price;
    }

}
