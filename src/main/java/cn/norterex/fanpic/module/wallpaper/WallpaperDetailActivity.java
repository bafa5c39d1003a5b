/*
 * Shows a swipeable pager of wallpaper images passed in through the launching Intent, with actions
 * for the image on screen: set it as wallpaper, download it, share it, favourite it, open a WeChat
 * mini program with it, or return home. mposition holds the current page, and every click handler
 * and network callback reads wallpapers.get(mposition), so they all share that index along with
 * isLove and the heart icon. Favourite state is requested from Constant.BASE_URL2 on page changes,
 * by numeric id when it is positive and by image URL otherwise. Saved files are tracked in a
 * DownloadRecord table so that repeated saves reuse the local file. EventBus events close the
 * screen or toggle the toolbar, and the subscription runs from onCreate to onDestroy.
 */
package cn.norterex.fanpic.module.wallpaper;

import android.Manifest;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.okgo.callback.BitmapDialogCallback;
import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.core.util.SPUtil;
import cn.norterex.core.util.ToastUtil;
import cn.norterex.core.widget.LoadDialog;
import cn.norterex.fanpic.IndexActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseApp;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.event.CloseWallpaperDetailEvent;
import cn.norterex.fanpic.event.ImageClickEvent;
import cn.norterex.fanpic.event.SelectTabEvent;
import cn.norterex.fanpic.greendao.DownloadRecord;
import cn.norterex.fanpic.greendao.DownloadRecordDao;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.me.LoginActivity;
import cn.norterex.fanpic.module.wallpaper.adapter.WallpaperDetailAdapter;
import cn.norterex.fanpic.util.GsonUtils;
import cn.norterex.fanpic.util.ImageLoader;
import cn.norterex.fanpic.util.SaveImgUtils;
import cn.norterex.fanpic.util.wallpaperlib.SetWallpaper;
import cn.norterex.fanpic.util.wallpaperlib.util.RomUtil;
import cn.norterex.fanpic.widget.NiceImageView;
import cn.norterex.fanpic.widget.ViewPage;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.apkfuns.logutils.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallpaperDetailActivity extends AppCompatActivity {

    @BindView(R.id.pager)
    ViewPage pager;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.iv_customization)
    NiceImageView ivCustomization;
    @BindView(R.id.ll_customization)
    LinearLayout llCustomization;

    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_tools)
    LinearLayout llTools;
    @BindView(R.id.rl_tools)
    RelativeLayout rlTools;
    @BindView(R.id.iv_love)
    ImageView ivLove;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;

    /**
     * Kept in fields so that their own button listeners can dismiss them; share() and the
     * set-wallpaper click build a new dialog each time and overwrite the field.
     */
    private BaseBottomDialog mShareDialog, mSetupDialog;

    private Activity mActivity;

    /**
     * Progress dialog shown while a share is in progress; only platformActionListener closes it,
     * on complete, error or cancel.
     */
    private LoadDialog dialog;

    /**
     * Assigned in onCreate. downLoad queries it directly, so it must be set before any click can
     * reach downLoad.
     */
    private DownloadRecordDao downloadRecordDao;
    private List<Image> wallpapers = new ArrayList<>();
    /**
     * Index of the page on screen. It starts at the Intent's "position" extra and onPageSelected
     * updates it. Async callbacks read it when they run, not when the request was made.
     */
    private int mposition = 0;
    /**
     * Whether the current image is favourited. It is cleared on every page change, set true by
     * successful checkLove/checkLove2 responses, and flipped by love()/love2().
     */
    private boolean isLove = false;
    private WallpaperDetailAdapter mAdapter;

    /**
     * Reused for every share; share() overwrites the share type and image URL each time before a
     * platform is picked.
     */
    private Platform.ShareParams sp;

    /**
     * Passed to SetWallpaper.setWallpaper as its authority argument, together with the local file
     * path.
     */
    private final String APP_AUTHORITY = "com.jxqldtbiyjz.provider";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mActivity = this;

        sp = new Platform.ShareParams();

        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init();

        dialog = new LoadDialog(mActivity, true, "分享中...");
        // The caller must put a serializable List<Image> under "wallpaper" and an index under
        // "position". If the list is missing or the index is out of range, the get() calls just
        // below throw.
        wallpapers = (List<Image>) getIntent().getSerializableExtra("wallpaper");
        mposition = getIntent().getIntExtra("position", 0);
        // Asks for the favourite state of the starting image by id before the pager is attached.
        // The icon turns red only if that request succeeds.
        checkLove();
        // 没有 id 的图按地址查
        if (wallpapers.get(mposition).getId() <= 0) {
            checkLove2();
        }

        mAdapter = new WallpaperDetailAdapter(getSupportFragmentManager(), wallpapers);
        pager.setAdapter(mAdapter);
        //小于offscreenPageLimit的界面不会调起初始化，有利于实现懒加载
        pager.setOffscreenPageLimit(1);
        // Each page change resets the favourite state, re-queries it for the new image, updates
        // the shaking thumbnail and shows the toolbar again.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                mposition = i;
                // Clearing the flag and the icon first stops the previous page's red heart from
                // showing while the new check is still pending.
                isLove = false;
                ivLove.setImageResource(R.mipmap.ic_love);
                if (wallpapers.get(i).getId() > 0) {
                    checkLove();
                } else {
                    checkLove2();
                }
                ImageLoader.show(mActivity, wallpapers.get(mposition).getThumbimage(), ivCustomization);
                // Brings the toolbar back even if a tap (imageClickEvent) had hidden it on the
                // previous page.
                rlTools.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Moves to the starting index only after the listener is attached, so the page-change
        // logic above can react to it.
        pager.setCurrentItem(mposition);

        downloadRecordDao = BaseApp.getApplication().getDaoSession().getDownloadRecordDao();

        // When the installWeixin preference is not true, the home button and its dividers are
        // shown and the customization entry is hidden, swapping which of view1 and view2 is
        // visible.
        if (!SPUtil.getInstance().getBoolean(mActivity, "installWeixin")) {
            llHome.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            line3.setVisibility(View.VISIBLE);
            llCustomization.setVisibility(View.GONE);
        }

        // Starts an endless wobble on the customization icon. A shake factor of 2 gives swings of
        // ±6 degrees per cycle.
        ObjectAnimator a = tada(ivCustomization, 2f);
        a.setRepeatCount(ObjectAnimator.INFINITE);
        a.start();
    }

    /**
     * Bound with the other views by ButterKnife.bind in onCreate even though they are declared
     * below it; they are used only in the installWeixin branch.
     */
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;

    /**
     * Builds a one-second rotation wobble. Keyframes at each tenth of the duration alternate
     * between -3 and +3 times shakeFactor degrees, starting and ending at 0. With shakeFactor 2
     * the angles are 0, -6, -6, 6, -6, 6, -6, 6, -6, 6, 0, one every 100 ms. The caller sets the
     * repeat count and calls start.
     */
    public static ObjectAnimator tada(View view, float shakeFactor) {
        Keyframe kf0 = Keyframe.ofFloat(0, 0);
        Keyframe kf1 = Keyframe.ofFloat(.1f, -3 * shakeFactor);
        Keyframe kf2 = Keyframe.ofFloat(.2f, -3 * shakeFactor);
        Keyframe kf3 = Keyframe.ofFloat(.3f, 3 * shakeFactor);
        Keyframe kf4 = Keyframe.ofFloat(.4f, -3 * shakeFactor);
        Keyframe kf5 = Keyframe.ofFloat(.5f, 3 * shakeFactor);
        Keyframe kf6 = Keyframe.ofFloat(.6f, -3 * shakeFactor);
        Keyframe kf7 = Keyframe.ofFloat(.7f, 3 * shakeFactor);
        Keyframe kf8 = Keyframe.ofFloat(.8f, -3 * shakeFactor);
        Keyframe kf9 = Keyframe.ofFloat(.9f, 3 * shakeFactor);
        Keyframe kf10 = Keyframe.ofFloat(1, 0);

        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, kf0, kf1, kf2, kf3, kf4,
                kf5, kf6, kf7, kf8, kf9, kf10);
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhRotation).setDuration(1000);
    }

    /**
     * Any post of CloseWallpaperDetailEvent finishes this screen; it is delivered on the main
     * thread because views may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeEvent(final CloseWallpaperDetailEvent event) {
        finish();
    }

    /**
     * Each ImageClickEvent flips the toolbar between shown and hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageClickEvent(final ImageClickEvent event) {
        if (rlTools.getVisibility() == View.VISIBLE) {
            rlTools.setVisibility(View.GONE);
        } else {
            rlTools.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, the bus would keep a reference to
        // this finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A single handler for every bound button. Each branch works on the image at mposition.
     */
    @OnClick({R.id.iv_set_wallpaper, R.id.iv_share, R.id.ll_collect, R.id.ll_download, R.id.ll_share, R.id.iv_back,
            R.id.ll_home, R.id.ll_customization})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_set_wallpaper:
                // Devices matched by these two RomUtil checks save the file first and hand its
                // path to SetWallpaper. Any other device gets a bottom sheet to choose lock
                // screen, home screen or both.
                if (RomUtil.isHuaweiRom() || RomUtil.isMiuiRom()) {
                    downLoad(1);
                } else {
                    mSetupDialog =
                            BottomDialog.create(getSupportFragmentManager()).setLayoutRes(R.layout.popup_setup_image)
                                    .setViewListener(new BottomDialog.ViewListener() {
                                        @Override
                                        public void bindView(View view) {
                                            view.findViewById(R.id.tv_lock).setOnClickListener(
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // Codes passed to setMainBg: 1 is lock screen, 2 is
                                                            // home screen, 3 is both.
                                                            setMainBg(1);
                                                            mSetupDialog.dismiss();
                                                        }
                                                    });
                                            view.findViewById(R.id.tv_main).setOnClickListener(
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            setMainBg(2);
                                                            mSetupDialog.dismiss();
                                                        }
                                                    });
                                            view.findViewById(R.id.tv_all).setOnClickListener(
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            setMainBg(3);
                                                            mSetupDialog.dismiss();
                                                        }
                                                    });
                                            view.findViewById(R.id.tv_cancel).setOnClickListener(
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            mSetupDialog.dismiss();
                                                        }
                                                    });
                                        }
                                    }).setDimAmount(0.1f).setCancelOutside(false).setTag("SetupDialog").show();
                }
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.ll_download:
                // requestEach emits one Permission per requested name. Only a grant leads to
                // downLoad(0), which saves without setting a wallpaper; both denial paths show the
                // same message.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            downLoad(0);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtil.snackbar(llTools, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                        } else {
                            ToastUtil.snackbar(llTools, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                        }
                    }
                });
                break;
            case R.id.ll_collect:
                // checkLogin has already opened the login screen when it returns true, so a
                // guest's click ends here.
                if (checkLogin()) {
                    return;
                }
                // Images with a positive id use the id-based favourite endpoint; the others are
                // keyed by their full image URL.
                if (wallpapers.get(mposition).getId() > 0) {
                    love();
                } else {
                    love2();
                }
                break;
            case R.id.ll_customization:
                //启动微信小程序
                String url = URLEncoder.encode(wallpapers.get(mposition).getImageurl());
                String appId = Constant.WEIXIN_APP_ID; // 填应用AppId
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, appId);

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = Constant.WEIXIN_ORIGINAL_ID; // 填小程序原始id
                // The t parameter carries Date.toString() of the click, so every launch sends a
                // distinct path.
                req.path = "pages/index/index?action=customized&image=" + url + "&t=" + new Date();
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开
                // 开发版，体验版和正式版
                api.sendReq(req);
                break;
            case R.id.ll_home:
                // Tab 0 is posted before IndexActivity starts, so any subscriber already listening
                // switches to that tab.
                EventBus.getDefault().post(new SelectTabEvent(0));
                startActivity(new Intent(mActivity, IndexActivity.class));
                break;
        }
    }

    /**
     * Fills the shared ShareParams with the current image URL and shows a bottom sheet of four
     * ShareSDK platforms. Each platform button shows the progress dialog, attaches
     * platformActionListener, calls share and closes the sheet.
     */
    private void share() {
        sp.setShareType(Platform.SHARE_IMAGE);//图片类型
        sp.setImageUrl(wallpapers.get(mposition).getImageurl());
        mShareDialog = BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View view) {
                view.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.show();
                        Platform plat_wechat = ShareSDK.getPlatform(Wechat.NAME);
                        plat_wechat.setPlatformActionListener(platformActionListener);
                        plat_wechat.share(sp);
                        mShareDialog.dismiss();
                    }
                });
                view.findViewById(R.id.ll_wechat_friend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.show();
                        Platform plat_wechat_friend = ShareSDK.getPlatform(WechatMoments.NAME);
                        plat_wechat_friend.setPlatformActionListener(platformActionListener);
                        plat_wechat_friend.share(sp);
                        mShareDialog.dismiss();
                    }
                });
                view.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.show();
                        Platform plat_qq = ShareSDK.getPlatform(QQ.NAME);
                        plat_qq.setPlatformActionListener(platformActionListener);
                        plat_qq.share(sp);
                        mShareDialog.dismiss();
                    }
                });
                view.findViewById(R.id.ll_qzone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.show();
                        Platform plat_qzone = ShareSDK.getPlatform(QZone.NAME);
                        plat_qzone.setPlatformActionListener(platformActionListener);
                        plat_qzone.share(sp);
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
        }).setLayoutRes(R.layout.dialog_share).setDimAmount(0.1f).setCancelOutside(false).setTag("BottomDialog").show();
    }

    /**
     * Shared by all four platforms; each outcome closes the progress dialog and shows a message on
     * the toolbar.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            dialog.dismiss();
            ToastUtil.snackbar(llTools, "分享成功，么么哒~");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            dialog.dismiss();
            ToastUtil.snackbar(llTools, "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            dialog.dismiss();
            ToastUtil.snackbar(llTools, "取消分享");
        }
    };

    /**
     * type 0 only saves the image and shows a message, and type 1 also sets it as wallpaper
     * through SetWallpaper. A saved record with the same image URL and type 1 is looked up first;
     * if its file still exists, no download happens.
     */
    public void downLoad(final int type) {
        //查询数据库里面是否有此图片
        final List<DownloadRecord> downloadRecords =
                downloadRecordDao.queryBuilder().where(DownloadRecordDao.Properties.Imageurl.eq(
                        wallpapers.get(mposition).getImageurl())).where(DownloadRecordDao.Properties.Type.eq(1)).list();
        // Only the first matching record is checked. If its file is gone, the code falls through
        // to a download, and that same record is updated below.
        if (downloadRecords.size() > 0) {
            DownloadRecord record = downloadRecords.get(0);
            File file = new File(record.getLocalPath());
            LogUtils.e(record.getLocalPath());
            if (file.exists()) {
                // Refreshes the media index for the existing path before using it, in the same way
                // as for a new save.
                SaveImgUtils.refreshPath(mActivity, record.getLocalPath());
                if (type == 1) {
                    SetWallpaper.setWallpaper(mActivity, record.getLocalPath(), APP_AUTHORITY);
                } else {
                    ToastUtil.snackbar(llTools, "壁纸保存成功~");
                }
                return;
            }
        }

        //本地无可用文件，进行下载
        OkGo.get(wallpapers.get(mposition).getImageurl()).execute(new BitmapDialogCallback(mActivity) {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                // Runs when the response arrives. Every field is read through mposition at that
                // moment, so it describes the page on screen then.
                String imgPath = SaveImgUtils.saveImage(mActivity, response.body(), "head", wallpapers.get(mposition).getImageurl());
                if (!imgPath.equals("")) {
                    //保存图片成功
                    DownloadRecord downloadRecord = new DownloadRecord();
                    // Reusing the record found earlier keeps its key, so insertOrReplace
                    // overwrites that row instead of adding a second one for the same URL; its
                    // type and resourceId stay as stored.
                    if (downloadRecords.size() > 0) {
                        downloadRecord = downloadRecords.get(0);
                    } else {
                        downloadRecord.setType(1);
                        downloadRecord.setResourceId(wallpapers.get(mposition).getId());
                    }
                    downloadRecord.setUrl(wallpapers.get(mposition).getThumbimage());
                    downloadRecord.setLocalPath(imgPath);
                    downloadRecord.setCreateTime(System.currentTimeMillis());
                    downloadRecord.setImageurl(wallpapers.get(mposition).getImageurl());
                    downloadRecord.setTitle(wallpapers.get(mposition).getTitle());
                    downloadRecord.setTag(wallpapers.get(mposition).getTag());
                    downloadRecord.setUid(wallpapers.get(mposition).getUid());
                    downloadRecord.setNick(wallpapers.get(mposition).getNick());
                    downloadRecord.setHeadimg(wallpapers.get(mposition).getHeadimg());
                    downloadRecordDao.insertOrReplace(downloadRecord);
                    if (type == 1) {
                        SetWallpaper.setWallpaper(mActivity, imgPath, APP_AUTHORITY);
                    } else {
                        ToastUtil.snackbar(llTools, "壁纸保存成功~");
                    }
                } else {
                    ToastUtil.snackbar(llTools, "图片保存失败");
                }
            }

            @Override
            public void onError(Response<Bitmap> response) {
                super.onError(response);
                ToastUtil.snackbar(llTools, "图片保存失败");
            }
        });
    }

    /**
     * Sends AddFavorite with stype 2, the uid and the image id. A response code of 1 is shown as
     * favourited and any other code as removed. An empty body changes nothing.
     */
    public void love() {
        OkGo.<String>get(Constant.BASE_URL2).params("type", "AddFavorite").params(
                "stype", 2).params("uid", getUid()).params("paraid", wallpapers.get(mposition).getId()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.body().length() > 0) {
                    BaseResponse baseResponse = GsonUtils.convertEntity(response.body(), BaseResponse.class);
                    if (baseResponse.code == 1) {
                        ivLove.setImageResource(R.mipmap.ic_love_red);
                        ToastUtil.show(mActivity, "收藏成功");
                    } else {
                        ivLove.setImageResource(R.mipmap.ic_love);
                        ToastUtil.show(mActivity, "取消收藏成功");
                    }
                    // The flag flips on every non-empty body, whichever icon was set above.
                    isLove = !isLove;
                }
            }
        });
    }

    /**
     * URL-keyed counterpart of love(). The new state comes only from flipping isLove, so it relies
     * on checkLove2 having set the flag for this page.
     */
    public void love2() {
        OkGo.<BaseResponse<Object>>get(Constant.BASE_URL2).params(
                "type", "AddFavoriteImg").params("stype", 2).params("uid", getUid()).params("path",
                wallpapers.get(mposition).getImageurl()).execute(new JsonCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {
                isLove = !isLove;
                if (isLove) {
                    ivLove.setImageResource(R.mipmap.ic_love_red);
                    ToastUtil.show(mActivity, "收藏成功");
                } else {
                    ivLove.setImageResource(R.mipmap.ic_love);
                    ToastUtil.show(mActivity, "取消收藏成功");
                }
            }
        });
    }

    /**
     * Any response that JsonCallback passes to onSuccess is read as favourited. A failure leaves
     * isLove false and keeps the grey icon set by the page change.
     */
    public void checkLove() {
        OkGo.<BaseResponse<Object>>get(Constant.BASE_URL2).params(
                "type", "CheckFavorite").params("stype", 2).params("uid", getUid()).params("paraid",
                wallpapers.get(mposition).getId()).execute(new JsonCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {
                isLove = true;
                ivLove.setImageResource(R.mipmap.ic_love_red);
            }
        });
    }

    /**
     * Same as checkLove but keyed by image URL, and sent without the stype parameter.
     */
    public void checkLove2() {
        OkGo.<BaseResponse<Object>>get(Constant.BASE_URL2).params(
                "type", "CheckFavoriteImg").params("uid", getUid()).params("path",
                wallpapers.get(mposition).getImageurl()).execute(new JsonCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {
                isLove = true;
                ivLove.setImageResource(R.mipmap.ic_love_red);
            }
        });
    }

    /**
     * Downloads the full image as a Bitmap and applies it. Type 1 sets the lock screen, 2 the home
     * screen, and any other value (the dialog sends 3) both. From Android 7.0 the flag form of
     * setBitmap is used; older versions call the two helpers below. An IOException is only
     * printed, and the user sees no message.
     */
    private void setMainBg(final int type) {
        OkGo.get(wallpapers.get(mposition).getImageurl()).execute(new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                Bitmap bm = response.body();
                try {
                    WallpaperManager manager = WallpaperManager.getInstance(mActivity);
                    if (manager != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //android 7.0以上系统提供setBitmap方法设置锁屏壁纸
                            if (type == 1) {
                                manager.setBitmap(bm, null, true,
                                        WallpaperManager.FLAG_LOCK);
                                ToastUtil.snackbar(llTools, "锁屏壁纸设置成功，快去看看吧~");
                            } else if (type == 2) {
                                manager.setBitmap(bm, null, true, WallpaperManager.FLAG_SYSTEM);
                                ToastUtil.snackbar(llTools, "主屏壁纸设置成功，快去看看吧~");
                            } else {
                                manager.setBitmap(bm, null, true,
                                        WallpaperManager.FLAG_LOCK);
                                manager.setBitmap(bm, null, true, WallpaperManager.FLAG_SYSTEM);
                                ToastUtil.snackbar(llTools, "锁屏壁纸和主屏壁纸设置成功，快去看看吧~");
                            }
                        } else {
                            if (type == 1) {
                                SetLockWallPaper(bm);
                            } else if (type == 2) {
                                SetWallPaper(bm);
                            } else {
                                SetLockWallPaper(bm);
                                SetWallPaper(bm);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 设置主屏壁纸
    public void SetWallPaper(Bitmap bm) {
        // Sets the home screen through the one-argument setBitmap; only setMainBg calls it, on
        // versions below Android 7.0.
        WallpaperManager manager = WallpaperManager.getInstance(this);
        try {
            manager.setBitmap(bm);
            ToastUtil.snackbar(llTools, "主屏壁纸设置成功，快去看看吧~");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 锁屏壁纸设置
    private void SetLockWallPaper(Bitmap bm) {
        // Catching Throwable covers a missing method, access errors and anything thrown by the
        // invoked call. None of them reach the user, and the success message shows only after
        // invoke returns.
        try {
            // 通过反射调用隐藏的锁屏壁纸接口
            WallpaperManager manager = WallpaperManager.getInstance(this);
            Method m = manager.getClass().getMethod("setBitmapToLockWallpaper", Bitmap.class);
            m.invoke(manager, bm);
            ToastUtil.snackbar(llTools, "锁屏壁纸设置成功，快去看看吧~");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查登录
     */
    public boolean checkLogin() {
        // A uid of "0", which getUid also returns when none is stored, marks a guest. The login
        // screen opens and true tells the caller to stop.
        if (getUid().equals("0")) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return true;
        } else {
            return false;
        }
    }

    public String getUid() {
        // Reads the user id from the preference store named Constant.USER_INFO, falling back to
        // "0". Every favourite request sends this value as uid.
        return SPUtil.getInstance(Constant.USER_INFO).getString(this, Constant.UID, "0");
    }
}
