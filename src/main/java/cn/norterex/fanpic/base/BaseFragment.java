/*
 * Base fragment that gives subclasses toast helpers, a single loading dialog, a login check based
 * on the saved user id, and a Glide memory clear on destroy. mActivity is captured in onCreate and
 * used by every helper.
 */
package cn.norterex.fanpic.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import cn.norterex.core.util.SPUtil;
import cn.norterex.core.widget.LoadDialog;
import cn.norterex.fanpic.module.me.LoginActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;

public class BaseFragment extends Fragment {
    /**
     * Set in onCreate from getActivity; the helpers read it, so they must not run before onCreate.
     */
    public Activity mActivity ;
    /**
     * Holds only the latest dialog: each showProgressDialog call replaces the reference, so
     * dismissProgressDialog closes the most recently shown one.
     */
    private LoadDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void showToast(int resId) {
        Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(mActivity,msg,Toast.LENGTH_SHORT).show();
    }

    public LoadDialog showProgressDialog() {
        dialog = new LoadDialog(mActivity, true, "数据加载中...");
        dialog.show();
        return dialog;
    }

    public LoadDialog showProgressDialog(String text) {
        dialog = new LoadDialog(mActivity, true, text);
        dialog.show();
        return dialog;
    }

    public void dismissProgressDialog() {
        // Does nothing if no dialog was shown or it is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns true when no user is logged in, after opening LoginActivity; a missing uid reads as
     * "0" and so counts as logged out.
     */
    public boolean checkLogin() {
        if (getUid().equals("0")) {
            startActivity(new Intent(getContext(),LoginActivity.class));
            return true;
        } else {
            return false;
        }
    }

    public String getUid() {
        // Reads the UID key from the USER_INFO preferences, falling back to "0".
        return SPUtil.getInstance(Constant.USER_INFO).getString(mActivity, Constant.UID, "0");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's clearMemory must run on the main thread, so the call is skipped on any other
        // thread.
        if (Util.isOnMainThread()) {
            Glide.get(mActivity).clearMemory();
        }
    }
}
