package com.torlanex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.CallbackManager;
import com.torlanex.sdk.Activity.LoginUIDialog;
import com.torlanex.sdk.ListenerEventCallback.InitSDKListener;
import com.torlanex.sdk.ListenerEventCallback.OnInitGooglePayListener;
import com.torlanex.sdk.ListenerEventCallback.OnUpdateCallListener;
import com.torlanex.sdk.ListenerEventCallback.UserLoginApiCallback;
import com.torlanex.sdk.ListenerEventCallback.UserLoginListener;
import com.torlanex.sdk.ReqestTools.OutputPrintLog;
import com.torlanex.sdk.ReqestTools.SDKCommonApi;
import com.torlanex.sdk.ReqestTools.ToastMsgApi;

/**
 * Process-wide entry point. The listener and Facebook callback manager are static, so they
 * outlive any one instance; the static context is released by onDestroy.
 */
public class TorlaNexSDK {
	public static Activity mContext;
	private static TorlaNexSDK instance = null;
	public static CallbackManager callbackManager;
	public GooglePayWithSDK mGamePay;
	public static InitSDKListener mInitGameListener;//初始化成功后的回调函数
	private SharedPreferences preferences;//登录缓存的本地化数据
	public boolean isEnterGame= false;//是否进入游戏
	//初始化游戏sdk自定义回调函数
	public static TorlaNexSDK initSDK(Activity context, InitSDKListener gameInitListener) {
		// Overwritten on every call, even when the instance already exists. The update-check
		// callbacks read mInitGameListener when they fire, so the latest listener wins.
		mContext = context;
		mInitGameListener = gameInitListener;
		if (instance == null) {
			synchronized (TorlaNexSDK.class) {
				if (instance == null) {
					instance = new TorlaNexSDK(context);
					OutputPrintLog.d("sdk_version 2024-01-10 ");
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化方法
	 * @param context
	 */
	public TorlaNexSDK(Context context) {
		initSDKParams(context);
	}

	/**
	 * 初始化SDK所依赖的的所有组件
	 * @param context
	 */
	public void initSDKParams(Context context) {
		// Runs before the other SDKCommonApi calls in this method.
		SDKCommonApi.InitializeUtil(context);
		initFBSDK(context);
		SDKCommonApi.getInstance().getKeyPackageHash(context);
		SDKCommonApi.getInstance().initGoogleSDK(context, new OnInitGooglePayListener() {
			@Override
			public void initGoogleInAppPay(GooglePayWithSDK googlePayWithSDK) {
				// mGamePay stays null until this callback runs. googleInAppPay dereferences it
				// without a check.
				mGamePay = googlePayWithSDK;
			}
		});
		//查询更新接口
		SDKCommonApi.getInstance().checkSDKVersionInfo((Activity) context, new OnUpdateCallListener() {

			@Override
			public void OnSuccess() {
				mInitGameListener.OnSuccess();
			}

			@Override
			public void OnFail() {
				mInitGameListener.OnFail();
			}
		});
		// Set last, so onResume needs construction to have finished.
		preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
	}

	public static TorlaNexSDK getInstance() {
		if (instance == null) {
			synchronized (TorlaNexSDK.class) {
				if (instance == null) {
					// Rebuilds the whole SDK from the last stored context and listener. onDestroy
					// clears both instance and context, so after it the next initSDK builds the SDK.
					instance = initSDK(mContext, mInitGameListener);
				}
			}
		}
		return instance;
	}
	
	public void initFBSDK(Context context) {
		OutputPrintLog.w("facebook" + context);
		OutputPrintLog.w("facebook end");
		callbackManager = CallbackManager.Factory.create();
		OutputPrintLog.w("init facebook content" + callbackManager);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {//FB登录结果回调
		OutputPrintLog.d("facebook login callback");
		// Every result goes to Facebook first, then to Google login.
		callbackManager.onActivityResult(requestCode, resultCode, data);
		googleLoginCallback(requestCode, resultCode, data);
	}
	public void googleLoginCallback(int requestCode, int resultCode, Intent data) {   //google登录回调
		LoginUIDialog.googleLoginCallback( requestCode,  resultCode,  data);
	}

	public void sdkLogin(Activity activity, UserLoginApiCallback loginCallback) {//调用sdk登录
		// The dialog is built on the UI thread. OnFail is ignored, so loginCallback only ever
		// hears success.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {//负责显示登录界面
				LoginUIDialog loginUIDialog = new LoginUIDialog(activity, new UserLoginListener() {
					@Override
					public void OnSuccess(String uid) {//画面回调
						OutputPrintLog.d("sdk login=" + uid);
						loginCallback.OnSuccess(uid);
					}

					@Override
					public void OnFail(String msg) {
					}
				});
			}
		});
	}

	public void inAppPay(Activity activity, String roleId, String serverId, String sku, String cText, String cpOrderId) {//调用sdk支付方法
		if (mGamePay == null) {
			new ToastMsgApi().toastMSG(activity,"init fail");
			return;
		}
		//调取下单接口
		String loginUid = SDKCommonApi.getInstance().getLoginUID();
		SDKCommonApi.getInstance().getPayOrderInfo(mGamePay, activity, loginUid, roleId, serverId, cpOrderId, cText, sku);
	}

	public void googleInAppPay(Activity activity, String order, String productsId) {
		mGamePay.googlePlay(activity, order, productsId);
	}

	/**
	 * 调用sdk上报方法
	 * @param roleId
	 * @param serverId
	 */
	public void uploadGameRoleInfo(String roleId, String serverId) {
		SDKCommonApi.getInstance().uploadGameRoleInfo(serverId, roleId);
		isEnterGame = true;
	}

	public void onResume() {
		OutputPrintLog.k("onResume");
		preferences.getString("floatStatus", "");
	}
	public void onDestroy() {
		OutputPrintLog.k("iiu===onStop");
		onStop();
		OutputPrintLog.k("iiu====onDestroy");
		// Order: billing is torn down, the singleton and the static context are cleared, then
		// SDKCommonApi instances. The callback manager is kept.
		if(mGamePay != null) {
			mGamePay.onDestroy();
		}
		instance = null;
		mContext = null;
		SDKCommonApi.getInstance().cleanAllInstance();
		destroy();
	}
	public void onStop() {

	}

	public void destroy() {
	}
}
