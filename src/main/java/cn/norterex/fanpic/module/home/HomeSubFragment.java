/*
 * Shows a paged grid of wallpaper images for one home category, keyed by homeid. onCreate takes
 * the category id, name and column count from the fragment arguments. onCreateView binds views,
 * registers for EventBus, wraps the refresh layout in a loading layout, builds the grid and issues
 * the first request. getData fetches one page and appends it to two parallel lists: multiples,
 * which the adapter renders, and images, which is handed to the adapter separately.
 * Pull-to-refresh restarts at page 0, and load-more advances the page. onDestroyView reverses the
 * binding, the pending requests and the EventBus registration.
 */
package cn.norterex.fanpic.module.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.core.page.LoadingLayout;
import cn.norterex.core.util.NetWorkUtils;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseFragment;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.event.CanScrollEvent;
import cn.norterex.fanpic.event.ToTopEvent;
import cn.norterex.fanpic.module.home.adapter.HomeSubAdapter;
import cn.norterex.fanpic.module.home.bean.Multiple;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.wallpaper.bean.CommonData;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeSubFragment extends BaseFragment {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    Unbinder unbinder;
    private HomeSubAdapter adapter;
    private List<Multiple> multiples = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private String name;
    /**
     * Defaults used when the fragment has no arguments: homeid 5 and a grid of 3 columns.
     */
    private int id = 5;
    private int showsize = 3;
    /**
     * Zero-based page index sent as pageindex. Page 0 decides between the empty view and the error
     * view.
     */
    private int page = 0;
    private int pageSize = 30;
    /**
     * Kept the same length as multiples, because both are cleared together on refresh and appended
     * together on success.
     */
    private List<Image> images = new ArrayList<>();

    public static HomeSubFragment getInstance() {
        return new HomeSubFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist, each key replaces its default. A missing int key reads as 0 and a
        // missing name reads as null, following Bundle's defaults.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            name = getArguments().getString("name");
            showsize = getArguments().getInt("showsize");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_sub, container, false);
        unbinder = ButterKnife.bind(this, root);
        EventBus.getDefault().register(this);
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        // The loading view is shown first and replaced by the error view when offline. The request
        // at the end of this method still runs, and a successful reply switches to content.
        loadingLayout.showLoading();
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        // Retry re-requests the current page without clearing the lists.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        adapter = new HomeSubAdapter(mActivity, multiples);
        gridLayoutManager = new GridLayoutManager(mActivity, showsize);
        // Every position spans one column, so each row holds showsize images, for example 3 per
        // row by default.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return setSpanSize(i);
            }
        });
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both lists are emptied and the adapter notified before page resets to 0. This
                // keeps the adapter from showing stale rows while the first page loads.
                multiples.clear();
                images.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. onError steps it back if the load
                // fails.
                page++;
                getData();
            }
        });
        getData();
        return root;
    }

    private void getData() {
        // The request is tagged with this fragment so cancelTag in onDestroyView can find and
        // cancel it.
        OkGo.<BaseResponse<CommonData<Image>>>get(Constant.BASE_URL2)
                .params("type", "WallpaperList")
                .params("pageindex", page)
                .params("pagesize", pageSize)
                .params("homeid", id)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CommonData<Image>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Image>>> response) {
                        // An empty first page shows the empty view and leaves the lists untouched.
                        // Load-more is not finished here.
                        if (page == 0 && response.body().data.getDataList().size() == 0) {
                            refreshLayout.finishRefresh();
                            loadingLayout.showEmpty();
                            return;
                        }
                        loadingLayout.showContent();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // New items are appended, not replaced. For example, 30 items on page 0
                        // and then 12 on page 1 leave 42 entries in both lists, each wrapped as a
                        // type-1 Multiple.
                        images.addAll(response.body().data.getDataList());
                        for (int i = 0; i < response.body().data.getDataList().size(); i++) {
                            Image image = response.body().data.getDataList().get(i);
                            multiples.add(new Multiple(1, image, null));
                        }
                        adapter.setImages(images);
                        adapter.notifyDataSetChanged();
                        // Load-more stays enabled only while the response reports another page.
                        // The last page therefore stops further page increments.
                        refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Image>>> response) {
                        super.onError(response);
                        // A failure on the first page ends the refresh and shows the error view. A
                        // later page stops the load-more spinner and steps the page back, so loaded
                        // images stay visible and the next load-more asks for the same page.
                        if (page == 0) {
                            refreshLayout.finishRefresh();
                            loadingLayout.showError();
                        }else {
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread. It turns the list's nested scrolling on or off according to
     * the event's flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void canScrollEvent(CanScrollEvent event) {
        rvList.setNestedScrollingEnabled(event.getCanScroll());
    }

    /**
     * Jumps straight to the first item without a scroll animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toTopEvent(ToTopEvent event) {
        rvList.scrollToPosition(0);
    }

    /**
     * Views are unbound before the requests are cancelled and the EventBus registration made in
     * onCreateView is removed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A reply after this point would reach the unbound views, so pending requests are cancelled.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Always returns 1, so no item spans more than one column.
     */
    private int setSpanSize(int i) {
        return 1;
    }
}
