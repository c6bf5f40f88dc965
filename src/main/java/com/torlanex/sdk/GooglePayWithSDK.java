/*
 * Connects a Google Play billing helper to the SDK server so that completed in-app purchases are
 * reported and then consumed. The constructor builds the helper at once and registers a listener
 * with it. googlePlay stores the payload and starts a purchase flow for one SKU. The listener
 * sends each purchase in the PURCHASED state to googlePay, which posts an encrypted, signed
 * request and consumes the purchase once the server's response parses. onDestroy releases the
 * helper.
 */
package com.torlanex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.torlanex.sdk.GooglePAY.GooglePayApi;
import com.torlanex.sdk.ListenerEventCallback.NetworkcallBack;
import com.torlanex.sdk.ReqestTools.AESHashUtils;
import com.torlanex.sdk.ReqestTools.FacebookUploadEvent;
import com.torlanex.sdk.ReqestTools.Md5HashUtil;
import com.torlanex.sdk.ReqestTools.NetworkRequestApi;
import com.torlanex.sdk.ReqestTools.OutputPrintLog;
import com.torlanex.sdk.ReqestTools.SDKCommonApi;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayWithSDK {
    /**
     * Created in initGoogle and used for purchase queries, the purchase flow, consumption and
     * teardown, so initGoogle must run before googlePlay or onDestroy uses it.
     */
    GooglePayApi mBillingGoogleManager;
    private Activity activity;
    /**
     * Set to true in initGoogle; googlePlay starts a purchase flow only while it is true.
     */
    private boolean iap_is_ok = false;
    /**
     * Holds the most recent non-null purchase seen in onPurchasesUpdated.
     */
    private Purchase mPurchase;
    private String developerPayload;
    /**
     * The constructor's activity, kept as a Context; googlePay reads the package name, the app
     * version and the pay-event context from it.
     */
    private Context context;

    /**
     * Billing starts inside the constructor, so the update listener is in place as soon as the
     * object exists.
     */
    public GooglePayWithSDK(Activity activity) {
        OutputPrintLog.k("google==初始化BEGIN");
        this.context = activity;
        initGoogle(activity);
        OutputPrintLog.k("google==初始化END");
    }

    public void initGoogle(final Activity activity) {
        iap_is_ok = true;
        this.mBillingGoogleManager = new GooglePayApi(activity, new GooglePayApi.BillingUpdatesListener() {

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                OutputPrintLog.d("update purchase size====" + purchases.size());
                // An empty list does nothing; every purchase in a non-empty list is handled on its
                // own, so one update can trigger several server requests.
                if (purchases.size() > 0) {
                    for (Purchase purchase : purchases) {

                        OutputPrintLog.d("stats=====" + purchase.getPurchaseState());
                        OutputPrintLog.d("id====" + purchase.getOriginalJson());
                        OutputPrintLog.i("谷歌支付结果: " + purchase);
                        if (purchase != null) {
                            mPurchase = purchase;
                            int purchaseState = purchase.getPurchaseState();
                            OutputPrintLog.i("支付成功  purchaseState=" + purchaseState);
                            // Pending or unspecified purchases are only logged, never sent or
                            // consumed.
                            if (Purchase.PurchaseState.PURCHASED == purchaseState) {
                                OutputPrintLog.k("谷歌支付成功结果: " + purchase);
                                googlePay(purchase);
                            } else {
                                OutputPrintLog.i("其他情况");
                            }
                        }
                    }
                }
            }

            @Override
            public void onConsumeFinished(BillingResult resp, String token) {
                OutputPrintLog.d("Consumption finished. Purchase token: %s, result: %s" + token + resp.getResponseCode());
                // The consume result is only logged; nothing here retries a failed consume.
                if (resp.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    OutputPrintLog.d("Consumption successful. Provisioning.");
                } else {
                    OutputPrintLog.d("Error while consuming: %1$s" + resp.getResponseCode());
                }
                OutputPrintLog.d("End consumption flow.");
            }

            @Override
            public void onBillingClientSetupFinished() {
                OutputPrintLog.d("andUIReady-----version purcahse 2.5");
            }
        });
    }

    /**
     * The stored developerPayload is passed on as the second argument of the purchase flow, next to
     * the SKU.
     */
    public void googlePlay(Activity activity, String developerPayload, String sku) {
        OutputPrintLog.k("googlepay==BEGIN");
        // Runs before the payload is stored and whether or not iap_is_ok is set.
        mBillingGoogleManager.queryPurchases();
        this.activity = activity;
        this.developerPayload = developerPayload;
        OutputPrintLog.d("json_string==" + this.developerPayload);
        OutputPrintLog.k("packname=" + activity.getPackageName());
        // When the flag is false, only a log line is written and the caller gets no callback.
        if (iap_is_ok) {
            mBillingGoogleManager.initiatePurchaseFlow(sku, this.developerPayload);
        } else {
            OutputPrintLog.k("goole init fail");
        }
        OutputPrintLog.k("-googlepay==END");
    }

    private void googlePay(final Purchase purchase) {
        String packageName;
        if (purchase == null) {
            OutputPrintLog.i("正常 urchase为空 ");
            return;
        } else {
            String result = purchase.toString();
            // The purchase's text form must not be exactly "Purchase. Json: " and must be longer
            // than 30 characters; for example, a 30-character string returns here and a
            // 31-character one goes on.
            if ("Purchase. Json: ".equals(result) || result.length() <= 30) {
                return;
            }
            String signature = purchase.getSignature();
            String originalJson = purchase.getOriginalJson();
            // A missing signature or JSON returns before any request, so the purchase is neither
            // reported nor consumed.
            if (signature == null) {
                OutputPrintLog.d("purchase Sign is empty");
                return;
            }
            if (originalJson == null) {
                OutputPrintLog.d("purc76hase json is empty");
                return;
            }
            packageName = context.getPackageName();
            HashMap<String, String> reqMap = new HashMap<String, String>();
            reqMap.put("gameId", SDKCommonApi.getInstance().GAME_ID);
            // aes returns "" if encoding throws, so the request then carries an empty
            // Receive_data.
            reqMap.put("Receive_data", aes(originalJson));
            // getVersion returns "" when the package lookup fails.
            reqMap.put("version", getVersion(context));
            reqMap.put("paySign", signature);
            reqMap.put("packname", packageName);
            // paramSign is added last, so the map given to getSignByString holds only the five
            // entries above, signed with CLIENT_KEY.
            reqMap.put("paramSign", Md5HashUtil.getSignByString(reqMap, SDKCommonApi.getInstance().CLIENT_KEY));
            NetworkRequestApi.postMethodRequest(SDKCommonApi.getInstance().GOOGLEIAPPAY,
                    reqMap, new NetworkcallBack() {

                        @Override
                        public void onResponseResult(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws JSONException when Status is missing, so the
                                // catch is reached and consumeAsync is skipped.
                                String status = jsonObject.getString("Status");
                                // Only Status "1" reads amount and reports a pay event. If Status
                                // is "1" but amount is missing, the exception also skips the
                                // consume.
                                if (status.equals("1")) {
                                    String amount = jsonObject.getString("amount");
                                    OutputPrintLog.k("amount = " + amount);
                                    FacebookUploadEvent.getInstance().payEvent(context, "", amount, "");
                                }
                                OutputPrintLog.d("google dssdsf");
                                // Any response with a readable Status consumes the purchase, even
                                // when Status is not "1".
                                mBillingGoogleManager.consumeAsync(purchase);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(Call call, Exception e, int id) {
                            OutputPrintLog.i("dsdssr");
                        }
                    });
        }
    }

    /**
     * Returns the versionName of the app's own package, taken from the application context. It
     * returns "" when NameNotFoundException is caught, and versionName is the only field read from
     * the PackageInfo.
     */
    public static String getVersion(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getApplicationContext()
                    .getPackageName(), PackageManager.GET_SIGNATURES);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Builds a new AESHashUtils for each call; any exception is printed and the empty string is
     * returned instead.
     */
    private String aes(String data) {
        String s = "";
        try {
            s = new AESHashUtils().encode(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;

    }

    /**
     * The null check lets this run even if initGoogle never assigned the helper.
     */
    public void onDestroy() {
        if (mBillingGoogleManager != null) {
            mBillingGoogleManager.destroy();
        }
    }
}
