/*
 * Shows a paged list of wallpaper groups in a pull-to-refresh RecyclerView, with a loading, retry,
 * refresh and load-more flow. onCreate reads id and type from the fragment arguments, and getData
 * uses type to pick the request: "dynamic" sends GroupDynamic keyed by groupid, anything else
 * sends GroupImage keyed by subid. Each successful non-empty reply sets whether load-more stays
 * enabled from its hasNext flag. The page field decides whether a callback finishes a refresh or a
 * load-more, and requests are tagged with the fragment so onDestroyView can cancel them.
 */
package cn.norterex.fanpic.module.wallpaper;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import cn.norterex.fanpic.module.wallpaper.adapter.WallpaperGroupAdapter;
import cn.norterex.fanpic.module.wallpaper.bean.CommonData;
import cn.norterex.fanpic.module.wallpaper.bean.WallpaperGroup;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WallpaperSubFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LoadingLayout loadingLayout;

    /**
     * Shared by reference with WallpaperGroupAdapter; refresh clears it and each successful page
     * appends to it.
     */
    private List<WallpaperGroup> images = new ArrayList<>();
    private WallpaperGroupAdapter adapter;

    private int page = 0;//pageindex
    private int size = 20;//pagesize
    /**
     * Sent as sort on every request; nothing here changes it from 0.
     */
    private int sort = 0;
    private int id;
    private String type;

    public WallpaperSubFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments id stays 0 and type stays null, so getData then sends a GroupImage
        // request with subid 0.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper_sub, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // Offline, the error view shows at once while the first getData below still goes out.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        // Retry asks again for whatever page the field holds.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        adapter = new WallpaperGroupAdapter(mActivity, images);

        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying first empties the screen; resetting page makes the reply
                // count as a first page.
                images.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before the request so getData asks for the next page; onError steps it
                // back if that request fails.
                page++;
                getData();
            }
        });

        getData();
        return view;
    }

    /**
     * Builds the request from the fields at call time, so page must already hold the wanted index.
     */
    public void getData() {
        String typeValue = "GroupImage";
        String idKey = "subid";
        // Example: type "dynamic" with id 7 sends type=GroupDynamic and groupid=7, while a null
        // type or any other value sends GroupImage and subid=7. Calling equals on the literal
        // keeps a null type from throwing.
        if ("dynamic".equals(type)) {
            typeValue = "GroupDynamic";
            idKey = "groupid";
        }
        // Tagged so onDestroyView can cancel a request whose reply would reach the unbound views.
        OkGo.<BaseResponse<CommonData<WallpaperGroup>>>get(Constant.BASE_URL2)
                .tag(this)
                .params("type", typeValue)
                .params("pageindex", page)
                .params("pagesize", size)
                .params(idKey, id)
                .params("sort", sort)
                .execute(new JsonCallback<BaseResponse<CommonData<WallpaperGroup>>>() {
                    @Override
                    public void onError(Response<BaseResponse<CommonData<WallpaperGroup>>> response) {
                        super.onError(response);
                        // A failed first page ends the refresh and the empty view replaces the
                        // loading view. A failed later page ends the load-more and steps page back,
                        // so the next load-more asks for it again.
                        if (page == 0) {
                            refreshLayout.finishRefresh();
                            loadingLayout.showEmpty();
                        } else {
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<WallpaperGroup>>> response) {
                        // A first page ends the refresh, and an empty one shows the empty view and
                        // returns before load-more or the list are touched.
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
                        // Load-more stays on only while the reply reports a next page; a refresh
                        // whose first page has hasNext true turns it back on.
                        refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        images.addAll(response.body().data.getDataList());
                        adapter.notifyDataSetChanged();
                    }


                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancels every request tagged with this fragment in getData.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), this);
    }
}
