// Stand-in for StatService of the Baidu Mobstat analytics service (com.baidu.mobstat), not rebuilt
// here: every call does nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setDebugOn(boolean debugOn) {
    }

    public static void setAppKey(String appKey) {
    }

    public static void setStartType(boolean autoStart) {
    }

    public static void autoTrace(Context context) {
    }

    public static void start(Context context) {
    }
}
