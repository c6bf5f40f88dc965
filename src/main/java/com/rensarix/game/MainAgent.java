/*
 * Connects the game's channel layer (ChannelAgent) to TorlaNexSDK for login, logout, payment and
 * role reporting. Requests arrive as JSON strings or plain arguments and are handed to the SDK on
 * the UI thread of the activity from ActivityManager. Results go back to the game through the
 * inherited trigger*Event methods. onCreate starts SDK initialization, and the activity lifecycle
 * hooks call super, with onActivityResult, onResume and onDestroy also passed on to the SDK.
 */
package com.rensarix.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.nirvana.android.ActivityManager;
import com.nirvana.channel.ChannelAgent;
import com.torlanex.sdk.ListenerEventCallback.InitSDKListener;
import com.torlanex.sdk.ListenerEventCallback.UserLoginApiCallback;
import com.torlanex.sdk.TorlaNexSDK;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainAgent extends ChannelAgent{

	private static Boolean is_debug=false;
	private String dollar;
	private boolean isLogin=false;
	private JSONObject loginData= null;

	private HashMap<String,String> dollarMap=new HashMap<String,String>();
	private void logs(String log){
		Log.i("sdk",log);
	}

	public void initialize(){
		// Reports success at once; the SDK itself is initialized separately in onCreate.
		triggerInitializedEvent(true);
	}
	public void login(String data) {
		// The SDK login is posted to the UI thread, so this method returns before any result
		// arrives.
		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TorlaNexSDK.getInstance().sdkLogin(ActivityManager.getActivity(), new UserLoginApiCallback() {
					@Override
					public void OnSuccess(String userId) {
						try {
							// On success the game receives a JSON string such as {"userid":"42"}
							// through triggerLoginEvent.
							JSONObject userData = new JSONObject();
							userData.put("userid",userId);
							triggerLoginEvent(userData.toString());
							Log.i("============",userData.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void OnFail() {

					}
				});
			}
		});

	}

	public void logout(String data) {
		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Logout only notifies the game layer; no SDK call is made.
				triggerLogoutEvent();
			}
		});
	}

	public void reserveCallback(String data) {
		super.reserveCallback(data);
		Log.i("========",data);
	}



	public void pay(String data,final String orderID,String productID,final double amount) {

		try {
			Log.i("amount","amount=====================" + amount);
			// getString and getInt throw when a key is missing, so every listed key must be
			// present or the catch below ends the payment silently.
			JSONObject json = new JSONObject(data);
			String ProductDesc=json.getString("ProductDesc");
			final String ZoneID=json.getString("ZoneID");
			String RoleLevel=json.getString("RoleLevel");
			String RoleName=json.getString("RoleName");
			String ZoneName=json.getString("ZoneName");
			String ProductName=json.getString("ProductName");
			String GuildName=json.getString("GuildName");
			final String RoleID=json.getString("RoleID");
			int CreateTime=json.getInt("CreateTime");
			String VIP=json.getString("VIP");
			String UserID=json.getString("UserID");
			int Ratio = json.getInt("Ratio");
			int Diamond=json.getInt("Diamond");

			Log.i("=========pay",""+(int)amount);
			// orderID is split on literal '|' characters, and the third- and second-to-last fields
			// are joined with a dot: "a|b|0|0|x" gives parts[2]="0" and parts[3]="0", so "0.0". An
			// ID with fewer than three fields throws here and is caught below.
			String orderParts[] = orderID.split("\\|");
			final String orderType = orderParts[orderParts.length - 3] + "." + orderParts[orderParts.length - 2];

			ActivityManager.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String mpid = "";
					// Only the order type "0.0" gets the plain product prefix; any other type gets
					// the gift prefix.
					if(orderType.equals("0.0")) {//普通单
						// amount is a double, so 6 becomes "com.xugame.xmen.6.0" when appended.
						mpid = "com.xugame.xmen." + amount;
					}else {
						mpid = "com.xugame.xmen.gift." + amount;
					}
					Log.i("=======",mpid);
					// orderID is passed to the SDK in both order-related argument positions.
					TorlaNexSDK.getInstance().inAppPay(
							ActivityManager.getActivity(),
							RoleID,
							ZoneID,
							mpid,
							orderID,
							orderID);
				}
			});
		} catch (Exception e) {
			// Any parse or split failure is only printed, and the game receives no payment event.
			e.printStackTrace();
		}
	}

	public void onExit() {
		triggerExitEvent();
	}

	public void reportCreateRole(String data){//创建角色
		submitExtraData(1, data);
	}
	
	public void reportLoginRole(String data){//登录角色信息
		submitExtraData(2, data);
	}
	public void reportLevelUp(String data){//升级
		submitExtraData(3, data);
	}
	/**
	 * Receives type 1 for role creation, 2 for role login and 3 for level-up; the type only
	 * appears in the log line.
	 */
	private void submitExtraData(int type, final String userInfo) {//角色信息上报


		try {
			// All listed keys must parse; otherwise the upload is skipped, though the log line
			// after the try still runs.
			JSONObject json = new JSONObject(userInfo);
			final String RoleID=json.getString("RoleID");
			String RoleLevel=json.getString("RoleLevel");
			String RoleName=json.getString("RoleName");
			final String ZoneID=json.getString("ZoneID");
			String ZoneName=json.getString("ZoneName");
			String VIP=json.getString("VIP");
			String CreateTime=json.getString("CreateTime");
			String GuildName=json.getString("GuildName");
			String UserID=json.getString("UserID");
			int Diamond=json.getInt("Diamond");

			ActivityManager.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Of the parsed fields, only RoleID and ZoneID reach the SDK.
					TorlaNexSDK.getInstance().uploadGameRoleInfo(RoleID, ZoneID);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		logs("type" + " : " + type + " " + "userInfo" + " : " + userInfo);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialization runs once the base activity setup in super.onCreate has finished.
		TorlaNexSDK.initSDK(ActivityManager.getActivity(), new InitSDKListener() {

			@Override
			public void OnSuccess() {

			}

			@Override
			public void OnFail() {

			}

		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets the SDK handle results from screens it launched, after the base class has seen
		// them.
		TorlaNexSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override public void onNewIntent(Intent intent){
		super.onNewIntent(intent);
	}

	@Override public void onBackPressed(){
		super.onBackPressed();
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override public void onStart() {
		super.onStart();
	}

	@Override public void onResume() {
		super.onResume();
		// The SDK is resumed after the base class.
		TorlaNexSDK.getInstance().onResume();
	}

	@Override public void onPause() {
		super.onPause();
	}

	@Override public void onStop() {
		super.onStop();
	}

	@Override public void onRestart() {
		super.onRestart();
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// The SDK is torn down after the base class's own onDestroy.
		TorlaNexSDK.getInstance().onDestroy();
	}

	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
