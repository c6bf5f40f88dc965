/*
 * Login callback: success delivers a uid string, failure a message string.
 */
package com.torlanex.sdk.ListenerEventCallback;

/**
 * 账号登录接口回调
 */
public interface UserLoginListener {
    void OnSuccess(String uid);
    void OnFail(String failMessage);
}
