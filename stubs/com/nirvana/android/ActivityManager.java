/*
 * Stand-in for the game host framework's ActivityManager (com.nirvana.*, not served): it only
 * holds the Activity that the host runs the game in.
 */
package com.nirvana.android;

import android.app.Activity;

public class ActivityManager {
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity hostActivity) {
        activity = hostActivity;
    }
}
