package com.britenix.android.net;

import android.app.Activity;
import android.os.AsyncTask;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.parse.AutoJSONParser;
import com.britenix.android.parse.ParserFactory;
import com.britenix.android.tools.LogPrinter;
import com.britenix.android.tools.Tools;

import org.apache.http.HttpResponse;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * 网络请求任务. Started as execute(4, parameters, parser, url, model): the first argument is the
 * number of request arguments that follow. In the background it posts the parameters with the
 * helper's headers to the url (or reads the helper's simulation asset), keeps the response
 * headers on the helper and parses the body: with the parser when there is one, else into the
 * model with AutoJSONParser; a helper with isSaveXmlOrJson also keeps the text under its path.
 * On the main thread the helper gets requestSuccess(result), or requestNetDataFail(mErrorInfo)
 * with a non-zero ErrorInfo code.
 */
public class DataRequestTask extends AsyncTask<Object, Integer, Object> {
    protected Activity mActivity;
    protected ConnectNetHelper mNetHelper;
    protected ErrorInfo mErrorInfo;
    protected HttpConnector mHttpConnector;

    public DataRequestTask(Activity activity, ConnectNetHelper netHelper) {
        mActivity = activity;
        mNetHelper = netHelper;
    }

    @Override
    protected void onPreExecute() {
        mErrorInfo = new ErrorInfo(ErrorInfo.SUCCESS);
        mHttpConnector = HttpConnector.getHttpConnector(mActivity);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object doInBackground(Object... params) {
        Map<String, String> parameters = (Map<String, String>) params[1];
        Object parser = params[2];
        String url = (String) params[3];
        Object model = params[4];
        String body;
        try {
            String simulation = mNetHelper.simulationData();
            if (AbsInitApplication.SAMULATION && simulation != null && simulation.length() > 0) {
                body = new String(Tools.readAll(mActivity.getAssets().open(simulation)), HttpConnector.CHARSET);
            } else {
                HeaderInterface hi = mNetHelper.getHeaderInterface();
                Map<String, String> headers = hi == null ? null : hi.initHeader(mActivity);
                HttpResponse response = mHttpConnector.request(url, parameters, headers,
                        mNetHelper.getHttpType() == ConnectNetHelper.HTTP_GET);
                mNetHelper.headers = response.getAllHeaders();
                body = mHttpConnector.readBody(response);
                int status = response.getStatusLine().getStatusCode();
                if (status != 200) {
                    mErrorInfo = new ErrorInfo(ErrorInfo.HTTP_ERROR, "HTTP " + status);
                    return null;
                }
            }
        } catch (Exception e) {
            LogPrinter.debugError("DataRequestTask", url + " : " + e);
            mErrorInfo = new ErrorInfo(ErrorInfo.NET_ERROR, String.valueOf(e.getMessage()));
            return null;
        } finally {
            mHttpConnector.shutdown();
        }
        try {
            Object result = parser != null
                    ? new ParserFactory().createParser(mNetHelper.getParseType()).parse(body, parser)
                    : new AutoJSONParser().parse(body, model);
            if (result == null) {
                mErrorInfo = new ErrorInfo(ErrorInfo.PARSE_ERROR, "no result");
            } else if (mNetHelper.isSaveXmlOrJson() && mNetHelper.getPath() != null && AbsInitApplication.CACHE_PATH != null) {
                save(new File(AbsInitApplication.CACHE_PATH, mNetHelper.getPath()), body);
            }
            return result;
        } catch (Exception e) {
            LogPrinter.debugError("DataRequestTask", "parse " + url + " : " + e);
            mErrorInfo = new ErrorInfo(ErrorInfo.PARSE_ERROR, String.valueOf(e.getMessage()));
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (mErrorInfo.errorCode == ErrorInfo.SUCCESS && result != null) {
            mNetHelper.requestSuccess(result);
        } else {
            mNetHelper.requestNetDataFail(mErrorInfo);
        }
    }

    /** Keeps the reply text for the screen to show before its next request returns. */
    private void save(File file, String body) {
        try {
            Tools.writeFile(file, body.getBytes(HttpConnector.CHARSET));
        } catch (IOException e) {
            LogPrinter.debugError("DataRequestTask", "save " + file + " : " + e);
        }
    }
}
