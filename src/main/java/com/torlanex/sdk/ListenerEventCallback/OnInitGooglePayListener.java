/*
 * Passes a GooglePayWithSDK object to the implementer through initGoogleInAppPay.
 */
package com.torlanex.sdk.ListenerEventCallback;

import com.torlanex.sdk.GooglePayWithSDK;

public interface OnInitGooglePayListener {
    void initGoogleInAppPay(GooglePayWithSDK googlePayUtil);
}
