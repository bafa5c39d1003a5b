/*
 * Handles JPush broadcasts by action. Registration and custom messages are only logged, and a
 * received notification has its title, alert and extra logged. An opened notification is parsed so
 * that an article push opens BrowserActivity, and any other action is logged as unhandled.
 */
package cn.norterex.fanpic.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.norterex.fanpic.BrowserActivity;
import cn.norterex.fanpic.bean.Push;
import cn.norterex.fanpic.util.GsonUtils;

import com.apkfuns.logutils.LogUtils;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

    private static final String TAG = "MyReceiver";
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {

        // The NotificationManager is fetched once and cached across calls on this receiver
        // instance.
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        LogUtils.e(bundle);

        // Each branch calls equals on the constant, so a null action falls through to the
        // unhandled log instead of throwing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            LogUtils.e(TAG, "JPush用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtils.e(TAG, "接受到推送下来的自定义消息");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtils.e(TAG, "接受到推送下来的通知");
            receivingNotification(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.e(TAG, "用户点击打开了通知");
            openNotification(context, bundle);
        } else {
            LogUtils.e(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 接收到信息时进行回调
     *
     * @param context
     * @param bundle
     */
    private void receivingNotification(Context context, Bundle bundle) {
        LogUtils.e(TAG, " title : " + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        LogUtils.e(TAG, "message : " + bundle.getString("cn.jpush.android.ALERT"));
        LogUtils.e(TAG, "extras : " + bundle.getString("cn.jpush.android.EXTRA"));
    }

    /**
     * 用户点击通知后回调
     *
     * @param context
     * @param bundle
     */
    private void openNotification(Context context, Bundle bundle) {
        // The extra is expected to be a JSON object with a type field and a data field. data is
        // read as a string and converted into Push by GsonUtils.
        String json = bundle.getString("cn.jpush.android.EXTRA");
        LogUtils.e(bundle);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String type = jsonObject.optString("type");
            // optString yields an empty string when type is absent, so pushes without the article
            // type open nothing.
            if (type.equals("article")) {
                String data = jsonObject.optString("data");
                Push article = GsonUtils.convertEntity(data, Push.class);
                LogUtils.e(article);
                Intent intent = new Intent();
                intent.setClass(context, BrowserActivity.class);
                // a receiver context has no task of its own
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // BrowserActivity receives the article's title, url and img as separate string
                // extras.
                intent.putExtra("title", article.getTitle());
                intent.putExtra("url", article.getUrl());
                intent.putExtra("img", article.getImg());
                context.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
    }


}
