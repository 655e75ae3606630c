/*
 * Fetches hot search products from the searchPrd URL with no parameters for a
 * SearchProductActivity. A fresh SearchPrd is offered as the result object, and requestSuccess
 * casts its argument back to it after the base handling. Code "0" calls hot; anything else,
 * including a missing code, shows the message in a one-button alert.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.SearchProductActivity;
import com.britenix.android.uniqlo.bean.SearchPrd;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class HotSearchNet extends UniqloNetHelper {

    private Activity activity;

    public HotSearchNet(HeaderInterface headerInterface, Activity activity) {
        super(headerInterface, activity);
        // The static AbsInitApplication.SAMULATION flag is cleared for the whole process on
        // construction.
        AbsInitApplication.SAMULATION = false;
        this.activity = activity;
    }

    @Override
    public String initServerUrl() {
        return activity.getString(R.string.searchPrd);
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> map = new HashMap<String, String>();
        return map;
    }

    @Override
    public void requestSuccess(Object result) {
        super.requestSuccess(result);
        SearchPrd hotPrd = (SearchPrd) result;
        if (hotPrd.getResult() != null && "0".equals(hotPrd.getResult())
                ) {
            ((SearchProductActivity) activity).hot(hotPrd);
        } else {
            DialogTools.getInstance().showOneButtonAlertDialog(hotPrd.getMessage(), activity, false, true);
        }
    }

    @Override
    public Object getModel() {
        return new SearchPrd();
    }

    @Override
    public Object initParser() {
        return null;
    }
}
