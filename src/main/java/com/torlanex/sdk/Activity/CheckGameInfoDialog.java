/*
 * Builds one full-screen, untitled dialog from a single layout and reuses it for two prompts that
 * share a message view and two buttons. The constructor inflates the views once. Each prompt
 * method then fills in the texts, rebinds both click listeners and shows the dialog. Both prompts
 * turn off back-key cancellation, so a button press is the only way to close them.
 */
package com.torlanex.sdk.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torlanex.sdk.R;

public class CheckGameInfoDialog
{
    public Activity mcontext;
    public Dialog mDialog;
    public TextView btn_ok,btn_cancel,message;

    public CheckGameInfoDialog(Activity context) {
        mcontext = context;
        initUI();
    }

    /**
     * Must run before either prompt method, because those use message, btn_ok and btn_cancel as
     * found here. The title feature is requested before setContentView because the platform
     * requires window features to be set before content.
     */
    public void initUI() {
        mDialog = new Dialog(mcontext, R.style.Dialog_Fullscreen);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        mDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.sdk_check_config);
        message = mDialog.findViewById(R.id.message);
        btn_ok = mDialog.findViewById(R.id.btn_ok);
        btn_cancel = mDialog.findViewById(R.id.btn_cancel);

    }

    /**
     * Both buttons only dismiss the dialog, whatever packName holds.
     */
    public void cancelBtn(final String mes,final String btnOk,final String btnCancel,final String packName){
        mcontext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                message.setText(mes);
                btn_ok.setText(btnOk);
                btn_cancel.setText(btnCancel);
            }
        });
        //ok event
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        //取消
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (packName.startsWith("https") || packName.startsWith("http")){
                	mDialog.dismiss();
                }else{
                    mDialog.dismiss();
                }
            }
        });
        // Without this, the back key would close the dialog without either listener running.
        mDialog.setCancelable(false);
        // The dialog is not shown if the activity is already finishing.
        if (!mcontext.isFinishing())
            mDialog.show();
    }

    /**
     * Same setup as cancelBtn, but here the cancel button ends the process; packName is not read.
     */
    public void confirmBtn(final String mes, final String btnOk, final String btnCancel, final String packName){
        mcontext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                message.setText(mes);
                btn_ok.setText(btnOk);
                btn_cancel.setText(btnCancel);
            }
        });
        //cancel event
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mcontext.finish();
                // Terminates the process with status 0 right after asking the activity to finish.
                System.exit(0);
            }
        });
        //ok
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.setCancelable(false);
        if (!mcontext.isFinishing())
            mDialog.show();
    }
}
