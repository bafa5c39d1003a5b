/*
 * Base for the app's activities. onCreate registers each one with AppManager and onDestroy removes
 * it, keeping the shared activity stack current. It also tracks the most recent progress dialog
 * and reads the stored user id from the user-info preferences file; a stored uid of "0", or no
 * stored uid, counts as not logged in.
 */
package cn.norterex.fanpic.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.norterex.core.util.AppManager;
import cn.norterex.core.util.SPUtil;
import cn.norterex.core.widget.LoadDialog;
import cn.norterex.fanpic.module.me.LoginActivity;

/**
 * <pre>
 *     desc   : Activity 基类
 * </pre>
 */
public class BaseActivity extends AppCompatActivity {
    public Activity mActivity;
    private LoadDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        AppManager.getAppManager().addActivity(this);
    }

    public LoadDialog showProgressDialog(String text) {
        // Each call replaces the field with a new dialog, so dismissProgressDialog closes only the
        // latest one.
        dialog = new LoadDialog(mActivity, true, text);
        dialog.show();
        return dialog;
    }

    public void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 未登录时打开登录页并返回 true
     */
    public boolean checkLogin() {
        if (getUid().equals("0")) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return true;
        } else {
            return false;
        }
    }

    public String getUid() {
        // Returns "0" when no uid is stored, which checkLogin treats as logged out.
        return SPUtil.getInstance(Constant.USER_INFO).getString(mActivity, Constant.UID, "0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // By this point the activity is already finishing, so AppManager only removes it from the
        // stack and does not call finish again.
        AppManager.getAppManager().finishActivity(this);
    }
}
