/*
 * Fills a grid with top-level categories. The cell at `fristPosition` gets the selected background
 * and red text; all other cells get the normal background and black text. Each call inflates a new
 * view and does not reuse convertView, so every cell is styled from scratch.
 */
package com.britenix.android.uniqlo.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.SortActivity;
import com.britenix.android.uniqlo.bean.CategoryData;

public class SortClassfyAdapter extends BaseAdapter {
    SortActivity activity;
    CategoryData[] categoryDatas;
    /**
     * Set from the constructor; -1 matches no position, so no cell is highlighted.
     */
    int fristPosition=-1;
    public SortClassfyAdapter(CategoryData[] categoryDatas,SortActivity activity,int fristPosition) {
        this.activity=activity;
        this.categoryDatas=categoryDatas;
        this.fristPosition=fristPosition;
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
        if (categoryDatas[position] != null) categoryDatas[position].getSubCategory();
        // Inflated on each call; convertView is not reused.
        convertView = activity.getLayoutInflater().inflate(R.layout.item_gridview_classfy, parent, false);
        TextView classfyName = (TextView) convertView.findViewById(R.id.classfyName);
        // A null entry leaves the text empty but still gets the normal or selected styling below.
        if (categoryDatas[position] != null) {
            classfyName.setText(categoryDatas[position].getName());
        }
        // The highlight comes only from the index given at construction, so moving it needs a new
        // adapter.
        if(fristPosition==position){
            classfyName.setBackgroundResource(R.drawable.shaixuan_btn_xuanze_selected);
            classfyName.setTextColor(Color.RED);
        }else{
            classfyName.setBackgroundResource(R.drawable.shaixuan_btn_xuanze_normal);
            classfyName.setTextColor(Color.BLACK);
        }
        return convertView;
    }
}
