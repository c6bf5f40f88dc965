/*
 * Stand-in for okhttputils' request builders and RequestCall (not served): collects the url and
 * form params, then runs the request on OkHttp and hands the answer to the main thread.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final boolean post;
    private String url;
    private Map<String, String> params;

    public RequestCall(boolean post) {
        this.post = post;
    }

    public RequestCall url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public RequestCall build() {
        return this;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            // The id handed back is always 0 here, while okhttputils passes the id set on the
            // request builder.
            main.post(() -> callback.onError(null, new IOException("bad url: " + url), 0));
            return;
        }
        Request.Builder request = new Request.Builder().url(httpUrl);
        // Params reach only a POST body; a GET sends the url alone, unlike okhttputils, whose GET
        // builder adds params to the query string.
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            request.post(form.build());
        }
        OkHttpUtils.getOkHttpClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        main.post(() -> callback.onResponse(body, 0));
                    } else {
                        IOException e = new IOException("HTTP " + response.code() + ": " + body);
                        main.post(() -> callback.onError(call, e, 0));
                    }
                } catch (IOException e) {
                    main.post(() -> callback.onError(call, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }
}
