package com.britenix.android.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * Device, image-file and input-check helpers.
 */
public class Tools {
    private static final Pattern CELL_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** Downloads the resource at url with HttpURLConnection; fails on any status but 200. */
    public static byte[] downloadBytes(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(20000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            return readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Writes data to the file, creating its directory. */
    public static void writeFile(File file, byte[] data) throws IOException {
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /** Downloads and decodes an image; null when the data is not an image. */
    public static Bitmap getBitmapFromUrl(String url) throws IOException {
        byte[] data = downloadBytes(url);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Decodes an image file; null when it is missing or not an image. Reads the bytes first
     * (BitmapFactory.decodeFile goes through the file descriptor).
     */
    public static Bitmap decodeFile(File file) {
        try {
            if (!file.isFile()) return null;
            byte[] data = readAll(new FileInputStream(file));
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            LogPrinter.debugError("Tools.decodeFile: " + e);
            return null;
        }
    }

    /** Saves the bitmap as PNG to dir/name, creating dir; false when it could not. */
    public static boolean saveImageToSD(Bitmap bmp, String dir, String name) {
        if (bmp == null || dir == null || name == null) return false;
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) return false;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name));
            return bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogPrinter.debugError("Tools.saveImageToSD: " + e);
            return false;
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Cache file name of an image address: the address without its scheme, every character other
     * than letters, digits, '.', '-' and '_' replaced by '_', so different addresses get different
     * names.
     */
    public static String getFileNameFromURL(String url) {
        if (url == null) return null;
        int scheme = url.indexOf("://");
        return url.substring(scheme < 0 ? 0 : scheme + 3).replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** Name of the mobile network operator, "" when unknown. */
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** The phone's device id, or the Android id where the device id may not be read; "" when neither. */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) id = tm.getDeviceId();
        } catch (RuntimeException e) {
            LogPrinter.debugError("Tools.getDeviceId: " + e);
        }
        if (id == null || id.length() == 0) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isCellPhoneNumber(String s) {
        return s != null && CELL_PHONE.matcher(s.trim()).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    /** See CommonHelper.setListViewHeightBasedOnChildren. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        CommonHelper.setListViewHeightBasedOnChildren(listView);
    }
}
