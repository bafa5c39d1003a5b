// Stand-in for CrashReport of the Tencent Bugly crash-report service (com.tencent.bugly), not rebuilt
// here: the served SDK reports to its own servers; init does nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
