/*
 * Chat backgrounds tab: a three-column grid that pages through Chart items from ChartPresenter and
 * opens the tapped image's URL in ChartDetailActivity. Each loaded page is appended to one list
 * that is shared with the adapter.
 */
package cn.norterex.fanpic.module.lover;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.module.chat.ChartDetailActivity;
import cn.norterex.fanpic.module.chat.bean.Chart;
import cn.norterex.fanpic.module.chat.presenter.ChartPresenter;
import cn.norterex.fanpic.module.chat.view.ChartView;
import cn.norterex.fanpic.module.lover.adapter.ChartAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天背景（QChatX）：三列，点击看大图
 */
public class ChartFragment extends LoverListFragment<ChartPresenter> implements ChartView {

    /**
     * The same list object is handed to ChartAdapter, so an adapter position is also an index into
     * this list.
     */
    private List<Chart> charts = new ArrayList<>();
    private ChartAdapter adapter;

    @Override
    protected ChartPresenter createPresenter() {
        return new ChartPresenter(this);
    }

    @Override
    protected int getSpanCount() {
        return 3;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Kept in a field because getDataSuccess must notify this exact adapter after new rows
        // arrive.
        adapter = new ChartAdapter(mActivity, charts);
        adapter.setOnItemClickListener(new BaseRecycAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mActivity, ChartDetailActivity.class);
                intent.putExtra("url", charts.get(position).getImgurl());
                startActivity(intent);
            }
        });
        return adapter;
    }

    @Override
    protected void getData() {
        // The page number comes from LoverListFragment, which raises it on each pull-up; 0 is
        // passed unchanged as the second argument.
        mvpPresenter.getData(mActivity, 0, page);
    }

    @Override
    public void getDataSuccess(List<Chart> lists) {
        // finishPage runs first so an empty page turns off further pull-up loading before the
        // empty append.
        finishPage(lists.size());
        charts.addAll(lists);
        adapter.notifyDataSetChanged();
    }
}
