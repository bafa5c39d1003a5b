// Stand-in for QbSdk of the Tencent X5/TBS browser engine (com.tencent.smtt), not rebuilt here:
// init reports at once that the core is ready and the system WebView is in use (false).
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
