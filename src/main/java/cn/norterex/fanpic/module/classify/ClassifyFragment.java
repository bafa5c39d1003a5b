/*
 * Shows the category screen: one vertical tab per category fetched from the server, each backed by
 * its own SubClassifyFragment, plus a search entry, a share button and an image button whose link
 * target varies. onCreateView binds the views, restores the image entries saved under "rightList",
 * wraps the page in a loading layout and starts getData. Each successful load rebuilds the
 * category and fragment lists and hands them to the tab layout. onResume picks a random image
 * entry, and clicking it is routed by link type through clickHandel and menuHandel. onDestroyView
 * unbinds the views and cancels requests tagged with this fragment.
 */
package cn.norterex.fanpic.module.classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.core.page.LoadingLayout;
import cn.norterex.core.util.NetWorkUtils;
import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.BrowserActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseFragment;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.event.ShareEvent;
import cn.norterex.fanpic.module.album.AlbumDetailActivity;
import cn.norterex.fanpic.module.classify.bean.Classify;
import cn.norterex.fanpic.module.head.HeadActivity;
import cn.norterex.fanpic.module.home.bean.HomeBase;
import cn.norterex.fanpic.module.recommend.RecommendActivity;
import cn.norterex.fanpic.module.search.SearchActivity;
import cn.norterex.fanpic.module.wallpaper.WallpaperActivity;
import cn.norterex.fanpic.util.GsonUtils;
import cn.norterex.fanpic.util.ImageLoader;

import com.apkfuns.logutils.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

public class ClassifyFragment extends BaseFragment {


