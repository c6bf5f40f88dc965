/*
 * Login API callback: success carries a user id, failure carries nothing.
 */
package com.torlanex.sdk.ListenerEventCallback;

public interface UserLoginApiCallback{
    void OnSuccess(String userId);
    void OnFail();
}
