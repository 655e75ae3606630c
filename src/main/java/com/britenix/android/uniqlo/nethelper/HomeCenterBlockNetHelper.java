/*
 * Loads the home center block data for either a HomeActivity or a BlockDisplayManagerActivity,
 * choosing between them by the activity's runtime class. The constructor enables setSaveXmlOrJson
 * with the path data/homeNewCenterData.lv, and HomeCenterBlock.json is named as simulation data.
 * getModel stores the NewHomeBean it creates in model, and requestSuccess reads that field instead
 * of its argument, so getModel has to run before a response is handled.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.BlockDisplayManagerActivity;
import com.britenix.android.uniqlo.activity.HomeActivity;
import com.britenix.android.uniqlo.bean.NewHomeBean;

import java.util.HashMap;

public class HomeCenterBlockNetHelper extends UniqloNetHelper {

    private NewHomeBean model;

    private Activity activity;

    public HomeCenterBlockNetHelper(HeaderInterface headerInterface, Activity activity) {
        super(headerInterface, activity);
        AbsInitApplication.SAMULATION = false;
        this.activity = activity;
        setSaveXmlOrJson(true);
        setPath("data/homeNewCenterData.lv");
    }

    @Override
    public String initServerUrl() {
        return activity.getString(R.string.homeCenterUrl);
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> map = new HashMap<String, String>();
        return map;
    }

    @Override
    public void requestSuccess(Object result) {
        super.requestSuccess(result);
        if (model.getResult() != null && "0".equals(model.getResult())) {
            // getClass().equals matches the exact class only, so any activity that is not exactly
            // HomeActivity goes to the BlockDisplayManagerActivity branch.
            if (activity.getClass().equals(HomeActivity.class)) {
                ((HomeActivity) activity).requestSuccess(model);
            } else {
                ((BlockDisplayManagerActivity) activity).initData(model);
            }
        } else {
            // On a failed result only a BlockDisplayManagerActivity shows the server message; the
            // home screen stays silent.
            if (!activity.getClass().equals(BlockDisplayManagerActivity.class)) {
                return;
            } else {
                ((BlockDisplayManagerActivity) activity).showSimpleAlertDialog(model.getMessage());
            }
        }
    }

    /**
     * Network failures are swallowed without calling the base failure handler.
     */
    @Override
    public void requestNetDataFail(ErrorInfo errorInfo) {
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public Object getModel() {
        model = new NewHomeBean();
        return model;
    }

    @Override
    public boolean isShowDialog() {
        return false;
    }

    @Override
    public String simulationData() {
        return "HomeCenterBlock.json";
    }

}
