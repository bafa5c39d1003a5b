/*
 * Runs a chain of steps. update reads the installed versionName and sends it as a GET parameter
 * through the injected HttpManager. Its callback passes a JSON reply to showDialog, the update
 * button calls download, and download's success callback calls install. Each step starts only from
 * the previous step's callback, so nothing after update runs without a reply. Instances come only
 * from Builder, which has to supply the activity, URL and HttpManager before update is called.
 */
package cn.norterex.core.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import cn.norterex.core.widget.LoadDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新：用 version=当前版本号 请求 updateUrl，返回 update 为 "Yes" 时弹出更新说明，
 * 确认后下载 apk 并交给系统安装。
 */
public class UpdateAppManager {

    // 清单里 FileProvider 的 authority
    private static final String AUTHORITY = "com.jxqldtbiyjz.provider";

    private Activity mActivity;
    private String mUpdateUrl;
    private HttpManager mHttpManager;

    private UpdateAppManager(Builder builder) {
        mActivity = builder.activity;
        mUpdateUrl = builder.updateUrl;
        mHttpManager = builder.httpManager;
    }

    /**
     * 检查更新
     */
    public void update() {
        Map<String, String> params = new HashMap<>();
        try {
            // Sends versionName, the display string rather than the integer versionCode, as the
            // version parameter.
            params.put("version", mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("UpdateAppManager", "no version", e);
            // Without a version name the check stops here, and the only trace is the log entry.
            return;
        }
        mHttpManager.asyncGet(mUpdateUrl, params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing update key, or any value other than exactly "Yes"
                    // (case-sensitive), shows nothing; JSON that fails to parse is only logged.
                    if ("Yes".equals(json.optString("update"))) {
                        showDialog(json);
                    }
                } catch (JSONException e) {
                    Log.e("UpdateAppManager", "bad update info", e);
                }
            }

            @Override
            public void onError(String error) {
                Log.e("UpdateAppManager", error);
            }
        });
    }

    private void showDialog(JSONObject json) {
        // The reply can arrive after the activity has started finishing; in that case no dialog is
        // shown on it.
        if (mActivity.isFinishing()) {
            return;
        }
        final String newVersion = json.optString("new_version");
        final String apkUrl = json.optString("apk_file_url");
        // constraint 为 true 时强制更新，不能取消
        boolean constraint = json.optBoolean("constraint");
        // optBoolean reads a missing constraint key as false, so updates are optional by default.
        // When it is true, setCancelable(false) and the missing negative button leave the update
        // button as the only way out of the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 " + newVersion)
                .setMessage("新版本大小：" + json.optString("target_size") + "\n\n" + json.optString("update_log"))
                .setCancelable(!constraint)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The file is named after the new version; for example, new_version 2.1.0
                        // gives 2.1.0.apk in the external cache directory.
                        download(apkUrl, newVersion + ".apk");
                    }
                });
        if (!constraint) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void download(String apkUrl, String fileName) {
        // The download callback dismisses this dialog on both success and error.
        final LoadDialog dialog = new LoadDialog(mActivity, true, "新版本下载中...");
        dialog.show();
        mHttpManager.download(apkUrl, mActivity.getExternalCacheDir().getAbsolutePath(), fileName, new HttpManager.FileCallback() {
            @Override
            public void onResponse(File file) {
                dialog.dismiss();
                install(file);
            }

            @Override
            public void onError(String error) {
                dialog.dismiss();
                Log.e("UpdateAppManager", error);
            }
        });
    }

    /**
     * 交给系统安装 apk（7.0 起通过 FileProvider）
     */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mActivity, AUTHORITY, file);
            // Gives the installer read access to the content Uri for this intent only.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    /**
     * Collects the three dependencies. build does not validate them, so any value left unset stays
     * null inside the manager.
     */
    public static class Builder {

        private Activity activity;
        private String updateUrl;
        private HttpManager httpManager;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
