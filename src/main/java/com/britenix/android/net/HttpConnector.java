package com.britenix.android.net;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends one request with Apache HttpClient: a UTF-8 form POST, or a GET with the parameters in
 * the query string. Each connector has its own client, so tasks never share a connection.
 */
public class HttpConnector {
    public static final String CHARSET = "UTF-8";
    public static final int TIMEOUT = 20000;

    private final DefaultHttpClient mClient = new DefaultHttpClient();

    private HttpConnector() {
        mClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);
        mClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, TIMEOUT);
    }

    public static HttpConnector getHttpConnector(Context context) {
        return new HttpConnector();
    }

    /**
     * Sends the request and returns the response; its entity is still to be read with
     * {@link #readBody(HttpResponse)}.
     */
    public HttpResponse request(String url, Map<String, String> params, Map<String, String> headers,
                                boolean get) throws IOException {
        HttpRequestBase request;
        if (get) {
            StringBuilder sb = new StringBuilder(url);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), CHARSET))
                            .append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), CHARSET));
                }
            }
            request = new HttpGet(sb.toString());
        } else {
            HttpPost post = new HttpPost(url);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
                }
            }
            post.setEntity(new UrlEncodedFormEntity(pairs, CHARSET));
            request = post;
        }
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) request.setHeader(e.getKey(), e.getValue());
            }
        }
        return mClient.execute(request);
    }

    /** Reads the whole reply body as UTF-8 text ("" when there is none). */
    public String readBody(HttpResponse response) throws IOException {
        return response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), CHARSET);
    }

    /** Closes the client's connections; the connector is not used after this. */
    public void shutdown() {
        mClient.getConnectionManager().shutdown();
    }
}
