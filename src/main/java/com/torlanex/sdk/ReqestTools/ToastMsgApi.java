/*
 * Shows a message as a short toast on the given activity.
 */
package com.torlanex.sdk.ReqestTools;

import android.app.Activity;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastMsgApi {
    public void toastMSG(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
