/*
 * Static wrappers over OkHttpUtils that send a POST with the map as parameters or a plain GET,
 * then relay the outcome to a NetworkcallBack: transport errors go to onFail with the call,
 * exception and request id, and the response body goes to onResponseResult as a string.
 */
package com.torlanex.sdk.ReqestTools;

import com.torlanex.sdk.ListenerEventCallback.NetworkcallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class NetworkRequestApi {
    public static void postMethodRequest(String url, Map<String, String> parMap, final NetworkcallBack onCallBack) {
        OutputPrintLog.k("-->post"+url);
        // Every parameter key and value is logged before sending; a null map throws here before
        // any request starts.
        for (Map.Entry<String, String> entry : parMap.entrySet()) {
            String mapKey = entry.getKey();
            String mapValue = entry.getValue();
            OutputPrintLog.k("key="+mapKey);
            OutputPrintLog.k("value="+mapValue);
        }
        OkHttpUtils.post().params(parMap).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onCallBack.onFail(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                OutputPrintLog.k("HttpLogresponse:" + response);
                onCallBack.onResponseResult(response, id);
            }
        });
    }

    public static void getMethodRequest(String url, final NetworkcallBack onCallBack) {
        OkHttpUtils
                .get().url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onCallBack.onFail(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Unlike the POST path, the GET response body is passed on without being
                        // logged.
                        onCallBack.onResponseResult(response, id);
                    }
                });
    }
}
