/*
 * Callback for SDK initialisation with argument-free success and failure methods.
 */
package com.torlanex.sdk.ListenerEventCallback;

public interface InitSDKListener {
    void OnSuccess();
    void OnFail();
}
