// Stand-in for JPushInterface of the JPush push service (cn.jpush.android), not rebuilt here: init
// does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }
}
