/*
 * Builds the dynamic-wallpaper screen: a tab strip whose tabs come from a server group list, plus
 * a top-right image button whose entry comes from a list saved in preferences. onCreateView binds
 * the views, shows the saved button image or hides the button, puts the page in a loading state
 * and starts getData. A successful reply builds one DynamicWallpaperFragment per group and hands
 * them to the ViewPager; a failed one shows the error view, whose retry runs getData again.
 * onResume picks a random saved entry for the button, and a button click routes by that entry's
 * link type.
 */
package cn.norterex.fanpic.module.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import cn.norterex.fanpic.adapter.TabAdapter;
import cn.norterex.fanpic.base.BaseFragment;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.bean.Type;
import cn.norterex.fanpic.event.ShareEvent;
import cn.norterex.fanpic.module.album.AlbumDetailActivity;
import cn.norterex.fanpic.module.head.HeadActivity;
import cn.norterex.fanpic.module.home.bean.HomeBase;
import cn.norterex.fanpic.module.recommend.RecommendActivity;
import cn.norterex.fanpic.module.search.SearchActivity;
import cn.norterex.fanpic.module.wallpaper.WallpaperActivity;
import cn.norterex.fanpic.util.GsonUtils;
import cn.norterex.fanpic.util.ImageLoader;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class WallpaperTabFragment extends BaseFragment {

    /**
     * Parallel lists: tabNames.get(i) is the tab title for fragments.get(i), and both are refilled
     * together on each successful load.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_page)
    LinearLayout llPage;
    private LoadingLayout loadingLayout;
    /**
     * Parsed once per view creation from the "rightList" preference; only onCreateView reassigns
     * it, so the random picks in onResume draw from that same list.
     */
    private List<HomeBase.ListImgHomeBean> topRightList = new ArrayList<>();
    /**
     * The entry whose image ivMore shows and which a click on ivMore opens; it is only set while
     * topRightList is non-empty.
     */
    private HomeBase.ListImgHomeBean toprightBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallpaper_tab, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Parses the JSON text saved under "rightList" into button entries.
        topRightList = GsonUtils.convertEntities(SPUtil.getInstance().getString(mActivity, "rightList"), HomeBase.ListImgHomeBean.class);
        // With no saved entries the button is hidden, so the iv_more click branch cannot be
        // reached while toprightBean is still null.
        if (topRightList.size() > 0){
            toprightBean = topRightList.get(0);
            ImageLoader.show(mActivity, topRightList.get(0).getImage_url(), ivMore);
        }else {
            ivMore.setVisibility(View.GONE);
        }
        // Wraps the page container so it can switch between loading, error and content states.
        loadingLayout = LoadingLayout.wrap(llPage);
        loadingLayout.showLoading();
        // Offline, the error state shows at once, but getData below still runs, and its callback
        // switches the state again.
        if (!NetWorkUtils.isNetworkConnected(mActivity)){
            loadingLayout.showError();
        }

        // Retry simply reloads; onSuccess clears the old lists first, so repeated retries do not
        // stack duplicate tabs.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        getData();
        return rootView;
    }

    public void getData(){

        // Tagged so onDestroyView can cancel a request whose reply would reach the unbound views.
        OkGo.<BaseResponse<List<Type>>>get(Constant.BASE_URL2)
                .tag(this)
                .params("type", "GroupList")
                .params("gcode", "dynamic")
                .execute(new JsonCallback<BaseResponse<List<Type>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<Type>>> response) {
                        loadingLayout.showContent();
                        // One tab per returned group, in the order the server sends them. A
                        // recreated view or a retry loads again, so earlier tabs are dropped first.
                        tabNames.clear();
                        fragments.clear();
                        // Each group becomes one child page, e.g. groups with ids 4 and 9 give two
                        // tabs whose fragments receive type "dynamic" with id 4 and id 9.
                        for (int i = 0 ; i < response.body().data.size(); i ++){
                            tabNames.add(response.body().data.get(i).getGname());
                            Fragment nameFragment = new DynamicWallpaperFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "dynamic");
                            bundle.putInt("id", response.body().data.get(i).getId());
                            nameFragment.setArguments(bundle);
                            fragments.add(nameFragment);
                        }
                        // The child fragment manager is used because the pages live inside this
                        // fragment, not directly in the activity.
                        TabAdapter adapter = new TabAdapter(getChildFragmentManager(), tabNames, fragments);

                        tablayout.setupWithViewPager(viewpager);
                        viewpager.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Type>>> response) {
                        super.onError(response);
                        // Leaves the error view up; its retry listener calls getData again.
                        loadingLayout.showError();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The size check keeps nextInt from receiving zero, which would throw.
        if (topRightList.size() > 0){
            handelRightItem();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second unbind on the same binder throws, so this must run
        // once per onCreateView.
        unbinder.unbind();
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), this);
    }

    @OnClick({R.id.iv_share, R.id.ll_search, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                // Opens whatever entry the button currently shows, which onResume may have changed
                // since the view was created.
                clickHandel(toprightBean);
                break;
            case R.id.iv_share:
                // Sharing is handled by whatever subscriber receives ShareEvent on the default
                // bus; this fragment only announces it.
                EventBus.getDefault().post(new ShareEvent());
                break;
            case R.id.ll_search:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
        }
    }

    // Shows a randomly chosen entry of the top-right list
    private void handelRightItem() {
        Random random = new Random();
        // nextInt(size) returns 0 to size-1, e.g. three entries give index 0, 1 or 2; the first
        // onResume after onCreateView replaces the first-entry image shown there.
        final int index = random.nextInt(topRightList.size());
        toprightBean = topRightList.get(index);
        ImageLoader.show(mActivity, toprightBean.getImage_url(), ivMore);
    }

    private void clickHandel(HomeBase.ListImgHomeBean bean){
        Intent intent;
        // Link types 1 and 3 open the same browser page with linkpara as the URL, 2 opens an
        // album, 5 routes by a page key, and 6 starts a mini program; any other value does
        // nothing.
        switch (bean.getLinktype()){
            case 1:
                intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("url", bean.getLinkpara());
                intent.putExtra("title", bean.getImage_name());
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(mActivity, AlbumDetailActivity.class);
                // image_pos carries the album id as text, e.g. "15" becomes the int extra 15.
                intent.putExtra("id", Integer.valueOf(bean.getImage_pos()));
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("url", bean.getLinkpara());
                intent.putExtra("title", bean.getImage_name());
                startActivity(intent);
                break;
            case 5:
                // For this link type linkpara holds a page key instead of a URL.
                menuHandel(bean.getLinkpara());
                break;
            case 6:
                String appId = Constant.WEIXIN_APP_ID; // 填应用AppId
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = Constant.WEIXIN_ORIGINAL_ID; // 填小程序原始id
                // Always opens the same page path of the release build, whatever the entry holds.
                req.path = "pages/custom/custom";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
                break;
        }

    }


    /**
     * Maps a page key to an activity. "mainpaper" and "chatbg" both open WallpaperActivity and
     * differ only in the name and type extras. A missing or unknown key opens nothing.
     */
    private void menuHandel(String name) {
        if (name == null) return;
        Intent pageIntent = new Intent();

        switch (name) {
            case "mainpaper":
                pageIntent.setClass(mActivity, WallpaperActivity.class);
                pageIntent.putExtra("name", "主题壁纸");
                pageIntent.putExtra("type", "paper");
                break;
            case "headlist":
                pageIntent.setClass(mActivity, HeadActivity.class);
                break;
            case "dayhot":
                pageIntent.setClass(mActivity, RecommendActivity.class);
                break;
            case "chatbg":
                pageIntent.setClass(mActivity, WallpaperActivity.class);
                pageIntent.putExtra("name", "聊天背景");
                pageIntent.putExtra("type", "chatbg");
                break;
        }

        // setClass is the only thing that sets the component, so a null component means no case
        // matched.
        if (pageIntent.getComponent() != null) startActivity(pageIntent);
    }
}
