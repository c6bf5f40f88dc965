/*
 * Reports a purchase to both Facebook app events and Adjust through a lazily created singleton.
 * Initialize stores the activity in a static field on every call, even when the instance already
 * exists, and getInstance builds the instance from the last stored activity when none exists yet.
 */
package com.torlanex.sdk.ReqestTools;

import android.app.Activity;
import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookUploadEvent {
    private static FacebookUploadEvent instance=null;
    private static Activity mActivity;

    public static FacebookUploadEvent Initialize(Activity activity){
        mActivity = activity;
        if (instance==null){
            synchronized (FacebookUploadEvent.class){
                if (instance==null){
                    instance = new FacebookUploadEvent(activity);
                }
            }
        }

        return instance;
    }
    public static FacebookUploadEvent getInstance() {
        if (instance==null){
            synchronized (FacebookUploadEvent.class){
                if (instance==null){
                    Initialize(mActivity);
                }
            }
        }
        return instance;
    }

    public FacebookUploadEvent(Activity activity) {
        mActivity = activity;
    }


    /**
     * 向 Facebook 和 Adjust 上报购买事件，币种固定为 USD
     *
     * @param context 上下文
     * @param money 花费金额的字符串
     */
    public void payEvent(final Context context, String str_name, String money,String unit){
        // money must be a decimal number string: for "4.99" Facebook gets BigDecimal 4.99 and
        // Adjust gets revenue 4.99, while other text throws NumberFormatException.
        OutputPrintLog.k("money==="+money);
        AppEventsLogger facebookLogger = AppEventsLogger.newLogger(context);
        //facebook 内购事件埋点
        BigDecimal amount = new BigDecimal (money) ;

        facebookLogger.logPurchase(amount, Currency.getInstance("USD"));

        OutputPrintLog.d("eventUpload===" +"ne0732");
        // Adjust revenue is given in USD like the Facebook amount, so both services receive the
        // same currency.
        AdjustEvent event = new AdjustEvent("ne0732");
        event.setRevenue(new Double (money) ,"USD");
        Adjust.trackEvent(event);

    }
}
