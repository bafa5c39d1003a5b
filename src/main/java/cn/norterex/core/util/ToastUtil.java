/*
 * Thin wrappers that show a short message, either as a Toast tied to a Context or as a Snackbar
 * anchored to the given view.
 */
package cn.norterex.core.util;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 在 view 所在页面底部显示 Snackbar
     */
    public static void snackbar(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }
}
