package com.britenix.android.net;

import android.app.Activity;

import com.britenix.android.parse.ParserFactory;
import com.britenix.android.tools.LogPrinter;

import org.apache.http.Header;

import java.util.HashMap;

/**
 * 网络请求配置: one request of a screen. Subclasses give the address, the form parameters and
 * either a parser (initParser) or a bean to fill (getModel), and receive the result on the main
 * thread in requestSuccess or requestNetDataFail. DataRequestTask runs it.
 */
public abstract class ConnectNetHelper {
    /** Values for setHttpType. */
    public static final int HTTP_POST = 0;
    public static final int HTTP_GET = 1;

    protected HeaderInterface headerInterface;
    protected Activity mActivity;
    /** Headers of the last response (empty before any). */
    public Header[] headers = new Header[0];
    /** When set, a reply that parsed is also saved as text to AbsInitApplication.CACHE_PATH + path. */
    protected boolean isSaveXmlOrJson = false;
    protected String path;
    private int httpType = HTTP_POST;

    public ConnectNetHelper(HeaderInterface headerInterface, Activity activity) {
        this.headerInterface = headerInterface;
        this.mActivity = activity;
    }

    /** Address of the request. */
    public abstract String initServerUrl();

    /** Form parameters (may be null or empty). */
    public abstract HashMap<String, String> initParameter();

    /**
     * A parser for the reply: a DefaultJSONData (or, with getParseType() 101, a SAX
     * DefaultHandler), handed back to requestSuccess after parsing; null fills getModel().
     */
    public Object initParser() {
        return null;
    }

    /** The bean the JSON reply is read into when initParser() is null. */
    public Object getModel() {
        return null;
    }

    /** How initParser()'s parser reads the reply, one of ParserFactory's types. */
    public int getParseType() {
        return ParserFactory.JSON_PARSER;
    }

    /** Called on the main thread with the parsed reply. */
    public abstract void requestSuccess(Object result);

    /** Called on the main thread when the request or its parsing failed. */
    public void requestNetDataFail(ErrorInfo error) {
        LogPrinter.debugError("ConnectNetHelper", "request failed: " + initServerUrl() + " " + error);
    }

    /** Whether the screen shows its loading dialog during the request. */
    public boolean isShowDialog() {
        return true;
    }

    /** Asset file read instead of the network while AbsInitApplication.SAMULATION is set. */
    public String simulationData() {
        return null;
    }

    public HeaderInterface getHeaderInterface() {
        return headerInterface;
    }

    public Header[] getResponseHeader() {
        return headers;
    }

    public void setSaveXmlOrJson(boolean save) {
        isSaveXmlOrJson = save;
    }

    public boolean isSaveXmlOrJson() {
        return isSaveXmlOrJson;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setHttpType(int httpType) {
        this.httpType = httpType;
    }

    public int getHttpType() {
        return httpType;
    }
}
