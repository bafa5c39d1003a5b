/*
 * Hosts the main screen: five tab fragments share one container, and a bottom row of five text
 * tabs picks which one is visible. Tab clicks and SelectTabEvent posts both go through selectTab,
 * which fixes the highlight and then calls setIndexSelected to hide the current fragment and show
 * or lazily add the new one. onCreate must bind views before initViews. It also reads the config
 * JSON stored in preferences to build one set of share parameters, which each ShareEvent offers
 * through a bottom dialog. Double-back exit and an update check run here too.
 */
package cn.norterex.fanpic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.update.UpdateAppManager;
import cn.norterex.core.update.utils.UpdateHttpUtil;
import cn.norterex.core.util.AppManager;
import cn.norterex.core.util.SPUtil;
import cn.norterex.core.util.ToastUtil;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.bean.Config;
import cn.norterex.fanpic.event.LogoutEvent;
import cn.norterex.fanpic.event.SelectTabEvent;
import cn.norterex.fanpic.event.ShareEvent;
import cn.norterex.fanpic.module.classify.ClassifyFragment;
import cn.norterex.fanpic.module.dynamic.WallpaperTabFragment;
import cn.norterex.fanpic.module.home.HomeFragment;
import cn.norterex.fanpic.module.lover.LoverFragment;
import cn.norterex.fanpic.module.me.MeFragment;
import cn.norterex.fanpic.util.CheckInstallUtils;
import cn.norterex.fanpic.util.GsonUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexActivity extends AppCompatActivity {

    /**
     * Tab fragments by position: 0 home, 1 lover, 2 wallpaper, 3 classify, 4 me. The numbers in
     * selectTab and in SelectTabEvent index into this array, so the order must stay in step with
     * them.
     */
    private Fragment[] mFragments;
    /**
     * Position in mFragments of the fragment now shown. It starts at 0, which matches the home
     * fragment that initViews adds directly.
     */
    private int mIndex;
    private Fragment homeFragment;
    private Fragment loveFragment;
    private Fragment dynamicFragment;
    private Fragment cateFragment;
    private Fragment profileFragment;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_lover)
    TextView tvLover;
    @BindView(R.id.tv_profile)
    TextView tvProfile;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.main_content)
    LinearLayout mainContent;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.tv_wallpaper)
    TextView tvWallpaper;
    /**
     * Built once by initShare and reused for every platform the share dialog offers.
     */
    private Platform.ShareParams sp;
    private BaseBottomDialog mShareDialog;
    /**
     * Time in milliseconds of the back press that last showed the exit hint; 0 means none yet.
     */
    private long firstTime = 0;
    /**
     * Attached to each platform before sharing; none of its callbacks act on the share result.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不恢复旧的 tab fragment: initViews 每次都新建五个 tab, 恢复的副本会与新的叠在一起
        super.onCreate(null);
        setContentView(R.layout.activity_index);

        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();

        // Subscribes the SelectTabEvent, LogoutEvent and ShareEvent handlers on the main thread;
        // onDestroy removes the registration.
        EventBus.getDefault().register(this);

        // Must come before initViews, which uses tvHome, and before any click can reach
        // onViewClicked.
        ButterKnife.bind(this);

        initViews();

        // Depends on a config JSON already saved under Constant.CONFIG; initShare reads it with no
        // check for absence.
        initShare();

        // Only ever writes true; nothing here clears the flag when the app is not installed.
        if (CheckInstallUtils.isWeixinAvilible(this)) {
            SPUtil.getInstance().putBoolean(this, "installWeixin", true);
        }

        checkUpdate();
    }

    /**
     * 初始化布局
     */
    private void initViews() {

        homeFragment = new HomeFragment();
        loveFragment = new LoverFragment();
        dynamicFragment = new WallpaperTabFragment();
        cateFragment = new ClassifyFragment();
        profileFragment = new MeFragment();
        mFragments = new Fragment[]{homeFragment, loveFragment, dynamicFragment, cateFragment, profileFragment};

        // Home is added by hand because the next call returns at once: mIndex is already 0, so
        // setIndexSelected(0) does nothing.
        getSupportFragmentManager().beginTransaction().add(R.id.content, homeFragment).commit();
        setIndexSelected(0);
        // Only the home tab starts highlighted; the others keep their default unselected state.
        tvHome.setSelected(true);
    }

    /**
     * 重置导航按钮
     */
    private void selected() {
        // Clears every tab highlight so the caller can mark exactly one.
        tvHome.setSelected(false);
        tvCategory.setSelected(false);
        tvLover.setSelected(false);
        tvWallpaper.setSelected(false);
        tvProfile.setSelected(false);
    }

    /**
     * 设置当前选中导航栏
     *
     * @param index
     */
    private void setIndexSelected(int index) {
        // Tapping the tab that is already shown leaves the fragments untouched.
        if (mIndex == index) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // 隐藏当前的
        ft.hide(mFragments[mIndex]);
        // 判断需要显示的是否已经被添加
        if (!mFragments[index].isAdded()) {
            // A fragment is added on its first visit only; afterwards it is just hidden and shown,
            // so each tab keeps its state while others are in front.
            ft.add(R.id.content, mFragments[index]).show(mFragments[index]);
        } else {
            ft.show(mFragments[index]);
        }
        // Allows the switch even after the activity has saved its state (for example when an event
        // arrives late) instead of throwing; that state may then be lost.
        ft.commitAllowingStateLoss();
        mIndex = index;

    }


    @OnClick({R.id.tv_home, R.id.tv_category, R.id.tv_lover, R.id.tv_wallpaper, R.id.tv_profile})
    public void onViewClicked(View view) {
        // Maps each view to its array position, which differs from the on-screen order: category
        // is 3, lover 1, wallpaper 2.
        switch (view.getId()) {
            case R.id.tv_home:
                selectTab(0);
                break;
            case R.id.tv_category:
                selectTab(3);
                break;
            case R.id.tv_lover:
                selectTab(1);
                break;
            case R.id.tv_wallpaper:
                selectTab(2);
                break;
            case R.id.tv_profile:
                selectTab(4);
                break;
        }
    }

    /**
     * Each case clears all highlights, marks its own tab and switches the fragment. An index
     * outside 0 to 4 changes nothing.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                selected();
                tvHome.setSelected(true);
                setIndexSelected(0);
                break;
            case 1:
                selected();
                tvLover.setSelected(true);
                setIndexSelected(1);
                break;
            case 2:
                selected();
                tvWallpaper.setSelected(true);
                setIndexSelected(2);
                break;
            case 3:
                selected();
                tvCategory.setSelected(true);
                setIndexSelected(3);
                break;
            case 4:
                selected();
                tvProfile.setSelected(true);
                setIndexSelected(4);
                break;
        }
    }

    /**
     * 再按一次退出APP
     *
     * @param keyCode 键码
     * @param event   事件
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Two back presses within 2000 ms exit. Example: a press at 10000 ms with firstTime 0
        // gives 10000 > 2000, so the hint shows and firstTime becomes 10000; a press at 11500
        // gives 1500, so the app exits.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                firstTime = secondTime;
                ToastUtil.show(IndexActivity.this, "再按一次退出程序");
                // Returning true consumes the key, so the first press does not close the activity.
                return true;
            } else {
                //完全退出应用
                AppManager.getAppManager().AppExit(this);
                this.finish();
                return true;
            }
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectTabEvent(SelectTabEvent event) {
        selectTab(event.getIndex());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogoutEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化分享内容
     */
    private void initShare() {
        // Rebuilds the Config object from the JSON string saved in preferences.
        Config config = GsonUtils.convertEntity(SPUtil.getInstance().getString(this, Constant.CONFIG), Config.class);
        sp = new Platform.ShareParams();
        // share_type 1 shares a web page; any other value shares an image.
        if (config.getConfig().getShare_type() == 1) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        } else {
            sp.setShareType(Platform.SHARE_IMAGE);
        }
        // The same share URL fills the title link, the page link and the site link, and the title
        // also serves as the body text.
        sp.setImageUrl(config.getConfig().getShare_image());
        sp.setTitle(config.getConfig().getShare_title());
        sp.setTitleUrl(config.getConfig().getShare_url());
        sp.setText(config.getConfig().getShare_title());
        sp.setUrl(config.getConfig().getShare_url());
        sp.setSite(getResources().getString(R.string.app_name));
        sp.setSiteUrl(config.getConfig().getShare_url());
    }

    /**
     * 显示分享弹窗
     *
     * @param event 分享事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(ShareEvent event) {

        // A new dialog is built for each event; mShareDialog keeps the latest one so the button
        // handlers can dismiss it.
        mShareDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        // Each platform button looks up its platform, attaches the common
                        // listener, shares sp, then closes the dialog.
                        v.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                                wechat.setPlatformActionListener(platformActionListener);
                                wechat.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_wechat_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                                moments.setPlatformActionListener(platformActionListener);
                                moments.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                qq.setPlatformActionListener(platformActionListener);
                                qq.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_qzone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Platform zone = ShareSDK.getPlatform(QZone.NAME);
                                zone.setPlatformActionListener(platformActionListener);
                                zone.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        // Cancel only closes the dialog without sharing.
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mShareDialog.dismiss();
                            }
                        });
                    }
                })
                .setLayoutRes(R.layout.dialog_share)
                .setDimAmount(0.1f)
                .setCancelOutside(false)
                .setTag("BottomDialog")
                .show();
    }

    /**
     * 检查是否有新版本
     */
    private void checkUpdate() {
        // Hands update checking to UpdateAppManager with BASE_URL2 as the endpoint and
        // UpdateHttpUtil for requests; what follows happens inside that manager.
        new UpdateAppManager
                .Builder()
                .setActivity(this)
                .setUpdateUrl(Constant.BASE_URL2)
                .setHttpManager(new UpdateHttpUtil())
                .build()
                .update();
    }

}
