/*
 * Builds a non-cancellable loading dialog showing a message, and shows it only while the activity
 * is not finishing. dismissDialog accepts null and dismisses only a dialog that is still showing.
 */
package com.torlanex.sdk.ReqestTools;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.torlanex.sdk.R;

/**
 * 加载中的对话框
 */
public class LoadingDialogUtil {

    public static Dialog showDialog(Activity activity, String msg) {
        Dialog loadingDialog = new Dialog(activity, R.style.loading_dialog);
        loadingDialog.setContentView(R.layout.loading_dialog);
        TextView tipTextView = loadingDialog.findViewById(R.id.tipTextView);
        tipTextView.setText(msg);
        loadingDialog.setCancelable(false);
        if (!activity.isFinishing()) {
            loadingDialog.show();
        }
        // The dialog is returned even when it was not shown, so callers can pass it to
        // dismissDialog either way.
        return loadingDialog;
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
