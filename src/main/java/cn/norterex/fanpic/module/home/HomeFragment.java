/*
 * Builds the home screen from a single "HomePage" request: a banner carousel, two article images,
 * a nine-image grid, menu shortcuts, a top-right icon and a bottom ad icon, a notice marquee, and
 * a tab strip whose ViewPager holds one HomeSubFragment per tag. onCreateView binds the views,
 * sets up scrolling and then calls getData, whose success callback fills every section and keeps
 * the lists and beans that later clicks, refreshData and onResume read. Item taps go through
 * clickHandel, which picks a screen by link type, and through menuHandel for menu keys. A scroll
 * listener swaps between the inline tab bar and a pinned copy by comparing the inline bar's
 * position with toolBarPositionY, which is measured after layout.
 */
package cn.norterex.fanpic.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.norterex.core.banner.Banner;
import cn.norterex.core.banner.listener.OnBannerListener;
import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.core.page.LoadingLayout;
import cn.norterex.core.util.NetWorkUtils;
import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.BrowserActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.adapter.TabAdapter;
import cn.norterex.fanpic.base.BaseFragment;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.event.ShareEvent;
import cn.norterex.fanpic.event.ToTopEvent;
import cn.norterex.fanpic.module.album.AlbumActivity;
import cn.norterex.fanpic.module.album.AlbumDetailActivity;
import cn.norterex.fanpic.module.head.HeadActivity;
import cn.norterex.fanpic.module.home.bean.HomeBase;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.recommend.RecommendActivity;
import cn.norterex.fanpic.module.search.SearchActivity;
import cn.norterex.fanpic.module.wallpaper.WallpaperActivity;
import cn.norterex.fanpic.module.wallpaper.WallpaperDetailActivity;
import cn.norterex.fanpic.util.GlideImageLoader;
import cn.norterex.fanpic.util.GsonUtils;
import cn.norterex.fanpic.util.ImageLoader;
import cn.norterex.fanpic.util.MTools;
import cn.norterex.fanpic.util.ScreenUtil;
import cn.norterex.fanpic.widget.CornersLinearLayout;
import cn.norterex.fanpic.widget.JudgeNestedScrollView;
import cn.norterex.fanpic.widget.RecImageView;
import cn.norterex.fanpic.widget.UPMarqueeView;
import cn.norterex.fanpic.widget.nineView.ItemImageClickListener;
import cn.norterex.fanpic.widget.nineView.NineGridImageView;
import cn.norterex.fanpic.widget.nineView.NineGridImageViewAdapter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：首页
 */

