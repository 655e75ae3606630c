/*
 * Fills a grid with subcategories and highlights the cell whose cid equals the `cid` given at
 * construction, with the selected background and red text. Every call inflates a new view, so
 * cells that don't match keep the layout's default look. Unlike the top-level grid, no normal
 * style is set for them.
 */
package com.britenix.android.uniqlo.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.SubCategory;

public class SortSubClassfyAdapter extends BaseAdapter {
    String cid;
    UniqloBaseActivity activity;
    SubCategory[] categoryDatas;
    public SortSubClassfyAdapter(SubCategory[] categoryDatas,UniqloBaseActivity activity,String cid) {
        this.activity=activity;
        this.categoryDatas=categoryDatas;
        this.cid=cid;
    }
    @Override
    public int getCount() {
        return categoryDatas.length;
    }

    @Override
    public Object getItem(int position) {
        return categoryDatas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null entry gets an empty, unhighlighted cell.
        if (position <= categoryDatas.length) {
            // Inflated on each call; convertView is not reused.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_gridview_classfy, parent, false);
            TextView classfyName = (TextView) convertView.findViewById(R.id.classfyName);
            if (position < categoryDatas.length && categoryDatas[position] != null) {
                classfyName.setText(categoryDatas[position].getName());
            }
            // Matching uses equals against the constructor's cid, so several cells with the same
            // cid would all be highlighted.
            if(categoryDatas[position] != null && categoryDatas[position].getCid().equals(cid)){
                classfyName.setBackgroundResource(R.drawable.shaixuan_btn_xuanze_selected);
                classfyName.setTextColor(Color.RED);
            }
        }
        return convertView;
    }
}
