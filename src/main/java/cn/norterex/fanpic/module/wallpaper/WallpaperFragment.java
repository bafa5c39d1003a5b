/*
 * Shows a paged list of image pairs from one fixed endpoint in a pull-to-refresh RecyclerView,
 * wrapped by a LoadingLayout that switches between loading, error, empty and content views.
 * onCreateView binds the views, wires the retry, refresh and load-more listeners, and sends the
 * first request. Every path ends in getData, which sends the current page and appends the reply to
 * the images list it shares with ImagesAdapter. The page field is shared state: refresh sets it to
 * 0, load-more raises it, and the callbacks read it to decide whether to finish a refresh or a
 * load-more.
 */
package cn.norterex.fanpic.module.wallpaper;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.norterex.fanpic.module.wallpaper.adapter.ImagesAdapter;
import cn.norterex.fanpic.module.wallpaper.bean.CommonData;
import cn.norterex.fanpic.module.wallpaper.bean.Images;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WallpaperFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView; unbind in onDestroyView clears the two view fields
     * below.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LoadingLayout loadingLayout;

    /**
     * Handed to ImagesAdapter by reference, so adding to or clearing it here and then calling
     * notifyDataSetChanged is how rows appear or vanish.
     */
    private List<Images> images = new ArrayList<>();
    private ImagesAdapter adapter;

    /**
     * Zero-based; 0 marks a first page, which the callbacks finish as a refresh and may show as
     * empty.
     */
    private int page = 0;//pageindex
    private int size = 20;//pagesize
    /**
     * Sent as the subid parameter and never changed.
     */
    private int id = 2;

    public WallpaperFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must follow bind, because refreshLayout is null until then; the wrapper lets the state
        // views stand in for the list.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // With no network the error view replaces the loading view at once, yet the getData call
        // below still goes out and can switch to content if it succeeds.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        // Retry sends the current page again, which after a failed first page is still 0.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // ImagesAdapter keeps rvList as the anchor for its snackbars.
        adapter = new ImagesAdapter(mActivity, images, rvList);

        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared and the adapter notified before the request, so old rows
                // leave the screen at once; page returns to 0 so the reply counts as a first page.
                images.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The increment comes before the request so getData asks for the next page. A
                // failed request steps it back.
                page++;
                getData();
            }
        });

        getData();
        return view;
    }

    private void getData() {
        // Tagged so onDestroyView can cancel a request whose reply would reach the unbound views.
        OkGo.<BaseResponse<CommonData<Images>>>get(Constant.BASE_URL2)
                .tag(this)
                .params("type", "GroupImage")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("subid", id)
                .execute(new JsonCallback<BaseResponse<CommonData<Images>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Images>>> response) {
                        // Example: page 0 with no items ends the refresh and shows the empty view
                        // without touching the list; page 3 with no items only ends the load-more
                        // and appends nothing.
                        if (page == 0) {
                            refreshLayout.finishRefresh();
                            if (response.body().data.getDataList().size() == 0) {
                                loadingLayout.showEmpty();
                                return;
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Replaces the loading view or the error view left by the offline check.
                        loadingLayout.showContent();
                        // Items go at the end, so with size 20 the reply for page 2 fills
                        // positions 40 to 59 when each earlier page held 20.
                        images.addAll(response.body().data.getDataList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Images>>> response) {
                        super.onError(response);
                        // A failed first page shows the error view with its retry button. A failed
                        // later page ends the load-more and steps page back, so the next load-more
                        // asks for it again.
                        if (page == 0) {
                            refreshLayout.finishRefresh();
                            loadingLayout.showError();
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
        // Releases the bound views. rvList and refreshLayout are null after this, so pending
        // requests are cancelled before their replies arrive.
        unbinder.unbind();
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), this);
    }
}
