/*
 * Loads the home screen's left list for a HomeActivity and passes it to initLeftListData when the
 * result code is "0". Other codes and network failures are ignored. Like the center block helper,
 * it enables setSaveXmlOrJson with the path data/homeNewLeftData.lv, names HomeLeftListData.json
 * as simulation data and turns the progress dialog off.
 */
package com.britenix.android.uniqlo.nethelper;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.HomeActivity;
import com.britenix.android.uniqlo.bean.NewHomeBean;

import java.util.HashMap;

public class HomeLeftNewNetHelper extends UniqloNetHelper {

    private HomeActivity activity;

    public HomeLeftNewNetHelper(HeaderInterface headerInterface, HomeActivity activity) {
        super(headerInterface, activity);
        this.activity = activity;
        setSaveXmlOrJson(true);
        setPath("data/homeNewLeftData.lv");
    }

    @Override
    public String initServerUrl() {
        return activity.getString(R.string.getAxisNewLeft);
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> map = new HashMap<String, String>();
        return map;
    }

    private NewHomeBean model;

    @Override
    public void requestSuccess(Object result) {
        // Reads the bean that getModel stored instead of the result argument, and skips
        // super.requestSuccess. A null model or a missing code does nothing.
        if (model != null && model.getResult() != null) {
            if (model.getResult().equals("0")) {
                activity.initLeftListData(model);
            }
        }
    }

    @Override
    public Object getModel() {
        model = new NewHomeBean();
        return model;
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public boolean isShowDialog() {
        return false;
    }

    @Override
    public void requestNetDataFail(ErrorInfo errorInfo) {
    }

    @Override
    public String simulationData() {
        return "HomeLeftListData.json";
    }

}
