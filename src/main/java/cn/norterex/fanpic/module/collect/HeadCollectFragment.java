/*
 * Shows the user's favourites requested with stype 4 as a paged three-column grid, loaded with
 * OkGo from Constant.BASE_URL2. onCreateView builds the views and wires the loading layout's retry
 * button, pull-to-refresh and load-more, then sends the first request; each of these paths calls
 * getData. The fields images and page carry state between these calls and the OkGo callbacks.
 * images is handed to HeadAdapter and filled in place, with notifyDataSetChanged after each
 * change. onDestroyView releases the view bindings and cancels requests still pending.
 */
package cn.norterex.fanpic.module.collect;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import cn.norterex.fanpic.module.head.adapter.HeadAdapter;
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

public class HeadCollectFragment extends BaseFragment {


    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private HeadAdapter adapter;
    private LoadingLayout loadingLayout;
    /**
     * Grows by one server page per successful response and is emptied only in onRefresh.
     */
    private List<Image> images = new ArrayList<>();
    /**
     * Zero-based index sent as pageindex. The callbacks read this field when the response arrives,
     * so its value at that moment decides between refresh and load-more handling.
     */
    private int page = 0;

    /**
     * Number of items asked for per request, sent as pagesize.
     */
    private int size = 30;
    private GridLayoutManager gridLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.fragment_collect, container, false);
        unbinder = ButterKnife.bind(this, rootview);

        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();

        // The error view appears at once without a connection, but the request at the end of this
        // method is still sent; if it succeeds, showContent replaces the error view.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }

        // Retry sends the current page again without resetting page or clearing images.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        // Three columns; setSpanSize gives every item one span, so each row holds three items.
        gridLayoutManager = new GridLayoutManager(mActivity, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return setSpanSize(position);
            }
        });

        adapter = new HeadAdapter(mActivity, images);

        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared before the request so that page 0 results are not appended
                // after old items; the adapter is told at once.
                images.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; onError takes the step back if this page fails.
                page++;
                getData();
            }
        });

        // First load of page 0, sent even when the network check above failed.
        getData();
        return rootview;
    }


        private void getData() {
        OkGo.<BaseResponse<CommonData<Image>>>get(Constant.BASE_URL2)
                .tag(this)
                .params("type", "Favorite")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("uid", getUid())
                .params("stype", 4)
                .execute(new JsonCallback<BaseResponse<CommonData<Image>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Image>>> response) {

                        // An empty first page shows the empty view and returns before showContent
                        // and setEnableLoadMore, so load-more keeps whatever setting it had.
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
                        // Load-more stays enabled only while the server reports another page; for
                        // example, hasNext false on page 2 turns the load-more gesture off.
                        refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        // Appends rather than replaces; for page 0 the list is already empty,
                        // either from onRefresh or from the first load.
                        images.addAll(response.body().data.getDataList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Image>>> response) {
                        super.onError(response);
                        // A failed first page shows the empty view rather than the error view. A
                        // failed later page steps page back, so the next load-more asks for it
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
        unbinder.unbind();
        // Cancels pending requests tagged with this fragment.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), this);
    }

    /**
     * Returns 1 for every position, so no item spans more than one of the three columns.
     */
    private int setSpanSize(int position) {
        return 1;
    }
}
