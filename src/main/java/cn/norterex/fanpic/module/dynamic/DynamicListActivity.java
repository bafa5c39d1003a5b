/*
 * Shows a paged three-column grid of dynamic wallpapers found by searching for the tag passed in
 * the intent, with pull-to-refresh and load-more. onCreate binds views, sets the title to the tag,
 * wires refresh, load-more, retry and item taps, then requests page 0. getData sends a GET to
 * Constant.BASE_URL2 with the current page, size and tag. Its callbacks append results to
 * dynamicWallpapers, the same list the adapter holds, and end whichever refresh or load-more is
 * running. Every path shares the page field: refresh resets it to 0 and load-more raises it before
 * calling getData.
 */
package cn.norterex.fanpic.module.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.core.page.LoadingLayout;
import cn.norterex.core.util.NetWorkUtils;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseActivity;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.Constant;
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

public class DynamicListActivity extends BaseActivity {
    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    private String tag;
    private int id;
    /**
     * Zero-based page index sent as pageindex. The callbacks also treat 0 as a refresh and any
     * other value as a load-more.
     */
    private int page = 0;
    /**
     * Each request asks for 30 items.
     */
    private int size = 30;
    /**
     * Never changed here; it is sent to DynamicWallpaperActivity as the sort extra.
     */
    private int sort = 1;

    private List<DynamicWallpaper> dynamicWallpapers = new ArrayList<>();
    private DynamicWallpaperAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_list);
        ButterKnife.bind(this);
        tag = getIntent().getStringExtra("tag");
        tvPageName.setText(tag);
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // Being offline only switches to the error view; getData is still called at the end of
        // onCreate, and if that request fails its error path shows the empty view instead.
        if (!NetWorkUtils.isNetworkConnected(mActivity)){
            loadingLayout.showError();
        }
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the current page without resetting it or clearing the list.
                getData();
            }
        });
        adapter = new DynamicWallpaperAdapter(mActivity, dynamicWallpapers);
        rvList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The list is emptied and the grid redrawn before the request, so old items are
                // gone even if the request fails.
                dynamicWallpapers.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page advances before the request is sent; a failed request steps it back.
                page++;
                getData();
            }
        });
        adapter.setOnItemClickListener(new BaseRecycAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(mActivity, DynamicWallpaperActivity.class);
                intent.putExtra("dynamicWallpaper", (Serializable) dynamicWallpapers);
                intent.putExtra("position", pos);
                // page is the last page loaded, so after two load-mores it is 2 and the list holds
                // up to 90 items.
                intent.putExtra("page", page);
                intent.putExtra("groupid", id);
                intent.putExtra("sort", sort);
                startActivity(intent);
            }
        });
        // First load, with page still 0.
        getData();
    }

    public void getData() {
        OkGo.<BaseResponse<CommonData<DynamicWallpaper>>>get(Constant.BASE_URL2)
                .params("type", "DynamicSearch")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("key", tag)
                .execute(new JsonCallback<BaseResponse<CommonData<DynamicWallpaper>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<DynamicWallpaper>>> response) {
                        // An empty first page shows the empty view and returns before
                        // setEnableLoadMore, so load-more keeps its previous state.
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
                        // hasNext from the response turns load-more on or off, so the last page
                        // stops further load-more requests.
                        refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        // Appends the new items. On a pull refresh the list was already cleared in
                        // onRefresh, so page 0 results are not doubled.
                        dynamicWallpapers.addAll(response.body().data.getDataList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<DynamicWallpaper>>> response) {
                        super.onError(response);
                        // A first-page error shows the empty view. A later page's error ends the
                        // load-more and steps page back, so the next load-more asks for it again.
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

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
