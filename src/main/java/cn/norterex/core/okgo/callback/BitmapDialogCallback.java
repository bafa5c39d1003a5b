/*
 * Adds a cancelable loading dialog to OkGo's bitmap callback: onStart shows it when the request
 * begins, and onFinish dismisses it only if it is still open, since the user may already have
 * cancelled it. Each instance builds and owns its own dialog from the given activity.
 */
package cn.norterex.core.okgo.callback;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.norterex.core.widget.LoadDialog;

import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.request.base.Request;

/**
 * 下载图片时显示加载框，结束后关闭。
 */
public abstract class BitmapDialogCallback extends BitmapCallback {

    private LoadDialog dialog;

    public BitmapDialogCallback(Activity activity) {
        dialog = new LoadDialog(activity, true, "图片下载中...");
    }

    @Override
    public void onStart(Request<Bitmap, ? extends Request> request) {
        dialog.show();
    }

    @Override
    public void onFinish() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