    /**
     * Set by ClassifyFragment_ViewBinding and set back to null when unbind runs in onDestroyView.
     */
    @BindView(R.id.tablayout)
    VerticalTabLayout tablayout;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_page)
    LinearLayout llPage;

    /**
     * Switches llPage between the loading, error and content states; it is wrapped again on each
     * onCreateView.
     */
    private LoadingLayout loadingLayout;
    /**
     * Paired by index: entry i of classifies is the category whose tab shows entry i of fragments,
     * and getData refills both together.
     */
    private List<Classify> classifies = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Entries for the ivMore image. toprightBean is the entry currently shown, and it is the one a
     * click opens.
     */
    private List<HomeBase.ListImgHomeBean> topRightList = new ArrayList<>();
    private HomeBase.ListImgHomeBean toprightBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify, container, false);
        unbinder = ButterKnife.bind(this, view);
        topRightList = GsonUtils.convertEntities(SPUtil.getInstance().getString(mActivity, "rightList"), HomeBase.ListImgHomeBean.class);
        if (topRightList.size() > 0) {
            // The first entry is shown at once, and onResume then replaces it with a random one.
            toprightBean = topRightList.get(0);
            ImageLoader.show(mActivity, topRightList.get(0).getImage_url(), ivMore);
        }
        loadingLayout = LoadingLayout.wrap(llPage);
        loadingLayout.showLoading();
        // Offline, the error state shows at once, but getData below still runs; a later success
        // switches back to content.
        if (!NetWorkUtils.isNetworkConnected(mActivity)){
            loadingLayout.showError();
        }
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getData();
            }
        });
        getData();
        return view;
    }

    private void getData() {
        // The request is tagged with this fragment so onDestroyView can cancel it. Otherwise a
        // late success would reach tablayout after unbind has set it to null.
        OkGo.<BaseResponse<List<Classify>>>get(Constant.BASE_URL2)
                .tag(this)
                .params("type", "CategoryList")
                .execute(new JsonCallback<BaseResponse<List<Classify>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Classify>>> response) {
                        loadingLayout.showContent();
                        // A recreated view or a retry loads the list again, so it replaces the
                        // earlier one.
                        classifies.clear();
                        fragments.clear();
                        // Each category gets a SubClassifyFragment whose onCreate reads the id,
                        // banner and name arguments, so three categories give three tabs.
                        for (int i = 0; i < response.body().data.size(); i++) {
                            classifies.add(response.body().data.get(i));
                            SubClassifyFragment subClassifyFragment = new SubClassifyFragment();
                            Bundle bundle = new Bundle();
                            // Index i names the item just added, since classifies was cleared
                            // before the loop.
                            bundle.putInt("id", classifies.get(i).getId());
                            bundle.putString("banner", classifies.get(i).getBigimg());
                            bundle.putString("name", classifies.get(i).getSname());
                            subClassifyFragment.setArguments(bundle);
                            fragments.add(subClassifyFragment);
                        }
                        // Tab fragments are placed in fragment_container. The title at position n
                        // reads classifies.get(n), which relies on the two lists having the same
                        // length.
                        tablayout.setupWithFragment(getChildFragmentManager(), R.id.fragment_container, fragments, new TabAdapter() {
                            @Override
                            public int getCount() {
                                return fragments.size();
                            }

                            @Override
                            public ITabView.TabTitle getTitle(int position) {
                                return new ITabView.TabTitle.Builder()
                                        .setContent(classifies.get(position).getSname())
                                        .setTextColor(mActivity.getResources().getColor(R.color.gray1), mActivity.getResources().getColor(R.color.gray3))
                                        .setTextSize(16)
                                        .build();
                            }

                            @Override
                            public ITabView.TabIcon getIcon(int position) {
                                // No tab has an icon, a badge or a background resource.
                                return null;
                            }

                            @Override
                            public ITabView.TabBadge getBadge(int position) {
                                return null;
                            }

                            @Override
                            public int getBackground(int position) {
                                return 0;
                            }
                        });
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Classify>>> response) {
                        super.onError(response);
                        // The retry listener set in onCreateView calls getData again from this
                        // state.
                        loadingLayout.showError();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(topRightList.size());
        if (topRightList.size() > 0) {
            // The size check matters because handelRightItem calls nextInt(size), which throws on
            // zero.
            handelRightItem();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Stops any pending getData request, so neither callback runs against the cleared views.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), this);
    }

    /**
     * ClassifyFragment_ViewBinding routes all three ids here through debouncing listeners.
     */
    @OnClick({R.id.ll_search, R.id.iv_more, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
            case R.id.iv_share:
                // The fragment does no sharing itself; it only posts the event on the default bus.
                EventBus.getDefault().post(new ShareEvent());
                break;
            case R.id.iv_more:
                // No entry is stored when the right list is empty.
                if (toprightBean == null) {
                    return;
                }
                clickHandel(toprightBean);
                break;
            default:
                break;
        }
    }

    private void handelRightItem() {
        // nextInt(size) returns 0 to size-1, so with three entries it picks index 0, 1 or 2, and
        // the choice can change on every resume.
        int random = new Random().nextInt(topRightList.size());
        toprightBean = topRightList.get(random);
        ImageLoader.show(mActivity, toprightBean.getImage_url(), ivMore);
    }

    private void clickHandel(HomeBase.ListImgHomeBean clickBean) {
        // Link types 1 and 3 open linkpara in BrowserActivity, 2 opens an album, 5 treats linkpara
        // as a menu key and 6 launches a WeChat mini program. Any other value does nothing.
        switch (clickBean.getLinktype()) {
            case 1:
            case 3:
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("url", clickBean.getLinkpara());
                intent.putExtra("title", clickBean.getImage_name());
                startActivity(intent);
                break;
            case 2:
                Intent intent2 = new Intent(mActivity, AlbumDetailActivity.class);
                // image_pos holds the album id as text; null when it is not a number
                Integer albumId = null;
                try {
                    albumId = Integer.valueOf(clickBean.getImage_pos());
                } catch (NumberFormatException e) {
                    albumId = null;
                }
                // The boxed Integer makes Java choose putExtra's Serializable overload, so a null
                // id can be stored.
                intent2.putExtra("id", albumId);
                startActivity(intent2);
                break;
            case 5:
                menuHandel(clickBean.getLinkpara());
                break;
            case 6:
                // Asks WeChat to open the mini program page pages/custom/custom in its release
                // build, using the app id and original id constants. The result of sendReq is not
                // checked.
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, Constant.WEIXIN_APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = Constant.WEIXIN_ORIGINAL_ID;
                req.path = "pages/custom/custom";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
                break;
        }
    }

    /**
     * Maps a menu key taken from linkpara to a screen. The two wallpaper keys open the same
     * WallpaperActivity, told apart by the type extra "paper" or "chatbg". A null key returns
     * before an Intent is built.
     */
    private void menuHandel(String s) {
        if (s == null) {
            return;
        }
        Intent intent = new Intent();
        switch (s){
            case "mainpaper":
                intent.setClass(mActivity, WallpaperActivity.class);
                intent.putExtra("name","主题壁纸");
                intent.putExtra("type","paper");
                break;
            case "chatbg":
                intent.setClass(mActivity, WallpaperActivity.class);
                intent.putExtra("name","聊天背景");
                intent.putExtra("type","chatbg");
                break;
            case "headlist":
                intent.setClass(mActivity, HeadActivity.class);
                break;
            case "dayhot":
                intent.setClass(mActivity, RecommendActivity.class);
                break;
        }
        // An unknown key sets no screen, and nothing is opened.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }
}
