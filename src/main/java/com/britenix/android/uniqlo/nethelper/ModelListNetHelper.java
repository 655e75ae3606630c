/*
 * Loads a page of the adapted model list for an AdaptModelListActivity. initParameter pulls
 * paging, sort and filter state straight from the activity's public fields, so the activity must
 * set page, pageSize, sort and filterIds before each request. getModel keeps the ModelListBean it
 * creates in model, and requestSuccess reads that field. Code "0" goes to initData; otherwise the
 * message is shown in a simple alert.
 */
package com.britenix.android.uniqlo.nethelper;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.AdaptModelListActivity;
import com.britenix.android.uniqlo.bean.ModelListBean;

import java.util.HashMap;

public class ModelListNetHelper extends UniqloNetHelper {

    private ModelListBean model;

    /**
     * Returned by isShowDialog. The two-argument constructor sets it to true, and the
     * three-argument one lets a caller request without a progress dialog.
     */
    private boolean isShow = true;

    private AdaptModelListActivity activity;

    public ModelListNetHelper(HeaderInterface headerInterface, AdaptModelListActivity activity) {
        super(headerInterface, activity);
        this.activity = activity;
        AbsInitApplication.SAMULATION = false;
        isShow = true;
    }

    public ModelListNetHelper(HeaderInterface headerInterface, AdaptModelListActivity activity, boolean isshow) {
        super(headerInterface, activity);
        this.activity = activity;
        AbsInitApplication.SAMULATION = false;
        isShow = isshow;
    }

    @Override
    public String initServerUrl() {
        return activity.getString(R.string.adaptList);
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> map = new HashMap<String, String>();
        // String.valueOf turns the activity's page and pageSize into text; for example, 2 and 20
        // are sent as "2" and "20".
        map.put("pageNum", new StringBuilder(String.valueOf(activity.page)).toString());
        map.put("pageSize", new StringBuilder(String.valueOf(activity.pageSize)).toString());
        map.put("sort", activity.sort);
        map.put("filterId", activity.filterIds);
        return map;
    }

    @Override
    public String simulationData() {
        return "ModelList.json";
    }

    @Override
    public Object getModel() {
        model = new ModelListBean();
        return model;
    }

    @Override
    public boolean isShowDialog() {
        return isShow;
    }

    @Override
    public void requestSuccess(Object result) {
        super.requestSuccess(result);
        if (model != null && model.getResult() != null && model.getResult().equals("0")) {
            activity.initData(model);
        } else {
            activity.showSimpleAlertDialog(model.getMessage());
        }
    }

    @Override
    public Object initParser() {
        return null;
    }
}
