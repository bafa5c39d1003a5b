/*
 * Couple-avatar tab: one row per LovesHead pair, each row holding a small two-column grid of the
 * pair. The adapter is subclassed on the spot, so each bind adds the inner grid after the parent's
 * own drawing of the row. Pages come from LoversHeadPresenter.
 */
package cn.norterex.fanpic.module.lover;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.module.head.adapter.ImageAdapter;
import cn.norterex.fanpic.module.head.adapter.LovesHeadAdapter;
import cn.norterex.fanpic.module.head.bean.LovesHead;
import cn.norterex.fanpic.module.head.presenter.LoversHeadPresenter;
import cn.norterex.fanpic.module.head.view.LoversHeadView;
import cn.norterex.fanpic.module.image.bean.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * 情侣头像（LovesImgPageX）：每行一对头像
 */
public class LoversHeadFragment extends LoverListFragment<LoversHeadPresenter> implements LoversHeadView {

    private List<LovesHead> lovesHeads = new ArrayList<>();
    private LovesHeadAdapter adapter;

    @Override
    protected LoversHeadPresenter createPresenter() {
        return new LoversHeadPresenter(this);
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The anonymous subclass lets the row binding reach mActivity and the toImage helper from
        // this fragment.
        adapter = new LovesHeadAdapter(mActivity, lovesHeads) {
            @Override
            protected void covert(BaseViewHolder holder, LovesHead data, int position) {
                // The parent's binding runs first; the inner grid is then set up on the same row
                // view.
                super.covert(holder, data, position);
                // 行里的小列表放这一对头像，点击由 ImageAdapter 打开 HeadDetailActivity
                List<Image> pair = new ArrayList<>();
                // Both images share the pair's tname as their title, each with its own hid and
                // image URL.
                pair.add(toImage(data.getHid1(), data.getTname(), data.getImg1()));
                pair.add(toImage(data.getHid2(), data.getTname(), data.getImg2()));
                // Looks for R.id.rv_list inside the row view, not the tab's own list, so the inner
                // grid belongs to this row.
                RecyclerView rvPair = holder.getView().findViewById(R.id.rv_list);
                rvPair.setLayoutManager(new GridLayoutManager(mActivity, 2) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // A new ImageAdapter is set on every bind, so a recycled row always shows the pair
                // for its current position.
                rvPair.setAdapter(new ImageAdapter(mActivity, pair));
            }
        };
        return adapter;
    }

    @Override
    protected void getData() {
        // The base page goes to the presenter along with 0 as the first argument.
        mvpPresenter.getData(0, page);
    }

    @Override
    public void getDataSuccess(List<LovesHead> data) {
        finishPage(data.size());
        lovesHeads.addAll(data);
        adapter.notifyDataSetChanged();
    }
}
