/*
 * Avatar-group tab: one group per row, and a tap fetches that group's avatars and opens them in
 * HeadDetailActivity at the first image. Group pages come from HeadGroupPresenter and are wrapped
 * as GroupData rows. The per-group avatars come from a separate HeadPresenter created for each
 * tap, outside the base class's paging.
 */
package cn.norterex.fanpic.module.lover;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.module.head.HeadDetailActivity;
import cn.norterex.fanpic.module.head.bean.GroupData;
import cn.norterex.fanpic.module.head.bean.Head;
import cn.norterex.fanpic.module.head.bean.HeadGroup;
import cn.norterex.fanpic.module.head.presenter.HeadGroupPresenter;
import cn.norterex.fanpic.module.head.presenter.HeadPresenter;
import cn.norterex.fanpic.module.head.view.HeadGroupView;
import cn.norterex.fanpic.module.head.view.HeadView;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.lover.adapter.HeadGroupAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 头像组（GetHeadPage）：一行一组，点击看这一组的头像大图
 */
public class HeadGroupFragment extends LoverListFragment<HeadGroupPresenter> implements HeadGroupView {

    /**
     * Rows the adapter draws; each loaded HeadGroup is appended here as one GroupData.
     */
    private List<GroupData> groups = new ArrayList<>();
    private HeadGroupAdapter adapter;

    @Override
    protected HeadGroupPresenter createPresenter() {
        return new HeadGroupPresenter(this);
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new HeadGroupAdapter(mActivity, groups);
        adapter.setOnItemClickListener(new BaseRecycAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 取这一组的头像（HeadImgPageX，pid 为组 id），从第一张开始看大图
                final HeadGroup headGroup = groups.get(position).getHeadGroup();
                // A new presenter with its own anonymous view is built for every tap, so its
                // results never touch the tab's page counter or list.
                new HeadPresenter(new HeadView() {
                    @Override
                    public void getDataSuccess(List<Head> data) {
                        List<Image> images = new ArrayList<>();
                        for (Head head : data) {
                            // Each Head becomes an Image through the shared toImage helper,
                            // keeping the id, the name and the head URL.
                            images.add(toImage(head.getHid(), head.getTname(), head.getHeadurl()));
                        }
                        Intent intent = new Intent(mActivity, HeadDetailActivity.class);
                        // The list is cast to Serializable because Intent extras need it;
                        // ArrayList meets that.
                        intent.putExtra("images", (Serializable) images);
                        intent.putExtra("position", 0);
                        intent.putExtra("name", headGroup.getTname());
                        startActivity(intent);
                    }

                    // A failed group lookup does nothing here: no page opens and no message is
                    // shown.
                    @Override
                    public void getDataError(String msg) {

                    }

                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void hideLoading() {

                    }
                }).getData(headGroup.getHid(), 0, "HeadImgPageX");
            }
        });
        return adapter;
    }

    @Override
    protected void getData() {
        mvpPresenter.getData(mActivity, 0, page);
    }

    @Override
    public void getDataSuccess(List<HeadGroup> data) {
        // Example: a page of 5 groups keeps load-more enabled and adds 5 rows, each tagged
        // TYPE_GROUP with null as its third value.
        finishPage(data.size());
        for (HeadGroup headGroup : data) {
            groups.add(new GroupData(GroupData.TYPE_GROUP, headGroup, null));
        }
        adapter.notifyDataSetChanged();
    }
}
