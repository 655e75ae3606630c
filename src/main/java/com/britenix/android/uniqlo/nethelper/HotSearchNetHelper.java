/*
 * Fetches the hot word list for a location from hotsearchlist and gives it to a
 * SearchProductActivity. The constructor takes the coordinates as strings, and initParameter sends
 * them as longitude and latitude. requestSuccess forwards the HotSearchBean only when the
 * activity's class is exactly SearchProductActivity and drops it otherwise. No progress dialog is
 * shown, and hotsearch.txt is named as simulation data.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.SearchProductActivity;
import com.britenix.android.uniqlo.bean.HotSearchBean;

import java.util.HashMap;

public class HotSearchNetHelper extends UniqloNetHelper {

    private Activity activity;

    /**
     * The empty default is always overwritten by the constructor, even with null.
     */
    private String longitude = "";

    private String latitude = "";

    public HotSearchNetHelper(HeaderInterface headerInterface, Activity activity, String longitude, String latitude) {
        super(headerInterface, activity);
        this.activity = activity;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public String initServerUrl() {
        return activity.getString(R.string.hotsearchlist);
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> map = new HashMap<String, String>();
        // String.valueOf maps a null coordinate to the text "null", so the map never holds a null
        // value here.
        map.put("longitude", new StringBuilder(String.valueOf(this.longitude)).toString());
        map.put("latitude", new StringBuilder(String.valueOf(this.latitude)).toString());
        return map;
    }

    @Override
    public void requestSuccess(Object result) {
        super.requestSuccess(result);
        if (activity.getClass().equals(SearchProductActivity.class)) {
            ((SearchProductActivity) activity).onStoreHotWordsGotten((HotSearchBean) result);
        }
    }

    @Override
    public Object getModel() {
        return new HotSearchBean();
    }

    @Override
    public boolean isShowDialog() {
        return false;
    }

    @Override
    public String simulationData() {
        return "hotsearch.txt";
    }

    @Override
    public Object initParser() {
        return null;
    }
}
