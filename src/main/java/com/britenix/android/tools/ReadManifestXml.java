package com.britenix.android.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the app's own manifest values (version) through the PackageManager.
 */
public class ReadManifestXml {
    private final Context mContext;

    public ReadManifestXml(Context context) {
        mContext = context;
    }

    /** android:versionName of the app, "" when it has none. */
    public String getVersionName() {
        try {
            String name = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
