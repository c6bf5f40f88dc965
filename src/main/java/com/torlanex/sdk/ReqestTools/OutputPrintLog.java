/*
 * Static logging helpers that write to android.util.Log under the "qungame" tag only while isDebug
 * is true.
 */
package com.torlanex.sdk.ReqestTools;

import android.util.Log;

/**
 * 日志
 */
public class OutputPrintLog {
    //  qungame 我的日志
    public  static final String myLog = "qungame";

//    qungame 版本日志
    public  static final String LogVersion = "qungame";

    /**
     * Package-private and non-final, so other classes in this package can switch all output off.
     */
    static boolean isDebug = true;

    /**
     * k logs at error level, the same as e.
     */
    public static void k(String msg) {
        if (isDebug) {
            Log.e(myLog, msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(LogVersion, msg);
        }
    }
    public static void e(String msg) {
        if (isDebug) {
            Log.e(myLog, msg);
        }
    }
    public static void d(String msg) {
        if (isDebug) {
            Log.d(myLog, msg);
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            Log.w(myLog, msg);
        }
    }
}
