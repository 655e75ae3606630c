package com.britenix.android.net;

import android.app.Activity;

import java.util.HashMap;

/**
 * Supplies the HTTP request headers sent with every request of a ConnectNetHelper.
 */
public interface HeaderInterface {
    HashMap<String, String> initHeader(Activity activity);
}
