/*
 * Loads shopping-guide data from guideUrl with no parameters and returns it to a
 * ShoppingGuideActivity. A fresh App is offered as the result object. After the base success
 * handling, result code "0" passes the App to postSuccess. Anything else, including a missing
 * code, shows its message in a one-button alert.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.ShoppingGuideActivity;
import com.britenix.android.uniqlo.bean.App;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class GuideNetHelper extends UniqloNetHelper {

    private Activity activity;

    public GuideNetHelper(HeaderInterface headerInterface, Activity activity) {
        super(headerInterface, activity);
        // Clearing the static AbsInitApplication.SAMULATION flag here affects all helpers, not
        // only this one.
        AbsInitApplication.SAMULATION = false;
        this.activity = activity;
    }

    @Override
    public String initServerUrl() {
        return activity.getString(R.string.guideUrl);
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> map = new HashMap<String, String>();
        return map;
    }

    @Override
    public void requestSuccess(Object result) {
        super.requestSuccess(result);
        App app = (App) result;
        if (app.getResult() != null && "0".equals(app.getResult())) {
            ((ShoppingGuideActivity) activity).postSuccess(app);
        } else {
            DialogTools.getInstance().showOneButtonAlertDialog(app.getMessage(), activity, false, true);
        }
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public Object getModel() {
        return new App();
    }

}
