/*
 * Shows a two-column grid of albums for one category, fetched page by page from a remote list
 * endpoint. onCreate reads the category id from the arguments. onCreateView binds the views and
 * wraps the refresh layout in a LoadingLayout. It then wires retry, item click, pull-to-refresh
 * and load-more to getData and requests the first page. getData's callback reads the shared page
 * counter to decide whether it is ending a refresh or a load-more, and appends results to the list
 * the adapter renders. onDestroyView unbinds the views and cancels pending requests tagged with
 * this fragment.
 */
package cn.norterex.fanpic.module.album;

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

public class AlbumFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    private AlbumAdapter adapter;
    /**
     * Shared by reference with the adapter, so item clicks, refresh and network results all change
     * this list and then call notifyDataSetChanged.
     */
    private List<Album> choices = new ArrayList<>();
    /**
     * Zero-based index sent as pageindex; a value of 0 is also how onSuccess and onError tell a
     * refresh from a load-more.
     */
    private int page = 0;
    /**
     * Fixed number of albums asked for per request, sent as pagesize.
     */
    private int size = 30;
    private LoadingLayout loadingLayout;
    /**
     * Category sent as categoryid; stays 0 when the fragment has no arguments.
     */
    private int id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_album, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Wrapping the refresh layout lets the loading, error, empty and content states take the
        // list's place on screen.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // Only changes what is shown; the getData call at the end of this method still sends the
        // request.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        // Retry reuses the current page, which is still 0 after a failed first page, so the first
        // page is requested again.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        adapter = new AlbumAdapter(mActivity, choices);
        rvList.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The read count is raised locally before the detail screen opens, so the grid
                // shows the new count without a refetch.
                Album item = choices.get(position);
                item.setClcnum(item.getClcnum() + 1);
                choices.set(position, item);
                adapter.notifyDataSetChanged();

                Intent intent = new Intent(mActivity, AlbumDetailActivity.class);
                intent.putExtra("id", choices.get(position).getId());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the list and resetting page before the request makes onSuccess treat
                // the reply as a first page and append it to an empty list.
                choices.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request, so getData fetches the following page;
                // a failed request steps it back.
                page++;
                getData();
            }
        });

        getData();

        return view;
    }

    /**
     * The request is tagged with this fragment so onDestroyView can cancel it; page, size and id
     * are read when the request is built.
     */
    public void getData() {
        OkGo.<BaseResponse<CommonData<Album>>>get(Constant.BASE_URL2)
                .tag(this)
                .params("type", "ArticleList")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("categoryid", id)
                .execute(new JsonCallback<BaseResponse<CommonData<Album>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Album>>> response) {
                        if (page == 0) {
                            refreshLayout.finishRefresh();
                            // An empty first page shows the empty state and returns early, leaving
                            // load-more as it was before this reply.
                            if (response.body().data.getDataList().size() == 0) {
                                loadingLayout.showEmpty();
                                return;
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        loadingLayout.showContent();
                        // When the reply says there is no next page, load-more is turned off so
                        // pulling up stops sending requests.
                        refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        choices.addAll(response.body().data.getDataList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Album>>> response) {
                        super.onError(response);
                        // A failed first page ends the refresh and offers retry; a failed later
                        // page is asked for again by the next load-more.
                        if (page == 0) {
                            refreshLayout.finishRefresh();
                            loadingLayout.showError();
                        } else {
                            // For example, if a load-more raised page to 3 and that request fails,
                            // page drops back to 2, and the next pull asks for 3 again.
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
        // Drops any request still pending from getData, matched by the tag this fragment set.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), this);
    }

}
