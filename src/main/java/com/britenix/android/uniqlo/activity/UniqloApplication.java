/*
 * Application subclass that does process-wide setup. It initializes the Baidu map SDK, then copies
 * the manifest's UMENG_CHANNEL meta-data value into AppConstant.SOURCE_ID and SUID. Next it
 * initializes the TalkingData agent with uncaught-exception reporting turned on. Push setup
 * through MyPushReceiver runs only when the current process name equals the package name.
 * getCurProcessName finds that name by matching this process's pid against the running processes.
 */
package com.britenix.android.uniqlo.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.tendcloud.tenddata.TCAgent;
import com.britenix.android.uniqlo.common.AppConstant;

public class UniqloApplication extends FrontiaApplication {

    static UniqloApplication mDemoApp;
    public static Context context = null;

    @Override
    public void onCreate() {
        super.onCreate();

        // 在使用 SDK 各组件之前初始化 context 信息
        SDKInitializer.initialize(this);

        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            String souceid = (String) appInfo.metaData.get("UMENG_CHANNEL");
            // An empty channel value keeps whatever AppConstant already holds.
            if (souceid != null && !souceid.equals("")) {
                AppConstant.SOURCE_ID = souceid;
                AppConstant.SUID = souceid;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);

        getCurProcessName(this).equals(
                "com.britenix.android.uniqlo");
        // Secondary processes of the app have names other than the bare package name, so they skip
        // push initialization.
        boolean bIsMainProcess = getCurProcessName(this).equals(
                "com.britenix.android.uniqlo");
        if (bIsMainProcess) {
            // 在主进程初始化
            MyPushReceiver.init(this);
            String strID = MyPushReceiver.getToken(this);
            if (!TextUtils.isEmpty(strID)) {

            }
        }

    }

    public UniqloApplication() {
    }

    private final String AppKey = "YOUR_APP_KEY";
    private final String AppSecret = "YOUR_APP_SECRET";

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Scans the running processes for the entry whose pid equals this one's and returns its name,
     * or null if none matches.
     */
    public String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    String mStrKey = "YOUR_MAP_KEY";
    boolean m_bKeyRight = true;

}
