/*
 * Shows a full-screen login dialog and a separate registration dialog over the host activity, and
 * signs the player in by one of five routes: name and password, new registration, guest device ID,
 * Google or Facebook. Each route that gets its credentials posts them to an SDK endpoint and reads
 * the JSON reply. When Status is "1", the Sdkuid is saved through SDKCommonApi, passed to the
 * shared UserLoginListener, and the open dialog is dismissed; otherwise the reply's msg is
 * toasted. The listener, both dialogs and the Google activity are static, so the static Google
 * result path reaches whichever instance was built last.
 */
package com.torlanex.sdk.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.torlanex.sdk.ListenerEventCallback.NetworkcallBack;
import com.torlanex.sdk.ListenerEventCallback.UserLoginListener;
import com.torlanex.sdk.TorlaNexSDK;
import com.torlanex.sdk.R;
import com.torlanex.sdk.ReqestTools.LoadingDialogUtil;
import com.torlanex.sdk.ReqestTools.Md5HashUtil;
import com.torlanex.sdk.ReqestTools.NetworkRequestApi;
import com.torlanex.sdk.ReqestTools.OutputPrintLog;
import com.torlanex.sdk.ReqestTools.SDKCommonApi;
import com.torlanex.sdk.ReqestTools.ToastMsgApi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUIDialog {
    public  Activity mActivity;
    public  EditText edt_general_name;
    public  EditText edt_psw;
    public  EditText reg_username;
    public  EditText reg_password;
    public  Button btn_login;
    public  Button btn_reg;
    public  Button reg_login;
    public  ImageView btn_back;
    public  Button btn_google;
    public  Button fbButton;
    public  Button VistorBtn;
    public  ToastMsgApi toastTools;

    public  String UgameKey;
    public  String Ugameid;
    /**
     * Static, so each new LoginUIDialog replaces the listener that every route, including the
     * static Google callbacks, reports the Sdkuid to.
     */
    public static UserLoginListener mloginListener;
    /**
     * Shared by the login and registration requests; it is shown only after input validation
     * passes and is dismissed in both the success and failure callbacks.
     */
    public  Dialog loginLoadingDialog;
    /**
     * Static so googleLoginWithToken can close the login dialog without an instance; it is
     * overwritten each time initLoginUI runs.
     */
    public static Dialog mDialog;
    public static Dialog mRegDialog;
    public  Dialog facebookDialog;
    public  Dialog vistorDialog;
    /**
     * Text for the loading dialogs, read once from SDKCommonApi in initLoginUI.
     */
    public  String loadingStr;
    /**
     * Request code passed to startActivityForResult; googleLoginCallback ignores results that
     * carry any other code.
     */
    private static final int RC_SIGN_IN = 9001;
    private static GoogleSignInClient mSignInClient;
    /**
     * Activity used by the static Google path for its loading dialog and toasts, set from the
     * constructor.
     */
    public static Activity googleActivity;

    /**
     * Copies the game id and client key from the SDKCommonApi singleton before building the UI,
     * because the click handlers sign requests with them. Constructing an instance shows the login
     * dialog immediately.
     */
    public LoginUIDialog(final Activity act, final UserLoginListener listener) {
        mActivity = act;
        mloginListener = listener;
        googleActivity = act;
        toastTools = new ToastMsgApi();
        Ugameid = SDKCommonApi.getInstance().GAME_ID;
        UgameKey = SDKCommonApi.getInstance().CLIENT_KEY;
        initLoginUI();
    }

    /**
     * Builds both dialogs from their layouts, binds the views, prefills saved credentials and
     * wires the buttons so that the login and registration dialogs replace each other on screen.
     */
    public void initLoginUI() {
        mDialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.windowAnimations = R.style.dialogAnim;
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden until a field is touched.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.user_login);
        mRegDialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
        Window regwindow = mRegDialog.getWindow();
        WindowManager.LayoutParams regwl = regwindow.getAttributes();
        regwl.windowAnimations = R.style.dialogAnim;
        mRegDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mRegDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRegDialog.setContentView(R.layout.user_reg);
        btn_back = mRegDialog.findViewById(R.id.btn_back);
        reg_username = mRegDialog.findViewById(R.id.reg_username);
        reg_password = mRegDialog.findViewById(R.id.reg_password);
        reg_login = mRegDialog.findViewById(R.id.reg_login);
        loadingStr = SDKCommonApi.getInstance().getLoadingInfo();
        fbButton = mDialog.findViewById(R.id.btn_fb_login);
        VistorBtn = mDialog.findViewById(R.id.btn_vistor_login);
        edt_general_name = mDialog.findViewById(R.id.edt_general_name);
        edt_psw = mDialog.findViewById(R.id.edt_psw);
        btn_reg = mDialog.findViewById(R.id.btn_reg);
        btn_google = mDialog.findViewById(R.id.btn_google);
        // Must run after edt_general_name and edt_psw are looked up, since it writes the saved
        // values into them.
        loginWithUsername();
        btn_login = mDialog.findViewById(R.id.btn_login);
        fbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FacebookLoginWithToken();
            }
        });
        VistorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guest loading dialog is opened here rather than in vistorLogin; every exit
                // path of vistorLogin dismisses it.
                vistorDialog = LoadingDialogUtil.showDialog(mActivity,loadingStr);
                vistorLogin();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getLoginResult();
            }
        });
        reg_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getUserRegResult();
            }
        });
        btn_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With cancel disabled, the back key cannot close the registration dialog, so it
                // is left only through btn_back or a successful registration.
                mRegDialog.setCancelable(false);
                mRegDialog.show();
                mDialog.dismiss();
            }
        });
        btn_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                clickGoogleLogin();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mRegDialog.dismiss();
                mDialog.show();
            }
        });

        // The back key cannot close the login dialog; it closes only when a route succeeds or the
        // user opens registration.
        mDialog.setCancelable(false);
        // Showing a dialog on a finishing activity fails for lack of a valid window, so it is
        // skipped in that case.
        if(!mActivity.isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * Stops early when the client ID is empty. Otherwise it requests an ID token for that ID plus
     * the email, keeps the client in a static field, and launches the Google sign-in activity; its
     * result must be fed to googleLoginCallback.
     */
    public void clickGoogleLogin() {
        String gkey = getGoogleKey();
        if(gkey.isEmpty()){
            return;
        }
        OutputPrintLog.d("google登录");
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(gkey)
                .requestEmail()
                .build();
        mSignInClient = GoogleSignIn.getClient(mActivity, gso);
        Intent signInIntent = mSignInClient.getSignInIntent();
        mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**登录结果回调**/
    public static void googleLoginCallback(int requestCode, int resultCode, Intent data) {
        // Only results for RC_SIGN_IN are handled; any other request code is ignored.
        if (RC_SIGN_IN == requestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**登录交互**/
    private static void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled. That case is
            // only logged, so the login dialog stays open with no message shown.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String guserid = account.getId();
            String gemail = account.getEmail();
            OutputPrintLog.e("userid:" + guserid + "\nemail:" + gemail);
            // The email is preferred as the server key. If the account gives no email, the Google
            // account id is sent in its place, so the server may receive either form.
            googleLoginWithToken(gemail == null ? guserid : gemail );
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            e.printStackTrace();
            OutputPrintLog.e("error" + e.getMessage());
        }
    }

    /**给服务器关联google登录**/
    public static void googleLoginWithToken(String googleEmail) {
        // The request carries only gameId and googleEmail, with no paramSign, and shows its own
        // "loading..." dialog on the static activity.
        final Map<String,String> map = new HashMap<>();
        Dialog loadingDialog = LoadingDialogUtil.showDialog(googleActivity,"loading...");
        map.put("gameId",SDKCommonApi.getInstance().GAME_ID);
        map.put("googleEmail",googleEmail);
        NetworkRequestApi.postMethodRequest(SDKCommonApi.getInstance().LOGINWITHGOOGLE, map, new NetworkcallBack(){
            public void onResponseResult(String result, int id) {
                LoadingDialogUtil.dismissDialog(loadingDialog);
                OutputPrintLog.i("关联google返回结果： "+result);
                // A null reply dismisses the loading dialog but leaves the login dialog open with
                // no message.
                if (result==null){
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // A reply without Status, Sdkuid or msg throws JSONException, which is only
                    // printed here, so the user sees nothing.
                    if (json.getString("Status").equals("1")){
                        String uid = json.getString("Sdkuid");
                        SDKCommonApi.getInstance().saveLoginUID(uid);
                        mloginListener.OnSuccess(uid);
                        mDialog.dismiss();
                    }else{
                        String msg = json.getString("msg");
                        ToastMsgApi toastTools = new ToastMsgApi();
                        toastTools.toastMSG(googleActivity,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(Call call, Exception e , int code) {
                LoadingDialogUtil.dismissDialog(loadingDialog);
                new ToastMsgApi().toastMSG(googleActivity,e.getMessage());
            }
        });
    }

    /**
     * Reads the "login" preferences written by saveUserInfo. A stored name of length 4 or more, or
     * a decoded password of length 6 or more, is put back in its field. For example, a saved name
     * "ab" leaves the name field empty.
     */
    public void loginWithUsername(){
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("login", Context.MODE_PRIVATE);
        String userName = sharedPreferences.getString("userName","");
        String userPwd = SDKCommonApi.getInstance().decode(sharedPreferences.getString("userPwd",""));
        if (userName.length() >= 4){
            edt_general_name.setText(userName);
        }
        if(userPwd.length() >= 6){
            edt_psw.setText(userPwd);
        }
    }

    /**
     * Stores the password through SDKCommonApi.encode so loginWithUsername can decode it. commit
     * writes synchronously on the calling thread.
     */
    public void saveUserInfo(String userName, String pwd){
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userName",userName);
        editor.putString("userPwd",SDKCommonApi.getInstance().encode(pwd));
        editor.commit();
    }
    /**
     * Validates the registration fields, then posts the name, encoded password and signature. On
     * success it saves the uid and the credentials, so the next login dialog is prefilled.
     */
    public void getUserRegResult(){
        final Map<String,String> map = new HashMap<String, String>();
        map.put("gameId",Ugameid);
        final String userName = reg_username.getText().toString().trim();
        final String pwd = reg_password.getText().toString().trim();
        // Names are trimmed first, so "  abc " counts as 3 characters and is rejected.
        if (userName.length() < 4 ){
            new ToastMsgApi().toastMSG(mActivity,SDKCommonApi.getInstance().getSDKResourceString(R.string.user_input_username_tips));
            return;
        }
        // The password must have 6 to 16 characters after trimming. For example, 5 characters or
        // 17 characters show the tip, while 6 passes.
        if (pwd.length() < 6 || pwd.length() > 16){
            new ToastMsgApi().toastMSG(mActivity,SDKCommonApi.getInstance().getSDKResourceString(R.string.user_input_pwd_tips));
            return;
        }else{
            loginLoadingDialog = LoadingDialogUtil.showDialog(mActivity,loadingStr);
        }
        String encodePwd =  SDKCommonApi.getInstance().encode(pwd);
        map.put("userName",userName);
        map.put("pwd",encodePwd);
        // The signature is computed over gameId, userName and the encoded pwd before paramSign
        // itself is added, so it does not cover its own value.
        map.put("paramSign", Md5HashUtil.getSignByString(map,UgameKey));
        NetworkRequestApi.postMethodRequest(SDKCommonApi.getInstance().USERREGURL, map, new NetworkcallBack(){
            public void onResponseResult(String result, int id) {
                OutputPrintLog.d("result==="+result);
                LoadingDialogUtil.dismissDialog(loginLoadingDialog);
                if (result==null){
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("Status").equals("1")){
                        String uid = json.getString("Sdkuid");
                        // The listener is told before the uid is saved and the credentials are
                        // stored.
                        mloginListener.OnSuccess(uid);
                        SDKCommonApi.getInstance().saveLoginUID(uid);
                        saveUserInfo(userName,pwd);
                        // Only the registration dialog needs closing, because btn_reg already
                        // dismissed the login dialog.
                        mRegDialog.dismiss();
                    }else{
                        String status = json.getString("msg");
                        toastTools.toastMSG(mActivity,status);
                    }
                } catch (JSONException e) {
                    toastTools.toastMSG(mActivity,e.getMessage());
                }
            }
            @Override
            public void onFail(Call call, Exception e , int code) {
                LoadingDialogUtil.dismissDialog(loginLoadingDialog);
                toastTools.toastMSG(mActivity,e.getMessage());
            }
        });
    }

    /**
     * Uses the same checks and signing as getUserRegResult against the login endpoint. Trimmed
     * name and password are validated, the password is encoded, and gameId, userName and pwd are
     * signed with the client key.
     */
    public void getLoginResult(){
        final Map<String,String> map = new HashMap<String, String>();
        map.put("gameId",Ugameid);
        final String userName = edt_general_name.getText().toString().trim();
        final String pwd = edt_psw.getText().toString().trim();
        if (userName.length() < 4 ){
            new ToastMsgApi().toastMSG(mActivity,SDKCommonApi.getInstance().getSDKResourceString(R.string.user_input_username_tips));
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 16){
            new ToastMsgApi().toastMSG(mActivity,SDKCommonApi.getInstance().getSDKResourceString(R.string.user_input_pwd_tips));
            return;
        }else{
            loginLoadingDialog = LoadingDialogUtil.showDialog(mActivity,loadingStr);
        }
        String encodePwd =  SDKCommonApi.getInstance().encode(pwd);
        map.put("userName", userName);
        map.put("pwd", encodePwd);
        map.put("paramSign", Md5HashUtil.getSignByString(map,UgameKey));
        NetworkRequestApi.postMethodRequest(SDKCommonApi.getInstance().USERLOGINURL,map, new NetworkcallBack(){
            public void onResponseResult(String result, int id) {
                OutputPrintLog.d("result==="+result);
                LoadingDialogUtil.dismissDialog(loginLoadingDialog);
                if (result==null){
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("Status").equals("1")){
                        String uid = json.getString("Sdkuid");
                        mloginListener.OnSuccess(uid);
                        SDKCommonApi.getInstance().saveLoginUID(uid);
                        // The raw password is passed in, and saveUserInfo encodes it again for
                        // storage.
                        saveUserInfo(userName,pwd);
                        mDialog.dismiss();
                    }else{
                        String status = json.getString("msg");
                        toastTools.toastMSG(mActivity,status);
                    }
                } catch (JSONException e) {
                    toastTools.toastMSG(mActivity,e.getMessage());
                }
            }
            @Override
            public void onFail(Call call, Exception e , int code) {
                LoadingDialogUtil.dismissDialog(loginLoadingDialog);
                toastTools.toastMSG(mActivity,e.getMessage());
            }
        });
    }

    /**
     * Takes the Graph API reply and forwards its token_for_business with gameId and a signature to
     * the SDK's Facebook check. If the reply lacks that field, the JSONException is only printed
     * and no request is sent.
     */
    private void parseFacebookLoginJson(String result) {
        final HashMap<String,String> map = new HashMap<>();
        map.put("gameId",Ugameid);
        try {
            JSONObject jsonbResponse = new JSONObject(result);
            String tokenForBusiness = jsonbResponse.getString("token_for_business");
            map.put("token",tokenForBusiness);
            String paramSign = Md5HashUtil.getSignByString(map,UgameKey);
            map.put("paramSign",paramSign);
            NetworkRequestApi.postMethodRequest(SDKCommonApi.getInstance().FACEBOOK_VERIFY, map, new NetworkcallBack() {
                public void onResponseResult(String result, int id) {
                    OutputPrintLog.i("关联Facebook返回结果： "+result);
                    if (result==null){
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.getString("Status").equals("1")){
                            String uid = json.getString("Sdkuid");
                            SDKCommonApi.getInstance().saveLoginUID(uid);
                            // The uid is saved before the listener is told, the reverse of the
                            // password routes.
                            mloginListener.OnSuccess(uid);
                            mDialog.dismiss();
                        }else{
                            String msg = json.getString("msg");
                            toastTools.toastMSG(mActivity,msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFail(Call call, Exception e , int code) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reached after a fresh Facebook login. It asks the Graph API for token_for_business using the
     * current access token, closes the login dialog as soon as any reply arrives, then hands the
     * reply to parseFacebookLoginJson.
     */
    public void LoginWithFacebookAccessToken() {
        String facebookUrl = "https://graph.facebook.com/me?fields=token_for_business&access_token=" + AccessToken.getCurrentAccessToken().getToken();
        OutputPrintLog.d("LOin-loin4fb-facebookUrl");
        NetworkRequestApi.getMethodRequest(facebookUrl, new NetworkcallBack() {
            @Override
            public void onResponseResult(String result, int id) {
                OutputPrintLog.k("LogDialog->loginfb,返回=" + result);
                mDialog.dismiss();
                parseFacebookLoginJson(result);
            }
            @Override
            public void onFail(Call call, Exception e , int code) {

            }
        });
    }

    /**
     * With a current, unexpired access token, it queries the Graph API directly and skips the
     * Facebook login screen. Otherwise it starts a login asking for email and public_profile, and
     * registers a callback on TorlaNexSDK.callbackManager that continues in
     * LoginWithFacebookAccessToken on success.
     */
    public void FacebookLoginWithToken() {
        if (AccessToken.getCurrentAccessToken()!=null && !AccessToken.getCurrentAccessToken().isExpired()){
            String facebookUrl = "https://graph.facebook.com/me?fields=token_for_business&access_token="+AccessToken.getCurrentAccessToken().getToken();
            OutputPrintLog.d("access_token=");
            NetworkRequestApi.getMethodRequest(facebookUrl, new NetworkcallBack() {
                @Override
                public void onResponseResult(String result, int id) {
                    OutputPrintLog.k("fb登录的response="+ result);
                    parseFacebookLoginJson(result);
                }

                @Override
                public void onFail(Call call, Exception e, int code) {
                    OutputPrintLog.k("facebook第二次登录 onError,exception" + e);
                }
            });
        }else{
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("email", "public_profile"));
            OutputPrintLog.k("注册facebook callback");
            LoginManager.getInstance().registerCallback(TorlaNexSDK.callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    LoginWithFacebookAccessToken();
                }
                @Override
                public void onCancel() {
                    OutputPrintLog.d("facebook login cancel");
                }
                @Override
                public void onError(FacebookException error) {
                    OutputPrintLog.d("facebook login error" + error);
                    // Cancelling is only logged; an error is also shown as a toast.
                    new ToastMsgApi().toastMSG(mActivity,error.getMessage());
                }
            });
        }

    }

    /**
     * Uses the SDK device ID as the guest identity. If that ID is empty, the loading dialog opened
     * by the click handler is closed and "network error" is shown, with no request sent.
     */
    public void vistorLogin() {
        String devicesID = SDKCommonApi.getInstance().getSDKDeviceID(mActivity);
        if( "".equals(devicesID)){
            LoadingDialogUtil.dismissDialog(vistorDialog);
            toastTools.toastMSG(mActivity,"network error");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("gameId",Ugameid);
        map.put("deviceId",devicesID);
        // The signature covers gameId and deviceId and is added after them, as in the other signed
        // requests.
        map.put("paramSign", Md5HashUtil.getSignByString(map,UgameKey));
        NetworkRequestApi.postMethodRequest(SDKCommonApi.getInstance().GUESTLOGINURL, map, new NetworkcallBack() {
            @Override
            public void onResponseResult(String result, int id) {
                LoadingDialogUtil.dismissDialog(vistorDialog);
                if (result==null){
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("Status").equals("1")){
                        String uid = json.getString("Sdkuid");
                        // The guest route never calls saveUserInfo, so the name and password
                        // fields stay as they were for the next session.
                        mloginListener.OnSuccess(uid);
                        SDKCommonApi.getInstance().saveLoginUID(uid);
                        mDialog.dismiss();
                    }else{
                        String status = json.getString("msg");
                        toastTools.toastMSG(mActivity,status);
                    }
                } catch (JSONException e) {
                    toastTools.toastMSG(mActivity,e.getMessage());
                }
            }
            @Override
            public void onFail(Call call, Exception e , int code) {
                LoadingDialogUtil.dismissDialog(vistorDialog);
                toastTools.toastMSG(mActivity,e.getMessage());
            }
        });
    }

    /**获取google客户端登录ID*/
    public String getGoogleKey() {
        return "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    }
}
