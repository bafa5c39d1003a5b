/*
 * Signs the user in through QQ or WeChat via ShareSDK, or by device ID in imeiLogin, and stores
 * the nickname, avatar URL, token and login type in the USER_INFO preferences. login then posts
 * the same values as JSON to the backend. On success it saves the server's uid, broadcasts a
 * LoginEvent on EventBus and closes this dialog. A shared LoadDialog spinner is shown when a login
 * starts and is hidden on the QQ and WeChat cancel and error callbacks and on the server reply.
 * onCreate must run before any click handler, since it creates the spinner and the platform
 * handles.
 */
package cn.norterex.fanpic.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.util.SPUtil;
import cn.norterex.core.util.ToastUtil;
import cn.norterex.core.widget.LoadDialog;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.bean.UserInfo;
import cn.norterex.fanpic.event.LoginEvent;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.apkfuns.logutils.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录dialog
 */
public class LoginDialog extends Dialog {

    /**
     * Progress spinner shared by every login path and by the network callback; it is created in
     * onCreate and is null until then.
     */
    private LoadDialog dialog;

    public LoginDialog(@NonNull Context context) {
        super(context, R.style.loginDialog);
    }

    /**
     * Platform handles fetched once in onCreate; each login method sets its listener on the
     * matching handle before starting authorization.
     */
    private Platform qq;
    private Platform weChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login);
        ButterKnife.bind(this);

        dialog = new LoadDialog(getContext(), true, "登录中...");

        qq = ShareSDK.getPlatform(QQ.NAME);
        weChat = ShareSDK.getPlatform(Wechat.NAME);
    }

    /**
     * Receives the three clicks wired by LoginDialog_ViewBinding and picks a login path by view
     * id; cancel closes the dialog without touching stored data.
     */
    @OnClick({R.id.ll_qq, R.id.ll_weixin, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_qq:
                qqLogin();
                break;
            case R.id.ll_weixin:
                wxLogin();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Requests READ_PHONE_STATE through RxPermissions; requestEach emits one Permission per
     * requested permission, here exactly one. On grant it stores a guest profile with a fixed
     * avatar URL, the device ID as token and login type "IMEI", then calls login with those same
     * values.
     */
    private void imeiLogin() {
        dialog.show();

        final TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        RxPermissions rxPermissions = new RxPermissions(getOwnerActivity());
        rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // Re-checking the permission with ActivityCompat before getDeviceId keeps the
                    // call guarded by an explicit permission test.
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.show(getContext(), "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                        return;
                    }
                    // The device ID doubles as the token, both in preferences and in the login
                    // request.
                    String deviceId = tm.getDeviceId();
                    SPUtil.getInstance(Constant.USER_INFO).putString(getContext(), Constant.USER_NAME, "游客");
                    SPUtil.getInstance(Constant.USER_INFO).putString(getContext(), Constant.USER_HEAD, "http://img.zcool.cn/community/01786557e4a6fa0000018c1bf080ca.png");
                    SPUtil.getInstance(Constant.USER_INFO).putString(getContext(), Constant.TOKEN, deviceId);
                    SPUtil.getInstance(Constant.USER_INFO).putString(getContext(), Constant.LOGIN_TYPE, "IMEI");
                    login("http://img.zcool.cn/community/01786557e4a6fa0000018c1bf080ca.png", deviceId, "游客");
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                    ToastUtil.show(getContext(), "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                } else {
                    // 用户拒绝了该权限，并且选中『不再询问』
                    ToastUtil.show(getContext(), "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                }
            }
        });

    }


    /**
     * Sets the listener before showUser so the callback is in place when authorization finishes;
     * the spinner stays up until one of the three callbacks runs.
     */
    private void qqLogin() {
        dialog.show();
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //qq返回用户信息
                LogUtils.e(hashMap);
                Platform plat = ShareSDK.getPlatform(QQ.NAME);
                // The nickname and avatar come from the user-info map under the keys "nickname"
                // and "figureurl_2"; both must be present, because toString is called on each
                // result directly.
                String nikeName = hashMap.get("nickname").toString();
                String headUrl = hashMap.get("figureurl_2").toString();
                // The QQ user id is read from the platform's stored account data and is sent as
                // the token.
                String uid = plat.getDb().getUserId();

                SPUtil.getInstance(Constant.USER_INFO).putString(getContext(), Constant.USER_NAME, nikeName);
                SPUtil.getInstance(Constant.USER_INFO).putString(getContext(), Constant.USER_HEAD, headUrl);
                SPUtil.getInstance(Constant.USER_INFO).putString(getContext(), Constant.TOKEN, uid);
                SPUtil.getInstance(Constant.USER_INFO).putString(getContext(), Constant.LOGIN_TYPE, "QQ");

                login(headUrl, uid, nikeName);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.e(throwable.toString());
                // Only the spinner is hidden, so this login dialog stays open and the user can try
                // again.
                dialog.dismiss();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dialog.dismiss();
            }
        });
        qq.SSOSetting(false);
        qq.showUser(null);
    }

    private void wxLogin() {
        dialog.show();
        Log.e("ShareSDK", "onStart ---->  微信登录");
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //微信返回用户信息
                Log.e("ShareSDK", "onComplete ---->  登录成功");
                // Unlike the QQ path, the WeChat profile is read from the platform's stored
                // account data rather than from the callback map.
                String nikeName = platform.getDb().getUserName();
                String headUrl = platform.getDb().getUserIcon();
                String uid = platform.getDb().getUserId();

                SPUtil.getInstance(Constant.USER_INFO).putString(getContext(), Constant.USER_NAME, nikeName);
                SPUtil.getInstance(Constant.USER_INFO).putString(getContext(), Constant.USER_HEAD, headUrl);
                SPUtil.getInstance(Constant.USER_INFO).putString(getContext(), Constant.TOKEN, uid);
                // The stored login type tells the three paths apart: "QQ", "WEIXIN" or "IMEI".
                SPUtil.getInstance(Constant.USER_INFO).putString(getContext(), Constant.LOGIN_TYPE, "WEIXIN");

                login(headUrl, uid, nikeName);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("ShareSDK", "onError ---->  登录失败" + throwable.toString());
                Log.e("ShareSDK", "onError ---->  登录失败" + throwable.getStackTrace().toString());
                Log.e("ShareSDK", "onError ---->  登录失败" + throwable.getMessage());
                dialog.dismiss();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("ShareSDK", "onCancel ---->  登录取消");
                dialog.dismiss();
            }
        });
        weChat.SSOSetting(false);
        weChat.showUser(null);
    }

    /**
     * Builds a JSON body with type "Login", the avatar URL, the token and the URL-encoded
     * nickname, posts it to BASE_URL and has JsonCallback parse the reply into a UserInfo.
     */
    public void login(String userHeadUrl, String token, String userNiki) {

        JSONObject json = new JSONObject();
        try {
            json.put("type", "Login");
            json.put("headurl", userHeadUrl);
            json.put("token", token);
            // URLEncoder turns spaces into plus signs and escapes non-ASCII bytes, so a nickname
            // "Tom Li" is sent as "Tom+Li". If encoding fails, the catch below lets the request go
            // out without the "nicks" field.
            json.put("nicks", URLEncoder.encode(userNiki, "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkGo.<UserInfo>post(Constant.BASE_URL)
                .upJson(json)
                .execute(new JsonCallback<UserInfo>() {
                    @Override
                    public void onSuccess(Response<UserInfo> response) {

                        dialog.dismiss();
                        // The server uid is saved under UID before the event is posted, so
                        // subscribers that react to LoginEvent can read it from preferences; TOKEN
                        // still holds the platform or device id.
                        SPUtil.getInstance(Constant.USER_INFO).putString(getContext(), Constant.UID, response.body().getUid());
                        EventBus.getDefault().post(new LoginEvent());
                        // The login dialog closes only after a successful server reply.
                        dismiss();
                    }

                    @Override
                    public void onError(Response<UserInfo> response) {
                        super.onError(response);
                        // After JsonCallback's own error handling the spinner is hidden and the
                        // dialog stays open for another attempt.
                        dialog.dismiss();
                    }
                });

    }

}
