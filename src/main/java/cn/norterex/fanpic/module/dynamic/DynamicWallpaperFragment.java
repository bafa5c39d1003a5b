package cn.norterex.fanpic.module.dynamic;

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

/**
 * Three-column grid of dynamic wallpapers for one group, loaded 30 at a time starting from page 0.
 */
public class DynamicWallpaperFragment extends BaseFragment {

  @BindView(R.id.rv_list)
  RecyclerView rvList;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;

  Unbinder unbinder;

  private DynamicWallpaperAdapter adapter;

  private List<DynamicWallpaper> dynamicWallpapers = new ArrayList<>();

  private LoadingLayout loadingLayout;

  private int page = 0;
  private int size = 30;
  private int sort = 1;
  private int id;
  private String type;

  /**
   * Without arguments, id stays 0 and type stays null. id is still sent as groupid.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      id = getArguments().getInt("id");
      type = getArguments().getString("type");
    }
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_dynamic_wallpaper, container, false);
    unbinder = ButterKnife.bind(this, view);

    loadingLayout = LoadingLayout.wrap(refreshLayout);
    // The loading view stays up until the first response. With no network, the error view shows at
    // once, but getData() below still runs. Retry requests the current page again.
    loadingLayout.showLoading();

    if (!NetWorkUtils.isNetworkConnected(mActivity)) {
      loadingLayout.showError();
    }

    loadingLayout.setRetryListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getData();
      }
    });

    adapter = new DynamicWallpaperAdapter(mActivity, dynamicWallpapers);
    rvList.setLayoutManager(new GridLayoutManager(mActivity, 3));
    rvList.setAdapter(adapter);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshlayout) {
        // The list is emptied and page reset to 0 before the request. onSuccess treats page 0 as a
        // refresh: it finishes the refresh and checks for an empty result.
        dynamicWallpapers.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        getData();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // page advances before the request, and that page's items are appended to the list. A
        // failed request steps it back.
        page++;
        getData();
      }
    });
    adapter.setOnItemClickListener(new BaseRecycAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        Intent intent = new Intent(mActivity, DynamicWallpaperActivity.class);
        // The cast holds because dynamicWallpapers is always the ArrayList created above. groupid
        // and sort match what getData() last sent, and page the last page loaded or loading.
        intent.putExtra("dynamicWallpaper", (Serializable) dynamicWallpapers);
        intent.putExtra("position", position);
        intent.putExtra("page", page);
        intent.putExtra("groupid", id);
        intent.putExtra("sort", sort);
        startActivity(intent);
      }
    });
    getData();
    return view;
  }

  public void getData() {
    // Tagged so onDestroyView can cancel a request whose reply would reach the unbound views.
    OkGo.<BaseResponse<CommonData<DynamicWallpaper>>>get(Constant.BASE_URL2)
        .tag(this)
        .params("type", "GroupDynamic")
        .params("pageindex", page)
        .params("pagesize", size)
        .params("groupid", id)
        .params("sort", sort)
        .execute(new JsonCallback<BaseResponse<CommonData<DynamicWallpaper>>>() {
          @Override
          public void onSuccess(Response<BaseResponse<CommonData<DynamicWallpaper>>> response) {
            // On page 0, an empty list shows the empty view and leaves the adapter and load-more
            // state unchanged.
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
            // Load more stays enabled only while the response reports a next page.
            refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
            dynamicWallpapers.addAll(response.body().data.getDataList());
            adapter.notifyDataSetChanged();
          }

          @Override public void onError(Response<BaseResponse<CommonData<DynamicWallpaper>>> response) {
            super.onError(response);
            // A failed first page shows the empty view. A failed later page ends the load-more and
            // steps page back, so the next load-more asks for it again.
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

  @Override public void onDestroyView() {
    super.onDestroyView();
    // The fragment can outlive its view, so the bound view references are released here, and
    // pending requests are cancelled so their replies never reach them.
    unbinder.unbind();
    OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), this);
  }
}
