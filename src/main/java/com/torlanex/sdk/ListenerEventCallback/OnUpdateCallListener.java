/*
 * Reports an outcome through two argument-free methods: success or failure.
 */
package com.torlanex.sdk.ListenerEventCallback;

/**
 * 更新回调
 */
public interface OnUpdateCallListener {
    void OnSuccess();
    void OnFail();
}
