/*
 * Holds the SDK's shared state in a lazily built singleton. It reads the game ID, Facebook app ID
 * and client secret from the manifest meta-data, builds the login-server endpoint URLs from one
 * base address, and keeps the logged-in user ID and a device ID in the "login" shared preferences.
 * The update check, role upload and payment order each fill a field map, add a "paramSign" from
 * Md5HashUtil.getSignByString keyed with CLIENT_KEY, post it through NetworkRequestApi and act in
 * callbacks on the reply's "Status" and "Code". InitializeUtil must run first so that the static
 * context is set.
 */
package com.torlanex.sdk.ReqestTools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.torlanex.sdk.Activity.CheckGameInfoDialog;
import com.torlanex.sdk.Activity.LoadingActivty;
import com.torlanex.sdk.GooglePayWithSDK;
import com.torlanex.sdk.ListenerEventCallback.NetworkcallBack;
import com.torlanex.sdk.ListenerEventCallback.OnInitGooglePayListener;
import com.torlanex.sdk.ListenerEventCallback.OnUpdateCallListener;
import com.torlanex.sdk.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKCommonApi {

    /**
     * Set by every InitializeUtil call, even when the instance already exists, and read by the
     * preference, resource and device-ID methods, so it must be set before any of them run.
     */
    public static Context mycontext;
    /**
     * Cleared by cleanAllInstance, after which the next InitializeUtil or getInstance runs the
     * constructor again and re-reads the meta-data.
     */
    private static SDKCommonApi instance;

    /**
     * 保存当前登陆用户的ID
     *
     * @param userId
     */
    public void saveLoginUID(String userId) {
        // Uses the same "login" file as getLoginUID and getSDKDeviceID; commit writes
        // synchronously, so a following getLoginUID sees the new ID.
        SharedPreferences preferences = mycontext.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userId", userId);
        editor.commit();
    }

    /**
     * 获取登录的userId
     *
     * @return
     */
    public String getLoginUID() {
        SharedPreferences preferences = mycontext.getSharedPreferences("login", Context.MODE_PRIVATE);
        // Gives an empty string when no user has been saved, and uploadGameRoleInfo sends that
        // value as userId.
        return preferences.getString("userId", "");
    }

    /**
     * Filled only by the constructor; the other methods open the "login" file again through
     * mycontext.
     */
    private static SharedPreferences preferences;
    /**
     * http请求login server
     */
    public String HTTPURL        = "https://sdk-login.example/login/";
    /**
     * These endpoint fields stay null until the constructor reaches the URL builders, and remain
     * null when a meta-data check returns early.
     */
    public String USERLOGINURL;
    public String GAME_ID;
    public String FBAPP_LOGIN_ID;
    public String GUESTLOGINURL;
    public String USERREGURL;
    public String GET_UPGRADEWINDOW;
    public String SAVEROLEINFO;
    public String GOOGLE_PAY_ORDER;
    public String GOOGLEIAPPAY;
    public String FACEBOOK_VERIFY;
    public String LOGINWITHGOOGLE;
    public OnInitGooglePayListener onInitListener;
    public final String     GOOGLE_PLAY_PACKAGE = "com.android.vending";
    public String           CLIENT_KEY;
    public Dialog loadDialog;

    /**
     * 根据资源id获取字符串
     * @param resId 字符串资源id
     * @return
     */
    public String getSDKResourceString(int resId){
        return  mycontext.getResources().getString(resId);
    }


    /**
     * 清除单例
     */
    public void cleanAllInstance() {
        // Only the reference is dropped; mycontext, the static preferences and isDebug keep their
        // values.
        instance = null;
    }

    private SDKCommonApi(Context context) {
        // With a null context every field stays null, yet InitializeUtil still stores the object,
        // so later getInstance calls return it without another attempt.
        if (context == null) {
            return;
        }
        preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        // The SDK logs, request fields and answers included, only in a debuggable build.
        OutputPrintLog.isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        OutputPrintLog.d(" init＝＝＝＝＝＝＝＝＝＝＝");
        GAME_ID = getMetaDataValue(context, "UGAME_ID");
        FBAPP_LOGIN_ID = getMetaDataValue(context, "FACEBOOK_APP_ID");
        CLIENT_KEY =  getMetaDataValue(context, "UGAME_CLIENT_SECRET");
        OutputPrintLog.k("gameUrl=" + HTTPURL);
        OutputPrintLog.k("gameId=" + GAME_ID);
        OutputPrintLog.k("facebookID=" + FBAPP_LOGIN_ID);
        // Logs only whether the secret exists, never its value.
        OutputPrintLog.k("clientKey set=" + (CLIENT_KEY != null));
        ToastMsgApi toastMsgApi = new ToastMsgApi();
        // The checks run in this order and the first missing value toasts and returns, which
        // requires the context to be an Activity for the cast. For example, with UGAME_ID present
        // but FACEBOOK_APP_ID absent, the Facebook message shows and every endpoint URL stays
        // null.
        if (GAME_ID == null) {
            toastMsgApi.toastMSG((Activity) context, "游戏ID不能为空");
            return;
        } else if (FBAPP_LOGIN_ID == null) {
            toastMsgApi.toastMSG((Activity) context, "Facebook ID 不能为空");
            return;
        } else if (CLIENT_KEY == null) {
            toastMsgApi.toastMSG((Activity) context, "客户端的key不能为空");
            return;
        }
        // Each builder appends its own "login.php?a=..." query to HTTPURL. They set separate
        // fields, except that getGoogleOrderUrl and getGoogleIAPPay both give GOOGLEIAPPAY the
        // same value, so their order does not change the result.
        getLoginUrl();
        getGuestUrl();
        getFacebookUrl();
        getGoogleOrderUrl();
        getGoogleIAPPay();
        getOrderUrl();
        saveUrl();
        checkUrl();
        getRegUrl();
        getGoogleLoginUrl();
    }

    /**
     * Double-checked locking builds one instance; meta-data comes only from the context of the
     * first call, while later calls just replace mycontext.
     */
    public static SDKCommonApi InitializeUtil(Context context) {
        mycontext = context;
        if (instance == null) {
            synchronized (SDKCommonApi.class) {
                if (instance == null) {
                    instance = new SDKCommonApi(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取单例实例
     */
    public static SDKCommonApi getInstance() {
        // Falls back to InitializeUtil with the stored context; if that context is still null, the
        // instance is built with every field null.
        if (instance == null) {
            synchronized (SDKCommonApi.class) {
                if (instance == null) {
                    SDKCommonApi.InitializeUtil(mycontext);
                }
            }
        }
        return instance;
    }

    /**
     * 获取android_id
     *
     * @param aty
     */
    public String getDeviceIdByAndroidID(Activity aty) {
        // May give null or an empty string, which getSDKDeviceID treats as missing.
        String android_id = Settings.Secure.getString(aty.getContentResolver(), Settings.Secure.ANDROID_ID);
        OutputPrintLog.d("android_id=======" + android_id);
        return android_id;
    }

    /**
     * 初始化谷歌SDK
     */
    public void initGoogleSDK(Context context, OnInitGooglePayListener onInitListener) {
        this.onInitListener = onInitListener;
        // A new GooglePayWithSDK is made on each call and handed straight to the listener, which
        // also replaces any earlier listener field; the context must be an Activity.
        GooglePayWithSDK mGoogleIAPPayWithSDK = new GooglePayWithSDK((Activity) context);
        this.onInitListener.initGoogleInAppPay(mGoogleIAPPayWithSDK);
    }

    /**
     * 谷歌登录
     */
    public void getGoogleLoginUrl() {
        LOGINWITHGOOGLE = HTTPURL + "login.php?a=LoginWithGoogle";
    }

    /**
     * 注册接口
     */
    public void getRegUrl() {
        USERREGURL = HTTPURL + "login.php?a=regUrl";
    }
    /**
     * 检查游戏是否需要更新
     */
    public void checkUrl() {
        GET_UPGRADEWINDOW = HTTPURL + "login.php?a=checkGameVersion";
    }
    /**
     * 保存用户信息
     */
    public void saveUrl() {
        SAVEROLEINFO = HTTPURL + "login.php?a=saveRoleInfo";
    }
    /**
     * 谷歌下单支付
     */
    public void getOrderUrl() {
        GOOGLE_PAY_ORDER = HTTPURL + "login.php?a=googlePayOrder";
    }
    /**
     *  谷歌支付结果回调
     */
    public void getGoogleIAPPay() {
        GOOGLEIAPPAY = HTTPURL + "login.php?a=googlePayCallback";
    }
    /**
     * 谷歌支付结果回调
     */
    public void getGoogleOrderUrl() {
        // Sets GOOGLEIAPPAY, the same field and value as getGoogleIAPPay; GOOGLE_PAY_ORDER comes
        // from getOrderUrl.
        GOOGLEIAPPAY = HTTPURL + "login.php?a=googlePayCallback";
    }
    /**
     * 获取facebook验证接口
     */
    public void getFacebookUrl() {
        FACEBOOK_VERIFY = HTTPURL + "login.php?a=LoginWithFacebookLoginCallback";
    }
    /**
     * 游客登录地址
     */
    public void getGuestUrl() {
        GUESTLOGINURL = HTTPURL + "login.php?a=LoginWithGuest";
    }
    /**
     * 获取游戏登录地址
     */
    public void getLoginUrl() {
        USERLOGINURL = HTTPURL + "login.php?a=LoginWithUserName";
    }

    /**
     * 检查更新相关信息
     *
     * @param aty
     */
    public void checkSDKVersionInfo(final Activity aty, final OnUpdateCallListener onUpdateCallListener) {
        // Empty when the package lookup fails, and sent as such.
        String versionName = getCurrentPackageVersionName(aty);
        String packagename = aty.getPackageName();
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("gameId", GAME_ID);
        requestParams.put("version", versionName);
        requestParams.put("packname", packagename);
        requestParams.put("deviceId", getSDKDeviceID(aty));
        // Signed before paramSign is added, so the signature covers gameId, version, packname and
        // deviceId only.
        String paramSign = Md5HashUtil.getSignByString(requestParams, CLIENT_KEY);
        requestParams.put("paramSign", paramSign);
        NetworkRequestApi.postMethodRequest(GET_UPGRADEWINDOW, requestParams, new NetworkcallBack() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                // A network failure still reports success, so the caller's flow continues without
                // an update check.
                onUpdateCallListener.OnSuccess();
            }

            @Override
            public void onResponseResult(String response, int id) {
                OutputPrintLog.d("update res" + response);
                // The listener is told before the reply is parsed, so it fires whether a dialog
                // follows or the JSON is malformed.
                onUpdateCallListener.OnSuccess();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String updateMsgCode = jsonObject.getString("Status");
                    // Only Status "1" leads to a dialog: Code "100" calls confirmBtn, "101" calls
                    // cancelBtn, and any other code shows nothing. A missing key throws
                    // JSONException and ends in the toast below.
                    if (updateMsgCode.equals("1")) {
                        String code = jsonObject.getString("Code");
                        String message = jsonObject.getString("message");
                        String btnOk = jsonObject.getString("btnOk");
                        String cancelBtn = jsonObject.getString("cancelBtn");
                        String packname = jsonObject.getString("packname");
                        CheckGameInfoDialog checkGameInfoDialog = new CheckGameInfoDialog(aty);
                        if (code.equals("100")) {
                            checkGameInfoDialog.confirmBtn(message, btnOk, cancelBtn, packname);
                        } else if (code.equals("101")) {
                            checkGameInfoDialog.cancelBtn(message, btnOk, cancelBtn, packname);
                        }
                    }
                } catch (JSONException e) {
                    ToastMsgApi toastMsgApi = new ToastMsgApi();
                    toastMsgApi.toastMSG(aty, "json error" + e.getMessage());
                }

            }
        });
    }


    /**
     * 获取手机软件的versionName
     *
     * @param context
     * @return
     */
    public static String getCurrentPackageVersionName(Context context) {
        String packageName = context.getApplicationContext().getPackageName();
        try {
            // Gives the manifest versionName, or falls through to the empty string when the
            // package is not found.
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取HASHKEY
     */
    public void getKeyPackageHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
            // Logs one Base64 digest per signing signature and returns nothing; both checked
            // exceptions are swallowed, so failures leave no trace.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                OutputPrintLog.d("KeyHash:" + android.util.Base64.encodeToString(md.digest(), Base64.DEFAULT));

            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    /**
     * 根据key获取值
     *
     * @param context
     * @param key
     * @return
     */
    public static String getMetaDataValue(Context context, String key) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest without meta-data makes metaData null; the broad catch turns that into a
            // null result, the same as a missing key.
            return applicationInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取DeviceID的唯一的值
     *
     * @param aty
     * @return
     */
    public String getSDKDeviceID(Activity aty) {
        // The ID is cached under "DeviceId": the first call takes ANDROID_ID, or a random UUID if
        // that is empty, and commits it, so later calls return the stored value even if ANDROID_ID
        // changes.
        SharedPreferences preferences = mycontext.getSharedPreferences("login", Context.MODE_PRIVATE);
        String deviceIdKey = "DeviceId";
        String android_uuid = preferences.getString(deviceIdKey, "");
        if (TextUtils.isEmpty(android_uuid)) {
            android_uuid = getDeviceIdByAndroidID(aty);
            if (TextUtils.isEmpty(android_uuid)) {
                android_uuid = UUID.randomUUID().toString();
            }
            preferences.edit().putString(deviceIdKey, android_uuid).commit();
        }
        return android_uuid;
    }

    /**
     * Any failure yields an empty string, so callers cannot tell a failed encode from an empty
     * result.
     */
    public String encode(String str) {
        String str_msg = "";
        try {
            str_msg = new AESHashUtils().encode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str_msg;
    }

    /**
     * As with encode, a failure returns an empty string instead of throwing.
     */
    public String decode(String str) {
        String str_decode = "";
        try {
            str_decode = new AESHashUtils().decode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str_decode;
    }

    /**
     * The signature covers gameId, userId, roleId and serverId; the reply's Status is read but not
     * acted on, and network failures are ignored.
     */
    public void uploadGameRoleInfo(String serverId, String roleId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("gameId", GAME_ID);
        map.put("userId", getLoginUID());
        map.put("roleId", roleId);
        map.put("serverId", serverId);
        String sign = Md5HashUtil.getSignByString(map, CLIENT_KEY);
        map.put("paramSign", sign);
        NetworkRequestApi.postMethodRequest(getInstance().SAVEROLEINFO, map, new NetworkcallBack() {
            @Override
            public void onFail(Call call, Exception e, int id) {

            }

            @Override
            public void onResponseResult(String response, int id) {
                OutputPrintLog.k("saveRoleInfo result=====" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.getString("Status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * hash_key
     *
     * @param context
     */
    public String getValueHash(Context context) {
        // Hashes only the first signature and returns an empty string when there is none or a
        // lookup fails. Base64.DEFAULT wraps lines, so the result ends with a newline, and that
        // string is sent as packKeyHash.
        String key = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
            Signature sig[] = info.signatures;
            if (sig.length > 0) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(sig[0].toByteArray());
                key = android.util.Base64.encodeToString(md.digest(), Base64.DEFAULT);
                OutputPrintLog.d("KeyHash:" + key);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
        return key;
    }

    public String getLoadingInfo() {
        // Goes through getInstance and mycontext, so it needs InitializeUtil to have run.
        return getInstance().getSDKResourceString(R.string.loading_tips);
    }


    /**
     * 生成支付订单信息
     *
     * @param mGamePay
     * @param activity
     * @param userId
     * @param roleId
     * @param serverId
     * @param cp_orderId
     * @param cText
     * @param sku
     */
    public void getPayOrderInfo(final GooglePayWithSDK mGamePay, final Activity activity, String userId, final String roleId, final String serverId, final String cp_orderId, final String cText, final String sku) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("roleId", roleId);
        map.put("serverId", serverId);
        map.put("cpOrderId", cp_orderId);
        map.put("cText", cText);
        map.put("sku", sku);
        map.put("version", getCurrentPackageVersionName(activity));
        map.put("gameId", getInstance().GAME_ID);
        // The loading text is fetched before the dialog opens, and the dialog stays up until one
        // of the callbacks below dismisses it.
        String msg = getLoadingInfo();
        // Each order keeps its own loading dialog, which its callbacks dismiss.
        final Dialog loadDialog = LoadingDialogUtil.showDialog(activity, msg);
        // Signed over the eight order fields; packKeyHash is added afterwards and is not part of
        // the signature.
        String signdata = Md5HashUtil.getSignByString(map, CLIENT_KEY);
        map.put("paramSign", signdata);
        // Hashes the package of mycontext, not the passed activity.
        String hashKeys = getValueHash(mycontext);
        map.put("packKeyHash", hashKeys);//签名
        //下单
        NetworkRequestApi.postMethodRequest(getInstance().GOOGLE_PAY_ORDER, map, new NetworkcallBack() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                LoadingDialogUtil.dismissDialog(loadDialog);
                OutputPrintLog.d("network error");
            }

            @Override
            public void onResponseResult(String response, int id) {
                // Dismissed first on both the failure and the response path, before any parsing.
                LoadingDialogUtil.dismissDialog(loadDialog);
                OutputPrintLog.d("下单支付结果======" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("Status");
                    // With Status "1", Code "500" opens LoadingActivty on the server's url, and
                    // any other code, "100" included, starts the Google purchase with the server's
                    // sdkSku instead of the sku sent. Any other Status toasts the server's "msg",
                    // and missing keys end in the JSONException toast.
                    if ("1".equals(status)){
                        String sdkSku = jsonObject.getString("sdkSku");
                        String code = jsonObject.getString("Code");
                        if (code.equals("100")) {
                            OutputPrintLog.d("cp1"+cp_orderId);
                            //可以支付
                            mGamePay.googlePlay(activity, cp_orderId, sdkSku);
                        } else if (code.equals("500")) {
                            //不能支付
                            String url = jsonObject.getString("url");
                            Intent intent = new Intent(activity, LoadingActivty.class);
                            intent.putExtra("url", url);
                            activity.startActivity(intent);
                        } else {
                            OutputPrintLog.d("cp"+cp_orderId);
                            //可以支付
                            mGamePay.googlePlay(activity, cp_orderId, sdkSku);
                        }

                    }else {
                        String reason = jsonObject.getString("msg");
                        new ToastMsgApi().toastMSG(activity,reason);
                    }
                } catch (JSONException e) {
                    new ToastMsgApi().toastMSG(activity, e.getMessage());
                }
            }
        });
    }
}
