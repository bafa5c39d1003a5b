/*
 * Shows the user's favorited dynamic wallpapers in a three-column grid, with pull-to-refresh and
 * load-more paging. Data comes from the Favorite endpoint with stype 3. getData requests the
 * current page, and its callbacks append results to dynamicWallpapers, close the matching spinner
 * and switch the loading layout. Refresh clears the list and resets page to 0, and load-more
 * advances page. Tapping an item opens the wallpaper screen with the whole loaded list and the
 * tapped position.
 */
package cn.norterex.fanpic.module.collect;

import android.content.Intent;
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
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.module.dynamic.DynamicWallpaperActivity;
import cn.norterex.fanpic.module.dynamic.adapter.DynamicWallpaperAdapter;
import cn.norterex.fanpic.module.dynamic.bean.DynamicWallpaper;
import cn.norterex.fanpic.module.wallpaper.bean.CommonData;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicCollectFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private DynamicWallpaperAdapter adapter;
    /**
     * Shared by the adapter and the click handler, and sent whole to the wallpaper screen; grid
     * positions index into it.
     */
    private List<DynamicWallpaper> dynamicWallpapers = new ArrayList<>();

    Unbinder unbinder;
    private LoadingLayout loadingLayout;
    /**
     * Zero-based page sent as pageindex; the callbacks read it to decide whether to reset the
     * screen or step back.
     */
    private int page = 0;
    private int size = 30;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        unbinder = ButterKnife.bind(this, view);

        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();

        // Starting offline shows the error view straight away, but the first request below is sent
        // regardless; retry calls getData for the current page.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });

        adapter = new DynamicWallpaperAdapter(mActivity, dynamicWallpapers);

        rvList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared before refetching; it is the same list the adapter and the
                // click handler use, so the adapter is told at once.
                dynamicWallpapers.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moved forward before requesting; a failed request moves it back.
                page++;
                getData();
            }
        });
        adapter.setOnItemClickListener(new BaseRecycAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mActivity, DynamicWallpaperActivity.class);
                // The cast works because the list is an ArrayList, which implements Serializable;
                // each DynamicWallpaper element must also be serializable for the extra to be
                // written.
                intent.putExtra("dynamicWallpaper", (Serializable) dynamicWallpapers);
                // Both values come from dynamicWallpapers, so this position matches an index in
                // the list passed just above.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        getData();


        return view;
    }

    private void getData() {
        OkGo.<BaseResponse<CommonData<DynamicWallpaper>>>get(Constant.BASE_URL2)
                .tag(this)
                .params("type", "Favorite")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("uid", getUid())
                .params("stype", 3)
                .execute(new JsonCallback<BaseResponse<CommonData<DynamicWallpaper>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<DynamicWallpaper>>> response) {

                        // Page 0 covers both the first load and a refresh. An empty first page
                        // shows the empty view and returns before the list or the load-more
                        // setting changes.
                        if (page == 0) {
                            refreshLayout.finishRefresh();
                            if (response.body().data.getDataList().size() == 0) {
                                loadingLayout.showEmpty();
                                return;
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        loadingLayout.showContent();
                        // The server's hasNext turns load-more on or off; once it is false, no
                        // further onLoadMore fires until a later response turns it back on.
                        refreshLayout.setEnableLoadMore(response.body().data.isHasNext());

                        // Appends the page. Example: with size 30, after pages 0, 1 and 2 succeed
                        // the list holds up to 90 wallpapers, and position 45 is the sixteenth
                        // item of page 1.
                        dynamicWallpapers.addAll(response.body().data.getDataList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<DynamicWallpaper>>> response) {
                        super.onError(response);
                        // Only a first-page failure resets the screen. A later failure steps page
                        // back, so the next load-more asks for the same page again.
                        if (page == 0) {
                            refreshLayout.finishRefresh();
                            loadingLayout.showEmpty();
                        } else {
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, setting the annotated view fields to null.
        unbinder.unbind();
        // Cancels pending requests tagged with this fragment.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), this);
    }
}
