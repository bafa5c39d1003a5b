/*
 * Launch screen that asks for phone-state and storage permissions before moving on. When both are
 * granted it fetches the remote config, which the callback stores in preferences for later
 * screens, and after 2 seconds opens IndexActivity unless an ad is showing. A denial shows a
 * dialog that either asks again or opens system settings. Splash-ad callbacks, the countdown bar
 * reaching zero and a tap on the skip area all lead to toMainActivity, which runs only once. When
 * the intent carries show=true, it finishes without opening IndexActivity.
 */
package cn.norterex.fanpic;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.bean.Config;
import cn.norterex.fanpic.dialog.ConfirmDialog;
import cn.norterex.fanpic.util.GsonUtils;
import cn.norterex.fanpic.util.JumpPermissionManagement;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class TransitionActivity extends AppCompatActivity implements SplashADListener {


    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.ll_ad)
    LinearLayout llAd;
    @BindView(R.id.fl_count_down)
    FrameLayout flCountDown;
    @BindView(R.id.pb_count_down)
    ProgressBar pbCountDown;

    // 跳过倒计时提示5秒
    public static final long MS_IN_FUTURE = 5000;


    /**
     * Name of the ProgressBar property the animator drives through setProgress.
     */
    public static final String PROGRESS_PROPERTY = "progress";

    public static final int MAX_PROGRESS = 100;

    private ObjectAnimator objectAnimatorTop;


    private int ret = 0;

    /**
     * true: the dialog asks for the permission again; false: it opens system settings instead.
     */
    private boolean shouldShowRequest = true;

    /**
     * Set once toMainActivity has run, so later calls return early.
     */
    private boolean isIn;

    private Activity mActivity;

    private ConfirmDialog dialog;

    /**
     * Set when an ad appears; the delayed fallback checks it so it does not leave while the ad is
     * on screen.
     */
    private boolean showAd = false;

    /**
     * From the intent extra "show"; when true, toMainActivity closes this screen without starting
     * IndexActivity.
     */
    private boolean isShow = false;

    // 是否可以点击跳过
    private boolean canClose = true;

    private SplashAD splashAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transition);

        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();

        ButterKnife.bind(this);

        mActivity = this;
        try {
            // Defaults to false when the intent has no "show" extra.
            isShow = getIntent().getBooleanExtra("show", false);
        } catch (Exception e) {

        }

        // 动态申请权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // request emits a single Boolean that is true only if every listed permission is granted.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean){
                    // The config request runs asynchronously; the 2000 ms timer below does not
                    // wait for its response.
                    getConfig();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!showAd) {
                                toMainActivity();
                            }
                        }
                    }, 2000);
                }else {
                    // Any denial goes to the dialog with shouldShowRequest still at its current
                    // value, true on first launch.
                    permissionDialog();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void getPermissions2() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEach(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                .subscribe(new Consumer<Permission>() {
                               @Override
                               public void accept(Permission permission) throws Exception {
                                   if (permission.granted) {
                                   } else if (permission.shouldShowRequestPermissionRationale) {

                                   } else {

                                   }
                               }
                           }
                );
    }

    /**
     * 请求读写权限
     */
    private void getPermissions() {
        // Asks for storage alone; requestEach reports a result object that tells apart a grant, a
        // plain denial and a denial with "never ask again".
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                               @Override
                               public void accept(Permission permission) throws Exception {
                                   if (permission.granted) {
                                       // 获取SDK配置文件
                                       getConfig();

                                       // After a grant on this path the fallback waits 5000 ms,
                                       // not the 2000 ms used in onCreate.
                                       new Handler().postDelayed(new Runnable() {
                                           @Override
                                           public void run() {
                                               if (!showAd) {
                                                   toMainActivity();
                                               }
                                           }
                                       }, MS_IN_FUTURE);

                                   } else if (permission.shouldShowRequestPermissionRationale) {
                                       // Denied permission without ask never again
                                       shouldShowRequest = true;
                                       permissionDialog();
                                   } else {
                                       // Denied permission with ask never again
                                       // Need to go to the settings
                                       shouldShowRequest = false;
                                       permissionDialog();
                                   }
                               }
                           }
                );
    }

    /**
     * 显示权限提示框
     */
    private void permissionDialog() {
        // Both buttons behave the same. Example: after a denial with "never ask again",
        // shouldShowRequest is false, so either button opens settings and finishes this screen.
        dialog = new ConfirmDialog(mActivity, "权限被拒绝，请在设置里面开启[读写手机存储]权限，若无相应权限会影响使用", "授权", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_cancel:
                        if (shouldShowRequest) {
                            getPermissions();
                        } else {
                            JumpPermissionManagement.GoToSetting(mActivity);
                            TransitionActivity.this.finish();
                        }

                        break;
                    case R.id.btn_commit:
                        if (shouldShowRequest) {
                            getPermissions();
                        } else {
                            JumpPermissionManagement.GoToSetting(mActivity);
                            TransitionActivity.this.finish();
                        }
                        break;
                }
                // The dialog closes after either button, whichever branch ran.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 显示顶部进度条
     */
    private void initTopProgressBar() {
        // The bar starts full at 100 and falls linearly to 0 over 5000 ms; for example it shows 50
        // after 2500 ms.
        flCountDown.setVisibility(View.VISIBLE);
        pbCountDown.setMax(MAX_PROGRESS);
        pbCountDown.setProgress(MAX_PROGRESS);
        objectAnimatorTop = ObjectAnimator.
                ofInt(pbCountDown, PROGRESS_PROPERTY, 0).
                setDuration(MS_IN_FUTURE);
        objectAnimatorTop.setInterpolator(new LinearInterpolator());
        objectAnimatorTop.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int remainingProgress = (int) valueAnimator.getAnimatedValue();
                // The listener fires on every frame; the value reaches 0 only on the last one,
                // which then leaves the screen.
                if (remainingProgress == 0) {
                    toMainActivity();
                }
            }
        });
        objectAnimatorTop.start();
    }


    /**
     * 转场动画处理
     */
    private void toMainActivity() {
        // Several paths can call this (the timers, the bar reaching zero, ad dismissal or failure,
        // the skip tap), so only the first one acts.
        if (isIn) {
            return;
        }
        if (!isShow) {
            startActivity(new Intent(TransitionActivity.this, IndexActivity.class));
            overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
        }
        // Finishes even when IndexActivity is not started, returning to whatever screen opened
        // this one.
        finish();
        isIn = true;
    }


    @OnClick(R.id.fl_count_down)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_count_down:
                // Skipping is allowed only while canClose is true.
                if (canClose) {
                    toMainActivity();
                }
                break;
        }
    }

    /**
     * 拉取开屏广告
     *
     * @param activity
     * @param adContainer
     * @param skipContainer
     * @param appId
     * @param posId
     * @param adListener
     * @param fetchDelay
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // Builds the splash ad with adListener; that listener's callbacks below decide when to
        // leave.
        splashAD = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
    }


    @Override
    public void onADDismissed() {
        // The ad closing moves on to the main screen.
        toMainActivity();
    }

    @Override
    public void onNoAD(AdError error) {
        // With no ad to show, the screen leaves right away instead of waiting for the timer.
        toMainActivity();
    }

    @Override
    public void onADPresent() {
        // Marks the ad as shown so the timer fallback holds off, and starts the 5-second bar that
        // leaves when it runs out.
        showAd = true;
        if (!canClose) {
            // With skipping disabled, the skip area stays in place but becomes invisible.
            flCountDown.setAlpha(0);
        }
        initTopProgressBar();
    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADTick(long l) {

    }

    @Override
    public void onADExposure() {

    }

    /**
     * 获取SDK配置文件
     */
    private void getConfig() {
        // Requests the config with type=Config; on success it stores the whole config as JSON
        // under Constant.CONFIG, which IndexActivity.initShare reads, plus the QQ group and number
        // as separate strings.
        OkGo.<BaseResponse<Config>>get(Constant.BASE_URL2)
                .params("type", "Config")
                .execute(new JsonCallback<BaseResponse<Config>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Config>> response) {
                        SPUtil.getInstance().putString(mActivity, Constant.CONFIG, GsonUtils.object2JsonStr(response.body().data));
                        SPUtil.getInstance().putString(mActivity, Constant.QGROUP, response.body().data.getConfig().getQq_qun());
                        SPUtil.getInstance().putString(mActivity, Constant.QQ, response.body().data.getConfig().getQq_num());
                    }

                    @Override
                    public void onError(Response<BaseResponse<Config>> response) {
                        // Failure stores nothing, so any config saved by an earlier run stays in
                        // place.
                        super.onError(response);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
