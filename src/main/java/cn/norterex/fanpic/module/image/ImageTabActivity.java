/*
 * Shows one swipeable image page per category passed in the launching Intent, under a title taken
 * from the "name" extra, and opens a share sheet when a page asks for one. onCreate turns each
 * Classify into a tab title and an ImagesFragment that carries the category id and the page name.
 * It hands both lists to TabAdapter and selects the starting tab. initShare fills a single
 * ShareParams from the stored app config. shareEvent is called through EventBus on the main thread
 * and shows a bottom dialog that sends those params to the chosen platform, and onDestroy undoes
 * the bus registration made in onCreate.
 */
package cn.norterex.fanpic.module.image;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.adapter.TabAdapter;
import cn.norterex.fanpic.base.BaseActivity;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.bean.Config;
import cn.norterex.fanpic.event.TabShareEvent;
import cn.norterex.fanpic.module.classify.bean.Classify;
import cn.norterex.fanpic.util.GsonUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageTabActivity extends BaseActivity {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<Classify> classifies = new ArrayList<>();

    private TabAdapter tabAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();
    private String name;
    private int position;//当前展示的tab
    private BaseBottomDialog mShareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_tab);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        name = getIntent().getStringExtra("name");
        tvPageName.setText(name);
        // The "types" extra must be present and hold a Serializable List of Classify: the cast is
        // unchecked and the loop below reads classifies without a null check.
        classifies = (List<Classify>) getIntent().getSerializableExtra("types");
        position = getIntent().getIntExtra("position", 0);
        // Index i of tabNames and of fragments belongs to the same category. For example, three
        // categories give three tabs and three fragments in the same order, and each fragment
        // reads its id and name arguments in its own onCreate.
        for (int i = 0; i < classifies.size(); i++) {
            tabNames.add(classifies.get(i).getSname());
            ImagesFragment fragment = new ImagesFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("id", classifies.get(i).getId());
            bundle.putString("name", name);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), tabNames, fragments);
        // setupWithViewPager runs before setAdapter because TabLayout follows the pager's adapter
        // changes. The tabs are therefore built from the adapter's titles as soon as setAdapter
        // runs, and they exist when getTabAt is called below.
        tablayout.setupWithViewPager(viewpager);
        viewpager.setAdapter(adapter);
        // position must be lower than the number of categories, because getTabAt returns null for
        // an index with no tab. Selecting the tab also moves the pager to that page.
        tablayout.getTabAt(position).select();
        viewpager.setOffscreenPageLimit(1);

        // Runs once, so every share sends the config as it was read when the activity was created.
        initShare();
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Built once by initShare and reused unchanged for all four platforms in shareEvent.
     */
    private Platform.ShareParams sp;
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

    /**
     * 初始化分享
     */
    private void initShare() {
        // The config is parsed from the JSON string saved under Constant.CONFIG, and getConfig()
        // is dereferenced directly, so that entry must be stored before this activity starts.
        Config config = GsonUtils.convertEntity(SPUtil.getInstance().getString(this, Constant.CONFIG), Config.class);
        sp = new Platform.ShareParams();
        // A share_type of 1 shares a web page; any other value, for example 0 or 2, shares an
        // image.
        sp.setShareType(config.getConfig().getShare_type() == 1 ? Platform.SHARE_WEBPAGE : Platform.SHARE_IMAGE);
        sp.setImageUrl(config.getConfig().getShare_image());
        // The share title also serves as the body text, and share_url fills the title link, the
        // main link and the site link.
        sp.setTitle(config.getConfig().getShare_title());
        sp.setTitleUrl(config.getConfig().getShare_url());
        sp.setText(config.getConfig().getShare_title());
        sp.setUrl(config.getConfig().getShare_url());
        sp.setSite(getResources().getString(R.string.app_name));
        sp.setSiteUrl(config.getConfig().getShare_url());
    }

    /**
     * ImagesFragment posts TabShareEvent from its share button. Each event builds and shows a new
     * dialog, and its handlers dismiss it through mShareDialog, which refers to the latest dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(TabShareEvent e) {
        mShareDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        // Each platform button looks up its platform, attaches the shared
                        // listener, sends sp and closes the dialog; only the platform differs
                        // between the four handlers.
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
                                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                                wechatMoments.setPlatformActionListener(platformActionListener);
                                wechatMoments.share(sp);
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
                                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                                qzone.setPlatformActionListener(platformActionListener);
                                qzone.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        // Cancel only closes the dialog. setCancelOutside(false) below means a tap
                        // outside the dialog does not close it.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once unregistered, the bus no longer calls shareEvent on this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
