/*
 * Binds gift records to list rows that show a date, the gift name, an address action label and a
 * dispatch state. For each row, getView turns the record's time (in seconds) into a yyyy-MM-dd
 * string. It then branches on the gift type, address and state strings to pick the labels and the
 * text color. The state label's own starting color is saved when a row is inflated, so a recycled
 * row can be put back to that color.
 */
package com.britenix.android.uniqlo.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.SignActivity;
import com.britenix.android.uniqlo.bean.Record;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 礼品记录的 adapter
 *
 */
public class RecordAdapter extends BaseAdapter{
    private SignActivity activity;
    private ArrayList<Record> records;
    private HolderView holderView;
    public RecordAdapter(SignActivity activity,ArrayList<Record> records) {
        this.records = records;
        this.activity = activity;
    }
    public void setList(ArrayList<Record> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so code that needs a record must index the list it
        // passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(
                    R.layout.item_recordlist, null);
            holderView = new HolderView();
            holderView.date=(TextView) convertView.findViewById(R.id.date);
            holderView.gift_type = (TextView) convertView.findViewById(R.id.gift_type);
            holderView.dizhi=(TextView) convertView.findViewById(R.id.dizhi);
            holderView.is_use=(TextView) convertView.findViewById(R.id.is_use);
            // Captured once per inflated row, before any setTextColor call, so restoring it later
            // undoes the gray or red left by a previous record on a recycled row.
            holderView.is_use_color = holderView.is_use.getTextColors();
            convertView.setTag(holderView);
        } else{
            holderView = (HolderView) convertView.getTag();
        }

        // A new formatter is built on each bind, and it uses the device's default time zone.
        SimpleDateFormat sDateFormat   =   new SimpleDateFormat("yyyy-MM-dd");
        // The time string is taken as seconds and multiplied by 1000 for Date, which wants
        // milliseconds; for example, 86400 becomes 86400000. A null or non-numeric string throws
        // NumberFormatException.
        long lcc_time = Long.valueOf(records.get(position).getTime());
        String sd=sDateFormat.format(new Date(lcc_time*1000));

        holderView.date.setText(sd);
        holderView.gift_type.setText(records.get(position).giftName);

        // Any gift type other than "0", including null, goes to the else branch.
        if("0".equals(records.get(position).getGiftType())){
            //礼品类型 0：实物

            if("0".equals(records.get(position).getHasAddress())){
                holderView.dizhi.setText("查看地址");
            }else{
                holderView.dizhi.setText("编辑地址");
            }
            if("0".equals(records.get(position).getState())){
                holderView.is_use.setText("未派发");
                holderView.is_use.setTextColor(activity.getResources().getColor(R.color.gray));
            }else if("1".equals(records.get(position).getState())){
                holderView.is_use.setText("已派发");
                holderView.is_use.setTextColor(activity.getResources().getColor(R.color.red));
            }else{
                // Any state other than "0" or "1", including null, lands here and overwrites the
                // address label chosen just above, so this must come after that choice.
                holderView.is_use.setText("已过期");
                holderView.is_use.setTextColor(holderView.is_use_color);
                holderView.dizhi.setText("过期");
            }
//            0：未派发，1：已派发，其他：已过期
        }else{
            // Clears the state text and restores its color so nothing from a recycled
            // physical-gift row is left showing.
            holderView.dizhi.setText("查看");
            holderView.is_use.setText("");
            holderView.is_use.setTextColor(holderView.is_use_color);
        }

        return convertView;
    }
    class HolderView {
        TextView date,gift_type,dizhi,is_use;
        ColorStateList is_use_color;

    }

}
