/*
 * Receives network outcomes: failure with call, exception, id, or body text.
 */
package com.torlanex.sdk.ListenerEventCallback;

import okhttp3.Call;

public interface NetworkcallBack {
    void onFail(Call call, Exception e, int i);
    void onResponseResult(String result, int id);
}
