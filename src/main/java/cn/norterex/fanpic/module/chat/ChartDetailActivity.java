/*
 * Shows one image full screen, taken from the intent's url extra, with tools around it: share to
 * four social platforms through ShareSDK, save to storage after a storage permission request, add
 * to the server-side favorites, and set as lock, home or both wallpapers. The url is read once in
 * onCreate and reused by the share, save, favorite and wallpaper actions, as is the image
 * ShareParams built there. Every tap arrives in onViewClicked through the ButterKnife binding,
 * which is why bind must run after setContentView. Network work goes through OkGo callbacks, and
 * results are reported as snackbars anchored on the tools bar.
 */
package cn.norterex.fanpic.module.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.okgo.callback.BitmapDialogCallback;
import cn.norterex.core.util.AppManager;
import cn.norterex.core.util.SPUtil;
import cn.norterex.core.util.ToastUtil;
import cn.norterex.core.widget.LoadDialog;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseApp;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.dialog.LoginDialog;
import cn.norterex.fanpic.greendao.DownloadRecordDao;
import cn.norterex.fanpic.util.ImageLoader;
import cn.norterex.fanpic.util.SaveImgUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wx.goodview.GoodView;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ChartDetailActivity extends AppCompatActivity{

    /**
     * Set to this in onCreate; the anonymous callbacks below use it as their Context.
     */
    public Activity mActivity;
    /**
     * Read from preferences in onCreate, defaulting to true when nothing is stored under the key.
     */
    private boolean showAd;
    private InterstitialAD iad;
    private String url;
    /**
     * Loading dialog shown when a share starts and dismissed by each callback of
     * platformActionListener.
     */
    private LoadDialog dialog;
    /**
     * Shown instead of adding a favorite when no user id is stored.
     */
    private LoginDialog loginDialog;
    private DownloadRecordDao downloadRecordDao;

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.ll_tools)
    LinearLayout llTools;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    /**
     * Both sheets are kept in fields so the button listeners inside bindView can dismiss the sheet
     * that contains them.
     */
    private BaseBottomDialog mSetupDialog;
    private BaseBottomDialog mShareDialog;
    /**
     * Built once in onCreate as an image share of url and passed unchanged to whichever platform
     * the user picks.
     */
    private Platform.ShareParams sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_detail);
        // The translucent status bar flag exists only from KitKat on, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must follow setContentView, because the binding looks up required views in the content
        // just set.
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        // Assigned before the LoadDialog and LoginDialog are constructed, since both receive it.
        mActivity = this;
        dialog = new LoadDialog(mActivity,true,"分享中...");
        loginDialog = new LoginDialog(mActivity);
        // Read once here; getStringExtra gives null when the intent has no url extra.
        url = getIntent().getStringExtra("url");
        ImageLoader.showBig(mActivity, url, ivImage);
        showAd = SPUtil.getInstance().getBoolean(mActivity, Constant.CHAT_BG_AD,true);
        sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageUrl(url);
        iad = new InterstitialAD(this, Constant.AD_APPID, "YOUR_INTERSTITIAL_POS_ID");
        // The listener shows the interstitial as soon as one is received; onNoAD does nothing, so
        // when no ad arrives the screen stays as it is.
        iad.setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onADReceive() {
                iad.show();
            }

            @Override
            public void onNoAD(AdError error) {

            }
        });
        downloadRecordDao = BaseApp.getApplication().getDaoSession().getDownloadRecordDao();
    }

    @OnClick({R.id.iv_back, R.id.ll_share, R.id.ll_download, R.id.iv_sub_btn, R.id.iv_image, R.id.ll_collect, R.id.ll_setup})
    public void onViewClicked(View view) {
        // The two share views fall through to the same share() call; any other id is ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                // Sends a synthetic BACK press so the activity handles it like the hardware key;
                // it runs on a new thread because Instrumentation's synchronous send waits for the
                // event to be handled and cannot be called from the main thread.
                new Thread(){
                    public void run() {
                        Instrumentation inst=new Instrumentation();
                        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                    }
                }.start();
                break;
            case R.id.iv_sub_btn:
            case R.id.ll_share:
                share();
                break;
            case R.id.iv_image:
                // Visibility of the tools bar decides the toggle, and both bars are always set
                // together, so they stay in step.
                if (llTools.getVisibility() == View.VISIBLE){
                    llTitleBar.setVisibility(View.GONE);
                    llTools.setVisibility(View.GONE);
                }else {
                    llTitleBar.setVisibility(View.VISIBLE);
                    llTools.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_download:
                RxPermissions mRxPermissions;
                //创建权限检测
                mRxPermissions = new RxPermissions(this);
                // requestEach emits one Permission result per requested permission, here just one;
                // only a grant starts the download, and both refusal cases, whether the system
                // would ask again or not, show the same snackbar.
                mRxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    downLoad(url);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    ToastUtil.snackbar(llTools, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                                } else {
                                    ToastUtil.snackbar(llTools, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                                }

                            }
                        });
                break;
            case R.id.ll_collect:
                // An empty stored user id is treated as not logged in: the login dialog opens and
                // love() is not called.
                String uid = SPUtil.getInstance(Constant.USER_INFO).getString(this,Constant.UID);
                if (uid.equals("")){
                    loginDialog.show();
                    return;
                }
                love();
                break;
            case R.id.ll_setup:
                // The three choices map to setMainBg codes 1 lock screen, 2 home screen and 3
                // both; each sheet closes as soon as the request starts, because setMainBg
                // finishes later in its network callback.
                mSetupDialog = BottomDialog.create(getSupportFragmentManager())
                        .setLayoutRes(R.layout.popup_setup_image) // dialog layout
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                v.findViewById(R.id.tv_lock).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        setMainBg(1);
                                        mSetupDialog.dismiss();
                                    }
                                });
                                v.findViewById(R.id.tv_main).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        setMainBg(2);
                                        mSetupDialog.dismiss();
                                    }
                                });
                                v.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        setMainBg(3);
                                        mSetupDialog.dismiss();
                                    }
                                });
                                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mSetupDialog.dismiss();
                                    }
                                });
                            }
                        })
                        // 后台是否变暗
                        .setDimAmount(0.1f)
                        // 点击外部是否关闭
                        .setCancelOutside(false)
                        .setTag("SetupDialog")
                        .show();
                break;
        }
    }

    /**
     * Opens a bottom sheet with four platform buttons; each button shows the loading dialog,
     * fetches its ShareSDK platform, attaches the shared listener before calling share so every
     * outcome reaches it, shares sp and closes the sheet.
     */
    private void share() {
        mShareDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        view.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                                wechat.setPlatformActionListener(platformActionListener);
                                wechat.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        view.findViewById(R.id.ll_wechat_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                Platform wechatFriend = ShareSDK.getPlatform(WechatMoments.NAME);
                                wechatFriend.setPlatformActionListener(platformActionListener);
                                wechatFriend.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        view.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                qq.setPlatformActionListener(platformActionListener);
                                qq.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        view.findViewById(R.id.ll_qzone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                Platform qqZone = ShareSDK.getPlatform(QZone.NAME);
                                qqZone.setPlatformActionListener(platformActionListener);
                                qqZone.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mShareDialog.dismiss();
                            }
                        });
                    }
                })
                .setLayoutRes(R.layout.dialog_share) // dialog layout
                // 后台是否变暗
                .setDimAmount(0.1f)
                // 点击外部是否关闭
                .setCancelOutside(false)
                .setTag("BottomDialog")
                .show();
    }

    /**
     * Downloads the bitmap at url again and applies it in onSuccess: type 1 sets the lock screen,
     * 2 the home screen, and any other value both. For example, type 3 on API 24 or later makes
     * two setBitmap calls, lock then system, and shows one snackbar; on API 23 it runs
     * SetLockWallPaper then SetWallPaper, and each shows its own snackbar.
     */
    private void setMainBg(final int type) {
        OkGo.<Bitmap>get(url).execute(new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                Bitmap bitmap = response.body();
                try
                {
                    WallpaperManager wm = WallpaperManager.getInstance(mActivity);
                    if(wm != null){
                        // The setBitmap overload with a crop hint, a backup flag and a
                        // which-wallpaper flag exists only from API 24 on; a null crop hint uses
                        // the whole bitmap.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (type == 1){
                                wm.setBitmap (bitmap,null, true, WallpaperManager.FLAG_LOCK);
                                ToastUtil.snackbar(llTools,"锁屏壁纸设置成功，快去看看吧~");
                            }else if (type == 2){
                                wm.setBitmap (bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                ToastUtil.snackbar(llTools,"主屏壁纸设置成功，快去看看吧~");
                            }else {
                                wm.setBitmap (bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                wm.setBitmap (bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                ToastUtil.snackbar(llTools,"锁屏壁纸和主屏壁纸设置成功，快去看看吧~");
                            }
                        }else {
                            if (type == 1){
                                SetLockWallPaper(bitmap);
                            }else if (type == 2){
                                SetWallPaper(bitmap);
                            }else {
                                SetLockWallPaper(bitmap);
                                SetWallPaper(bitmap);
                            }
                        }

                    }
                }
                catch (IOException ex)
                {
                    // Only the stack trace is printed; if the first of two setBitmap calls throws,
                    // the second is skipped and no snackbar appears.
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置壁纸
     * @param bitmap
     */
    public void SetWallPaper(Bitmap bitmap)
    {
        // Sets the home screen through the one-argument setBitmap; setMainBg uses it below API 24.
        WallpaperManager wm = WallpaperManager.getInstance(this);
        try
        {
            wm.setBitmap(bitmap);
            ToastUtil.snackbar(llTools,"主屏壁纸设置成功，快去看看吧~");
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 设置锁屏壁纸(原生态方法)
     * @param bitmap
     */
    private void SetLockWallPaper(Bitmap bitmap)
    {
        // Looks up a public method named setBitmapToLockWallpaper by reflection on the
        // WallpaperManager instance's class; catching Throwable covers a missing method as well as
        // failures inside it, and in either case no success snackbar is shown.
        try{
            WallpaperManager instance = WallpaperManager.getInstance(this);
            Method method = instance.getClass().getMethod("setBitmapToLockWallpaper", Bitmap.class);
            method.invoke(instance, bitmap);
            ToastUtil.snackbar(llTools,"锁屏壁纸设置成功，快去看看吧~");
        } catch(Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the url field; callers in this class pass the field itself.
     */
    public void downLoad(String url) {
        OkGo.<Bitmap>get(url)
                .execute(new BitmapDialogCallback(mActivity) {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        // SaveImgUtils returns the saved path, and an empty string is taken as
                        // failure, so the two snackbars depend only on that result.
                        String path = SaveImgUtils.saveImage(mActivity, response.body(), "chat", url);
                        if (!path.equals("")){
                            ToastUtil.snackbar(llTools,"保存成功，快去看看吧~");
                        } else{
                            ToastUtil.snackbar(llTools,"图片保存失败");
                        }
                    }

                    @Override
                    public void onError(Response<Bitmap> response) {
                        // The base callback's own error handling runs first, then the failure
                        // snackbar.
                        super.onError(response);
                        ToastUtil.snackbar(llTools,"图片保存失败");
                    }
                });
    }

    /**
     * Posts a favorite request for the current url with the stored user id; the caller has already
     * checked that the id is not empty.
     */
    public void love() {

        String uid = SPUtil.getInstance(Constant.USER_INFO).getString(this,Constant.UID);
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("parastr", url);
            json.put("stype", "chat");
            json.put("type", "Favorites_Add");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(Constant.BASE_URL)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Success is judged by exact equality with the server's success text: then
                        // a floating "+1" rises from the collect button; any other body, including
                        // error text, is shown as it is in a snackbar.
                        if (response.body().equals("收藏成功")){
                            GoodView mGoodView = new GoodView(mActivity);
                            mGoodView.setText("+1");
                            mGoodView.show(llCollect);
                            ToastUtil.snackbar(llTools,"图片收藏成功~");
                        }else{
                            ToastUtil.snackbar(llTools,response.body());
                        }
                    }
                });
    }

    /**
     * Shared by the four share buttons; every outcome dismisses the loading dialog, but only
     * completion shows a message, so errors and cancels close silently.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            dialog.dismiss();
            ToastUtil.snackbar(llTools,"分享成功，么么哒~");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            dialog.dismiss();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            dialog.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }
}
