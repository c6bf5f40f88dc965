/*
 * Stand-in for okhttputils (com.zhy.http.okhttp, not served): a small working replacement on
 * OkHttp. Requests run asynchronously; every answer is delivered on the main thread.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient client;

    /** Lets the host choose the client that carries every request. */
    public static synchronized void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** A form POST. */
    public static RequestCall post() {
        return new RequestCall(true);
    }

    public static RequestCall get() {
        return new RequestCall(false);
    }
}
