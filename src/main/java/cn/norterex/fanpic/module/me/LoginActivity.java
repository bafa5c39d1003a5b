/*
 * Signs the user in through QQ or WeChat and registers the result with the app server. A tap on a
 * login row shows a loading dialog, drops any stored account for that platform and asks the SDK
 * for the user's profile. The listener's onComplete turns the profile into an id, avatar URL, sex
 * code and nickname and passes them to login. login sends them to the server, saves the returned
 * uid with the avatar and name, posts events over EventBus and closes the screen. The error and
 * cancel callbacks dismiss the dialog.
 */
package cn.norterex.fanpic.module.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.core.util.SPUtil;
import cn.norterex.core.widget.LoadDialog;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseActivity;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.event.LoginEvent;
import cn.norterex.fanpic.event.RefreshFollowersEvent;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.apkfuns.logutils.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;

    /**
     * Holds only the most recently shown dialog; dismissLoadingDialog acts on this one.
     */
    private LoadDialog dialog;

    /**
     * Set in onCreate and used as the context for the dialog and preference writes, so those calls
     * need onCreate to have run.
     */
    private Context mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        tvPageName.setText("登录");
        mActivity = this;
    }

    /**
     * Same as the overload below, with a fixed message.
     */
    public LoadDialog showLoadingDialog() {
        dialog = new LoadDialog(mActivity, true, "登录中...");
        dialog.show();
        return dialog;
    }

    public LoadDialog showLoadingDialog(String message) {
        dialog = new LoadDialog(mActivity, true, message);
        dialog.show();
        return dialog;
    }

    /**
     * Does nothing when no dialog was shown or it is already gone, so each callback can call it.
     */
    public void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void qqLogin() {
        showLoadingDialog();
        final Platform plat = ShareSDK.getPlatform(QQ.NAME);
        // Drops any stored account before the request is made.
        plat.removeAccount(true);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Reads the nickname, avatar URL and gender from the profile map the SDK hands to
                // onComplete.
                String nick_name = hashMap.get("nickname").toString();
                String head_url = hashMap.get("figureurl_2").toString();
                String sex = hashMap.get("gender").toString();
                // sex code sent to the server: 1 male, 2 female, 0 unknown
                int s = 0;
                switch (sex) {
                    case "男":
                        s = 1;
                        break;
                    case "女":
                        s = 2;
                        break;
                }
                // The platform user id goes to the server as "openid"; platform code 1 marks QQ.
                String code = plat.getDb().getUserId();
                login(code, head_url, s, nick_name, 1);
                LogUtils.e(hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissLoadingDialog();
            }
        });
        plat.isClientValid();
        // If an authorization is still valid, only a toast is shown and no profile request is
        // made.
        if (plat.isAuthValid()) {
            Toast.makeText(this, "已经授权过了", Toast.LENGTH_LONG).show();
            return;
        }
        // Starts the profile request; its result arrives in the listener set above.
        plat.showUser(null);
    }


    private void wechatLogin() {
        showLoadingDialog();
        final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.removeAccount(true);
        wechat.SSOSetting(false);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.e(hashMap);
                LogUtils.e(wechat.getDb().getUserId());
                // Every branch overwrites this: "m" gives 1, "f" gives 2 and anything else 0, the
                // same codes the QQ path uses.
                int sex = 1;
                switch (wechat.getDb().getUserGender()) {
                    case "m":
                        sex = 1;
                        break;
                    case "f":
                        sex = 2;
                        break;
                    default:
                        sex = 0;
                        break;
                }
                // WeChat sends its unionid as the openid, and platform code 2 marks WeChat.
                String code = wechat.getDb().get("unionid");
                String nick_name = wechat.getDb().getUserName();
                String head_url = wechat.getDb().getUserIcon();
                login(code, head_url, sex, nick_name, 2);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.e("onError ---->  登录失败" + throwable.toString());
                LogUtils.e("onError ---->  登录失败" + throwable.getStackTrace().toString());
                LogUtils.e("onError ---->  登录失败" + throwable.getMessage());
                dismissLoadingDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissLoadingDialog();
            }
        });
        wechat.isClientValid();
        if (wechat.isAuthValid()) {
            Toast.makeText(this, "已经授权过了", Toast.LENGTH_LONG).show();
            return;
        }
        wechat.showUser(null);
    }

    /**
     * Sends id, avatar, sex code, nickname and platform code to the server, whose response data is
     * the app uid. headUrl and nick_name are final because the callback stores them after the
     * response arrives.
     */
    public void login(String code, final String headUrl, int sex, final String nick_name, int platform) {
        OkGo.<BaseResponse<String>>get(Constant.BASE_URL2)
                .params("type", "Login")
                .params("openid", code)
                .params("headurl", headUrl)
                .params("sex", sex)
                .params("nick", nick_name)
                .params("platform", platform)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        dismissLoadingDialog();
                        // The uid, avatar and name are written before the events are posted, so
                        // listeners that read the stored values see the new user.
                        SPUtil.getInstance(Constant.USER_INFO).putString(mActivity, Constant.UID, response.body().data);
                        SPUtil.getInstance(Constant.USER_INFO).putString(mActivity, Constant.USER_HEAD, headUrl);
                        SPUtil.getInstance(Constant.USER_INFO).putString(mActivity, Constant.USER_NAME, nick_name);
                        EventBus.getDefault().post(new LoginEvent());
                        EventBus.getDefault().post(new RefreshFollowersEvent());
                        // Closes the screen only after the server login succeeds; on failure the
                        // user stays here and can try again.
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * The back button and tv_not_login both just close the screen without logging in.
     */
    @OnClick({R.id.iv_back, R.id.ll_qq_login, R.id.ll_weixin_login, R.id.tv_not_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_qq_login:
                qqLogin();
                break;
            case R.id.ll_weixin_login:
                wechatLogin();
                break;
            case R.id.tv_not_login:
                finish();
                break;
        }
    }
}
