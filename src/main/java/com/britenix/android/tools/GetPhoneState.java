package com.britenix.android.tools;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * Reads facts about the phone for request headers.
 */
public class GetPhoneState {

    /** MAC address of the Wi-Fi interface, "" when unknown. */
    public static String getLocalMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (RuntimeException e) {
            LogPrinter.debugError("GetPhoneState.getLocalMacAddress: " + e);
            return "";
        }
    }

    /** The phone model, e.g. "Nexus 5". */
    public static String getModel() {
        return Build.MODEL;
    }
}