public class HomeFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.b_banner)
    Banner bBanner;
    @BindView(R.id.riv_banner1)
    RecImageView rivBanner1;
    @BindView(R.id.riv_banner2)
    RecImageView rivBanner2;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.ngl_images)
    NineGridImageView nglImages;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    /**
     * This second tab bar is attached to the same ViewPager as tablayout, and the scroll listener
     * shows it only once the inline bar has slid above the toolbar.
     */
    @BindView(R.id.tablayout2)
    TabLayout tablayout2;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * The scroll listener switches this view's setNeedScroll flag off while the pinned tab bar is
     * showing and back on otherwise.
     */
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.iv_wallpaper)
    ImageView ivWallpaper;
    @BindView(R.id.tv_wallpaper)
    TextView tvWallpaper;

    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.tv_chat)
    TextView tvChat;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_head)
    TextView tvHead;

    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_ad_icon)
    ImageView ivAdIcon;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.cll_box)
    CornersLinearLayout cllBox;
    @BindView(R.id.ll_hot_box)
    LinearLayout llHotBox;
    /**
     * Holds the binding returned by ButterKnife.bind, so that onDestroyView can release the same
     * views.
     */
    Unbinder unbinder;
    @BindView(R.id.upv_notice)
    UPMarqueeView upvNotice;


    /**
     * Wraps scrollView and switches among the loading, error and content states driven by
     * onCreateView and the request callbacks.
     */
    private LoadingLayout loadingLayout;
    /**
     * Holds the toolbar height in pixels, set by dealWithViewPager after layout. Until then it is
     * 0, and the pinned tab bar shows only if the inline bar's screen y is negative.
     */
    int toolBarPositionY = 0;

    private int mOffset = 0;
    private int mScrollY = 0;

    /**
     * mFragments and tabNames are parallel lists: index i holds the page and the title for the
     * same tag. Both are cleared and refilled on each successful load.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();
    /**
     * Holds the banner URLs in the same order as list_img_home, so a banner click position indexes
     * straight back into that list.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Holds nine entries rebuilt by ninePic and is passed whole to WallpaperDetailActivity when a
     * grid cell is tapped.
     */
    final List<Image> niceImages = new ArrayList<>();
    /**
     * These two lists are replaced by each load. onResume draws a random entry from them to swap
     * the top-right and ad icons.
     */
    private List<HomeBase.ListImgHomeBean> topRightList = new ArrayList<>();
    private List<HomeBase.ListImgHomeBean> bottomList = new ArrayList<>();
    /**
     * These are the items opened by taps on iv_more and iv_ad_icon. They stay null until a load
     * fills them, and clickHandel ignores null.
     */
    private HomeBase.ListImgHomeBean toprightBean;
    private HomeBase.ListImgHomeBean adBean;
    /**
     * notices and views are parallel lists: marquee row i shows notices item i, and a click on row
     * i opens that notice.
     */
    List<HomeBase.ListImgHomeBean> notices = new ArrayList<>();
    List<View> views = new ArrayList<>();
    /**
     * Holds the id of the circle currently drawn in the grid. refreshData sends it so the server
     * can return a different circle.
     */
    private int nineId;

    /**
     * The order matters here: binding must come first because cllBox and initView use bound
     * fields. The wrap happens after initView, and getData runs even when offline.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Sets a 4dp corner radius, converted to pixels for the current screen density.
        cllBox.setRound(MTools.dip2px(mActivity, 4));
        initView();
        loadingLayout = LoadingLayout.wrap(scrollView);
        loadingLayout.showLoading();
        // When offline, the error state shows at once, but getData still runs below. Its success
        // switches to content and its error shows the error state again.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        // Retry simply reissues the full home request, and onSuccess rebuilds every section from
        // scratch.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        getData();
        return view;
    }

    private void initView() {

        // The post defers the measuring until the toolbar has been laid out. Measured directly,
        // getHeight would still return 0.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                dealWithViewPager();
            }
        });

        // The listener's fields are set once, when it is created. h is 170dp in pixels, and
        // lastScrollY remembers the previous callback's offset.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int lastScrollY = 0;
            int h = DensityUtil.dp2px(170);
            int color = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.white) & 0x33ffffff;
            Drawable up = ContextCompat.getDrawable(getActivity(), R.mipmap.ic_share);
            Drawable drawableUp = DrawableCompat.wrap(up);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getLocationOnScreen fills location[1] with the inline tab bar's absolute y. For
                // example, with a toolbar height of 168px and a tab y of 150, the pinned bar and
                // the to-top button appear and setNeedScroll(false) is applied.
                int[] location = new int[2];
                tablayout.getLocationOnScreen(location);
                // once the inline tab bar slides under the toolbar, show the pinned copy
                if (location[1] < toolBarPositionY) {
                    tablayout2.setVisibility(View.VISIBLE);
                    scrollView.setNeedScroll(false);
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    tablayout2.setVisibility(View.GONE);
                    ivToTop.setVisibility(View.GONE);
                    scrollView.setNeedScroll(true);
                }
                // mScrollY follows the scroll offset clamped to h only while the previous offset
                // was below h. With h = 510px, a jump to scrollY 600 stores 510. Once lastScrollY
                // reaches h, mScrollY keeps its last value.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                }
                lastScrollY = scrollY;
            }
        });
    }

    private void dealWithViewPager() {
        // Sizes the pager to the screen height minus the toolbar and tab heights, plus one pixel,
        // so it fills the space under the pinned tab bar. For example, 1920 - 168 - 120 + 1 gives
        // 1633px.
        toolBarPositionY = toolbar.getHeight();
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = ScreenUtil.getScreenHeightPx(getActivity().getApplicationContext()) - toolBarPositionY - tablayout.getHeight() + 1;
        viewPager.setLayoutParams(layoutParams);
    }

    private void getData() {
        // Issues a GET to BASE_URL2 with type=HomePage. Tagging the request with this fragment
        // lets onDestroyView cancel it.
        OkGo.<BaseResponse<HomeBase>>get(Constant.BASE_URL2)
                .params("type", "HomePage")
                .tag(this)
                .execute(new JsonCallback<BaseResponse<HomeBase>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<HomeBase>> response) {
                        loadingLayout.showContent();
                        // data is final because the click listeners created below capture it. Each
                        // listener reads the lists of the load that created it.
                        final HomeBase data = response.body().data;
                        images.clear();

                        // The URLs are filled in list order, so banner position i matches
                        // list_img_home item i in the click handler below.
                        for (int i = 0; i < data.getList_img_home().size(); i++) {
                            images.add(data.getList_img_home().get(i).getImage_url());
                        }

                        bBanner.setImageLoader(new GlideImageLoader());
                        bBanner.setImages(images);
                        // The banner advances every 5000 ms, that is, every five seconds.
                        bBanner.setDelayTime(5000);
                        bBanner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                clickHandel(data.getList_img_home().get(position));
                            }
                        });
                        bBanner.start();

                        // Only the first two articles are used. With one article, rivBanner2 gets
                        // no image and no listener, and with none, neither view does.
                        if (data.getList_article().size() >= 1) {
                            ImageLoader.showBig(getContext(), data.getList_article().get(0).getImage_url(), rivBanner1);
                            rivBanner1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clickHandel(data.getList_article().get(0));
                                }
                            });
                        }
                        if (data.getList_article().size() >= 2) {
                            ImageLoader.showBig(getContext(), data.getList_article().get(1).getImage_url(), rivBanner2);
                            rivBanner2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clickHandel(data.getList_article().get(1));
                                }
                            });
                        }
                        // A missing circle hides both the hot title row and its box. Otherwise the
                        // grid is drawn and nineId is recorded.
                        if (data.getCircle() == null) {
                            llHot.setVisibility(View.GONE);
                            llHotBox.setVisibility(View.GONE);
                        } else {
                            ninePic(data.getCircle());
                        }

                        // One tab and one HomeSubFragment are added per tag, in server order, in
                        // place of those of an earlier load. The bundle carries id, name and
                        // showsize under those exact keys.
                        tabNames.clear();
                        mFragments.clear();
                        for (int i = 0; i < data.getList_tag().size(); i++) {
                            tabNames.add(data.getList_tag().get(i).getHottag());
                            HomeSubFragment fragment = new HomeSubFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", data.getList_tag().get(i).getId());
                            bundle.putString("name", data.getList_tag().get(i).getHottag());
                            bundle.putInt("showsize", data.getList_tag().get(i).getShowsize());
                            fragment.setArguments(bundle);
                            mFragments.add(fragment);
                        }

                        // Both tab bars are attached to the one pager, and each selection listener
                        // also moves the pager. A tab picked in either bar therefore selects the
                        // same page.
                        TabAdapter adapter = new TabAdapter(getChildFragmentManager(), tabNames, mFragments);
                        tablayout.setupWithViewPager(viewPager);
                        tablayout2.setupWithViewPager(viewPager);

                        viewPager.setAdapter(adapter);
                        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                viewPager.setCurrentItem(tab.getPosition());
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });
                        tablayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                viewPager.setCurrentItem(tab.getPosition());
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });

                        // Each menu entry's linkpara picks which shortcut receives its label and
                        // icon, using the same keys as menuHandel. Unknown keys are skipped, and a
                        // null image URL keeps the label but skips the icon. linkpara must be
                        // non-null, because a switch on a null String throws NullPointerException.
                        for (int i = 0; i < data.getList_menu().size(); i++) {
                            switch (data.getList_menu().get(i).getLinkpara()) {
                                case "mainpaper":
                                    tvWallpaper.setText(data.getList_menu().get(i).getImage_name());
                                    if (data.getList_menu().get(i).getImage_url() != null) {
                                        ImageLoader.show(mActivity, data.getList_menu().get(i).getImage_url(), ivWallpaper);
                                    }
                                    break;
                                case "chatbg":
                                    tvChat.setText(data.getList_menu().get(i).getImage_name());
                                    if (data.getList_menu().get(i).getImage_url() != null) {
                                        ImageLoader.show(mActivity, data.getList_menu().get(i).getImage_url(), ivChat);
                                    }
                                    break;
                                case "headlist":
                                    tvHead.setText(data.getList_menu().get(i).getImage_name());
                                    if (data.getList_menu().get(i).getImage_url() != null) {
                                        ImageLoader.show(mActivity, data.getList_menu().get(i).getImage_url(), ivHead);
                                    }
                                    break;
                                case "dayhot":
                                    tvRecommend.setText(data.getList_menu().get(i).getImage_name());
                                    if (data.getList_menu().get(i).getImage_url() != null) {
                                        ImageLoader.show(mActivity, data.getList_menu().get(i).getImage_url(), ivRecommend);
                                    }
                                    break;
                            }
                        }

                        // The first top-right item is shown now, and onResume may replace it with
                        // a random one. An empty list hides the icon instead.
                        topRightList = data.getList_topright();
                        if (data.getList_topright().size() > 0) {
                            toprightBean = data.getList_topright().get(0);
                            ImageLoader.show(mActivity, toprightBean.getImage_url(), ivMore);
                        } else {
                            ivMore.setVisibility(View.GONE);
                        }
                        // The top-right list and the search keywords are stored as JSON strings in
                        // SPUtil under the keys "rightList" and "searchList".
                        String s = GsonUtils.object2JsonStr(topRightList);
                        SPUtil.getInstance().putString(mActivity, "rightList", s);
                        String s_search = GsonUtils.object2JsonStr(data.getList_keysearch());
                        SPUtil.getInstance().putString(mActivity, "searchList", s_search);

                        // The bottom list follows the same pattern: the first item is shown, the
                        // full list is kept for onResume, and an empty list hides the ad icon.
                        bottomList = data.getList_bottom();
                        if (data.getList_bottom().size() > 0) {
                            adBean = data.getList_bottom().get(0);
                            ImageLoader.show(mActivity, adBean.getImage_url(), ivAdIcon);
                        } else {
                            ivAdIcon.setVisibility(View.GONE);
                        }
                        // Notices and their rows replace those of an earlier load, and the marquee is
                        // built only when the list is non-empty; otherwise the whole notice row is
                        // hidden.
                        notices.clear();
                        views.clear();
                        if (data.getList_first().size() > 0) {
                            notices.addAll(data.getList_first());
                            initNotice();
                        } else {
                            llNotice.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<HomeBase>> response) {
                        super.onError(response);
                        loadingLayout.showError();
                    }
                });

    }

    /**
     * Requests type=CircleChange with the current nineId. On success, ninePic redraws the grid and
     * updates nineId, so the next tap sends the new id.
     */
    private void refreshData() {
        OkGo.<BaseResponse<HomeBase.CircleBean>>get(Constant.BASE_URL2)
                .params("type", "CircleChange")
                .params("id", nineId)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<HomeBase.CircleBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<HomeBase.CircleBean>> response) {
                        ninePic(response.body().data);
                    }
                });
    }

    /**
     * Builds exactly nine Image entries from img1 to img9 in order, each using the same URL as
     * both full image and thumbnail. It then records the circle id for refreshData.
     */
    private void ninePic(HomeBase.CircleBean data) {
        nineId = data.getId();
        niceImages.clear();
        Image image1 = new Image();
        image1.setImageurl(data.getImg1());
        image1.setThumbimage(data.getImg1());
        niceImages.add(image1);

        Image image2 = new Image();
        image2.setImageurl(data.getImg2());
        image2.setThumbimage(data.getImg2());
        niceImages.add(image2);

        Image image3 = new Image();
        image3.setImageurl(data.getImg3());
        image3.setThumbimage(data.getImg3());
        niceImages.add(image3);

        Image image4 = new Image();
        image4.setImageurl(data.getImg4());
        image4.setThumbimage(data.getImg4());
        niceImages.add(image4);

        Image image5 = new Image();
        image5.setImageurl(data.getImg5());
        image5.setThumbimage(data.getImg5());
        niceImages.add(image5);

        Image image6 = new Image();
        image6.setImageurl(data.getImg6());
        image6.setThumbimage(data.getImg6());
        niceImages.add(image6);

        Image image7 = new Image();
        image7.setImageurl(data.getImg7());
        image7.setThumbimage(data.getImg7());
        niceImages.add(image7);

        Image image8 = new Image();
        image8.setImageurl(data.getImg8());
        image8.setThumbimage(data.getImg8());
        niceImages.add(image8);

        Image image9 = new Image();
        image9.setImageurl(data.getImg9());
        image9.setThumbimage(data.getImg9());
        niceImages.add(image9);


        // Cells are drawn with ImageLoader.show2. A long press returns true, which consumes it,
        // and cell taps are handled by the ItemImageClickListener set below.
        NineGridImageViewAdapter<Image> adapter = new NineGridImageViewAdapter<Image>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, Image image) {
                ImageLoader.show2(mActivity, image.getImageurl(), imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<Image> list) {
            }

            @Override
            protected boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<Image> list) {
                return true;
            }
        };
        nglImages.setAdapter(adapter);
        // Opens the detail screen at the tapped index with all nine entries. The ArrayList is cast
        // to Serializable to travel as an Intent extra, and the name is left empty.
        nglImages.setItemImageClickListener(new ItemImageClickListener<String>() {
            @Override
            public void onItemImageClick(Context context, ImageView imageView, int index, List<String> imageList) {
                Intent intent = new Intent(mActivity, WallpaperDetailActivity.class);
                intent.putExtra("position", index);
                intent.putExtra("wallpaper", (Serializable) niceImages);
                intent.putExtra("name", "");
                mActivity.startActivity(intent);
            }
        });
        nglImages.setImagesData(niceImages, 7);
    }

    /**
     * Opens the target of a home item by link type. Types 1 and 3 behave the same, and any type
     * not listed does nothing, and so does a null item (nothing loaded yet).
     */
    private void clickHandel(HomeBase.ListImgHomeBean data) {
        if (data == null) return;
        // 1、3：网页  2：专辑  5：菜单  6：小程序
        switch (data.getLinktype()) {
            case 1:
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("url", data.getLinkpara());
                intent.putExtra("title", data.getImage_name());
                startActivity(intent);
                break;
            case 2:
                Intent intent1 = new Intent(mActivity, AlbumDetailActivity.class);
                // linkpara must be a decimal integer here; otherwise Integer.valueOf throws
                // NumberFormatException.
                intent1.putExtra("id", Integer.valueOf(data.getLinkpara()));
                startActivity(intent1);
                break;
            case 3:
                Intent intent2 = new Intent(getContext(), BrowserActivity.class);
                intent2.putExtra("url", data.getLinkpara());
                intent2.putExtra("title", data.getImage_name());
                startActivity(intent2);
                break;
            case 5:
                menuHandel(data.getLinkpara());
                break;
            case 6:
                // Opens the released build of the WeChat mini program at pages/custom/custom,
                // using the app id and the program id from Constant.
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, Constant.WEIXIN_APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = Constant.WEIXIN_ORIGINAL_ID; // 填小程序原始id
                req.path = "pages/custom/custom";                  // 拉起小程序页面的路径
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                api.sendReq(req);
                break;
        }
    }

    /**
     * Maps a menu key to its screen. The wallpaper and chat keys send the same name and type
     * extras as the ll_wallpaper and ll_chat taps in onViewClicked. content must be non-null,
     * because a switch on a null String throws NullPointerException.
     */
    private void menuHandel(String content) {
        Intent intent = new Intent();
        switch (content) {
            case "chatbg":
                intent.setClass(mActivity, WallpaperActivity.class);
                intent.putExtra("name", "聊天背景");
                intent.putExtra("type", "chatbg");
                break;
            case "mainpaper":
                intent.setClass(mActivity, WallpaperActivity.class);
                intent.putExtra("name", "主题壁纸");
                intent.putExtra("type", "paper");
                break;
            case "headlist":
                intent.setClass(mActivity, HeadActivity.class);
                break;
            case "dayhot":
                intent.setClass(mActivity, RecommendActivity.class);
                break;
        }
        // An unknown key sets no screen, so nothing is opened.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind runs after super.onDestroyView, releasing the bound views once this fragment's
        // view is gone; pending requests are cancelled so no reply reaches them.
        unbinder.unbind();
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), this);
    }

    /**
     * One handler serves every listed view. iv_more and iv_ad_icon pass the current beans to
     * clickHandel, which does nothing while they are still null before the first load.
     */
    @OnClick({R.id.ll_refresh, R.id.iv_share, R.id.iv_to_top, R.id.ll_search, R.id.ll_wallpaper,
            R.id.ll_chat, R.id.ll_head, R.id.ll_recommend, R.id.ll_more, R.id.iv_more, R.id.iv_ad_icon})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_more:
                clickHandel(toprightBean);
                break;
            case R.id.iv_ad_icon:
                clickHandel(adBean);
                break;
            case R.id.ll_search:
                intent = new Intent(mActivity, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_more:
                intent = new Intent(mActivity, AlbumActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_refresh:
                refreshData();
                break;
            case R.id.ll_wallpaper:
                intent = new Intent(mActivity, WallpaperActivity.class);
                intent.putExtra("name", "主题壁纸");
                intent.putExtra("type", "paper");
                startActivity(intent);
                break;
            case R.id.ll_chat:
                intent = new Intent(mActivity, WallpaperActivity.class);
                intent.putExtra("name", "聊天背景");
                intent.putExtra("type", "chatbg");
                startActivity(intent);
                break;
            case R.id.ll_head:
                startActivity(new Intent(mActivity, HeadActivity.class));
                break;
            case R.id.ll_recommend:
                startActivity(new Intent(mActivity, RecommendActivity.class));
                break;
            // Posts a ToTopEvent on the default EventBus for any subscriber, then scrolls the
            // outer view back to its top.
            case R.id.iv_to_top:
                EventBus.getDefault().post(new ToTopEvent());
                scrollView.scrollTo(0, 0);
                break;
            // Only posts a ShareEvent; this fragment takes no further action.
            case R.id.iv_share:
                EventBus.getDefault().post(new ShareEvent());
                break;
        }
    }

    /**
     * Before the first successful load, topRightList is the empty initial list, so nothing is
     * swapped. After that, every resume draws new random icons.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (topRightList.size() > 0) handelRightItem();
    }

    /**
     * nextInt(size) returns an index from 0 to size - 1; with 3 items it is 0, 1 or 2. The bottom
     * list is re-drawn on its own check, but it is reached only when onResume found top-right
     * items.
     */
    private void handelRightItem() {
        Random random = new Random();
        if (topRightList.size() > 0) {
            int i = random.nextInt(topRightList.size());
            toprightBean = topRightList.get(i);
            ImageLoader.show(mActivity, toprightBean.getImage_url(), ivMore);
        }
        if (bottomList.size() > 0) {
            int i = random.nextInt(bottomList.size());
            adBean = bottomList.get(i);
            ImageLoader.show(mActivity, adBean.getImage_url(), ivAdIcon);
        }
    }

    /**
     * Inflates one item_view row per notice, without a parent, and sets its text. It relies on
     * getData clearing views first, so rows match notices index for index when the marquee reports
     * a click position.
     */
    private void initNotice() {
        for (int i = 0; i < notices.size(); i++) {
            RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_view, null);
            TextView view = inflate.findViewById(R.id.text);
            view.setText(notices.get(i).getImage_name());
            views.add(inflate);
        }
        upvNotice.setViews(views);
        upvNotice.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                clickHandel(notices.get(position));
            }
        });
    }

}
