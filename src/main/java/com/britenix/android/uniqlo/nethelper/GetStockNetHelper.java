/*
 * Queries stock for one product SKU near the current location and reports to a
 * StockResultActivity. Callers set the public productId and sku fields before the request is
 * built, and initParameter reads them together with the static location values in AppConstant.
 * getModel creates the GetStockDataBean and keeps it in model. requestSuccess reads that field
 * rather than its argument: it passes the bean on when the result is "0" and shows its message
 * otherwise.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.StockResultActivity;
import com.britenix.android.uniqlo.bean.GetStockDataBean;
import com.britenix.android.uniqlo.common.AppConstant;

import java.util.HashMap;

public class GetStockNetHelper extends UniqloNetHelper {

    private Activity activity;

    public String productId;

    public String sku;

    public String cityId;

    public GetStockNetHelper(HeaderInterface headerInterface, Activity activity) {
        super(headerInterface, activity);
        this.activity = activity;
    }

    @Override
    public String initServerUrl() {
        return activity.getString(R.string.stockQueryUrl);
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("productId", productId);
        map.put("sku", sku);
        // Concatenating with "" turns the static values into strings, so an unset city name is
        // sent as the text "null".
        map.put("longitude", AppConstant.LON + "");
        map.put("latitude", AppConstant.LAT + "");
        map.put("cityName", AppConstant.CURRENTCITYNAME + "");
        return map;
    }

    private GetStockDataBean model;

    @Override
    public void requestSuccess(Object result) {
        super.requestSuccess(result);
        // Nothing happens if getModel was never called or no result code came back.
        if (model != null && model.getResult() != null) {
            if (model.getResult().equals("0")) {
                ((StockResultActivity) activity).onResponse(model);
            } else {
                ((StockResultActivity) activity).showSimpleAlertDialog(model.getMessage());
            }
        }

    }

    @Override
    public Object getModel() {
        model = new GetStockDataBean();
        return model;
    }

    @Override
    public boolean isShowDialog() {
        return false;
    }

}
