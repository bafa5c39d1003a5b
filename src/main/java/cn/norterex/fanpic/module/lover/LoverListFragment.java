/*
 * Base for the four list tabs: it inflates a grid RecyclerView inside a SmartRefreshLayout, with
 * pull-to-refresh turned off and pull-up loading turned on. Subclasses supply the column count,
 * the adapter and the fetch call; their presenter callbacks report back through finishPage or
 * getDataError. page is the one shared state: it starts at 0, rises by one on each pull-up, and
 * falls back by one when a later page fails.
 */
package cn.norterex.fanpic.module.lover;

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

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BasePresenter;
import cn.norterex.fanpic.base.MvpFragment;
import cn.norterex.fanpic.module.image.bean.Image;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 情侣页的一个列表标签页：先取第 0 页，上拉加载更多时 page 加 1 再取
 */
public abstract class LoverListFragment<P extends BasePresenter> extends MvpFragment<P> {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    /**
     * Zero-based page index read by each subclass's getData.
     */
    protected int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lover_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getSpanCount and getAdapter are called here once per view creation, so subclasses build
        // a new adapter each time the view is made.
        rvList.setLayoutManager(new GridLayoutManager(mActivity, getSpanCount()));
        rvList.setAdapter(getAdapter());
        // Only loading more is offered; there is no pull-down reload of page 0.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the fetch, so getData asks for the next page.
                page++;
                getData();
            }
        });
        // First fetch runs right after setup, with page still 0.
        getData();
        return view;
    }

    protected abstract int getSpanCount();

    protected abstract RecyclerView.Adapter getAdapter();

    protected abstract void getData();

    /**
     * 一页到了；空页表示没有更多了
     */
    protected void finishPage(int size) {
        refreshLayout.finishLoadMore();
        // Example: 20 items keeps pull-up enabled; 0 items disables it, since an empty page means
        // the end.
        refreshLayout.setEnableLoadMore(size > 0);
    }

    /**
     * 头像转成 HeadDetailActivity 要的 Image
     */
    protected static Image toImage(int id, String title, String url) {
        // The URL fills both URL slots, and the remaining fields get empty strings and 0.
        return new Image(id, title, url, url, "", "", 0, "", "", "");
    }

    public void showLoading() {

    }

    public void hideLoading() {

    }

    /**
     * 这一页没取到：收起加载，下次上拉仍取这一页
     */
    public void getDataError(String msg) {
        // Example: page 3 fails, so page goes back to 2 and the next pull-up asks for 3 again; at
        // page 0 there is nothing to step back.
        if (page > 0) {
            page--;
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
