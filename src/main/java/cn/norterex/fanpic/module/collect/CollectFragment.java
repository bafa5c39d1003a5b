/*
 * Loads one page of the user's favorites for a category chosen by the "index" argument, and uses
 * the result to drive a loading layout. onCreate turns that argument into the stype parameter.
 * onCreateView binds the views, shows the loading view and sends the first request. The callbacks
 * close the refresh spinner and show either the content view or the empty view. The response's
 * list is read only to choose between those two views.
 */
package cn.norterex.fanpic.module.collect;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseFragment;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.module.collect.bean.Collect;
import cn.norterex.fanpic.module.wallpaper.bean.CommonData;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;
    private LoadingLayout loadingLayout;
    /**
     * Never changed in this class, so every response takes the first-page branch.
     */
    private int page = 0;
    private int size = 30;
    /**
     * The stype sent to the server: 0 when there are no arguments, otherwise the "index" argument
     * plus one.
     */
    private int index = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Adds one to the argument, so index 0 gives stype 1 and index 2 gives stype 3.
            index = getArguments().getInt("index") + 1;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        unbinder = ButterKnife.bind(this, view);

        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();

        getData();

        return view;
    }

    private void getData() {
        OkGo.<BaseResponse<CommonData<Collect>>>get(Constant.BASE_URL2)
                .tag(this)
                .params("type", "Favorite")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("uid", getUid())
                .params("stype", index)
                .execute(new JsonCallback<BaseResponse<CommonData<Collect>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Collect>>> response) {

                        // With page at 0 this branch always runs: an empty list shows the empty
                        // view, any other list falls through to the content view.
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
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Collect>>> response) {
                        super.onError(response);
                        // Failure ends the refresh and shows the empty view, the same screen an
                        // empty result produces.
                        if (page == 0) {
                            refreshLayout.finishRefresh();
                            loadingLayout.showEmpty();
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
