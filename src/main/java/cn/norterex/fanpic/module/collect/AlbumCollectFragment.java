/*
 * Shows the user's favorited albums in a two-column grid, with pull-to-refresh and load-more
 * paging. getData fetches one page from the Favorite endpoint with stype 1, using the page and
 * size fields. Results are appended to the choices list, which the adapter and the click handler
 * share. Refresh clears that list and restarts at page 0, and load-more advances page. The
 * callbacks close the matching refresh or load-more spinner and switch the loading layout between
 * content and empty views. Tapping an album opens its detail screen with the album id.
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
import cn.norterex.fanpic.module.album.AlbumDetailActivity;
import cn.norterex.fanpic.module.album.adapter.AlbumAdapter;
import cn.norterex.fanpic.module.album.bean.Album;
import cn.norterex.fanpic.module.wallpaper.bean.CommonData;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AlbumCollectFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private AlbumAdapter adapter;
    /**
     * Backing list shared by the adapter and the click handler; grid positions index into it, and
     * it grows by one page per successful request.
     */
    private List<Album> choices = new ArrayList<>();

    Unbinder unbinder;
    private LoadingLayout loadingLayout;
    /**
     * Zero-based page index sent as pageindex; the success and error callbacks read it to choose
     * between first-page and load-more handling.
     */
    private int page = 0;
    /**
     * Page size sent as pagesize, so each request asks for up to 30 albums.
     */
    private int size = 30;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Wraps the refresh layout so it can be swapped for loading, error, empty or content
        // views; it starts in the loading state until the first response arrives.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();

        // Without a connection the error view shows at once, yet the first request below is still
        // sent; the retry listener re-runs getData for the current page.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });

        adapter = new AlbumAdapter(mActivity, choices);

        rvList.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mActivity, AlbumDetailActivity.class);
                // The position comes from the adapter, which draws from choices, so it indexes the
                // album that was tapped.
                intent.putExtra("id", choices.get(position).getId());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Cleared before the first page is requested, so refreshed results are not
                // appended to stale ones; the adapter is told at once.
                choices.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; onError steps it back if this page fails.
                page++;
                getData();
            }
        });
        getData();

        return view;
    }

    private void getData() {
        // Requests one page of the user's favorites. The stype value differs per collect tab, 1
        // here and 3 in the dynamic tab. The tag lets onDestroyView cancel the request.
        OkGo.<BaseResponse<CommonData<Album>>>get(Constant.BASE_URL2)
                .tag(this)
                .params("type", "Favorite")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("uid", getUid())
                .params("stype", 1)
                .execute(new JsonCallback<BaseResponse<CommonData<Album>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Album>>> response) {

                        // Page 0 is the first load or a refresh. If that page comes back empty,
                        // the empty view shows and the method returns before the content view, the
                        // load-more setting and the list are touched.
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
                        // Load-more stays enabled only while the server reports another page, so a
                        // false hasNext stops further onLoadMore calls.
                        refreshLayout.setEnableLoadMore(response.body().data.isHasNext());

                        // Appends rather than replaces; refresh cleared the list beforehand, so
                        // page 0 starts from empty. Example: after pages 0 and 1 of 30 each, the
                        // list holds up to 60 albums.
                        choices.addAll(response.body().data.getDataList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Album>>> response) {
                        super.onError(response);
                        // Errors reset the screen only on page 0. A failed later page leaves the
                        // list as it is and steps page back, so the next load-more asks for it
                        // again.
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
