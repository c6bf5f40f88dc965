/*
 * Stand-in for the game host framework's ChannelAgent (com.nirvana.*, not served). The lifecycle
 * methods do nothing; each event a channel triggers is handed to the host, which here logs it
 * under one tag.
 */
package com.nirvana.channel;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

public class ChannelAgent {
    public static final String HOST_TAG = "NirvanaHost";

    protected void triggerInitializedEvent(boolean success) {
        Log.i(HOST_TAG, "initialized " + success);
    }

    protected void triggerLoginEvent(String data) {
        Log.i(HOST_TAG, "login " + data);
    }

    protected void triggerLogoutEvent() {
        Log.i(HOST_TAG, "logout");
    }

    protected void triggerExitEvent() {
        Log.i(HOST_TAG, "exit");
    }

    public void reserveCallback(String data) {
        Log.i(HOST_TAG, "reserveCallback " + data);
    }

    public void onCreate(Bundle savedInstanceState) {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onNewIntent(Intent intent) {}

    public void onBackPressed() {}

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onRestart() {}

    public void onDestroy() {}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
