package cn.norterex.fanpic.module.lover;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.module.head.HeadDetailActivity;
import cn.norterex.fanpic.module.head.bean.GroupData;
import cn.norterex.fanpic.module.head.bean.HeadGroup;
import cn.norterex.fanpic.module.head.presenter.HeadGroupPresenter;
import cn.norterex.fanpic.module.head.view.HeadGroupView;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.lover.adapter.HeadGroupAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 头像组（GetHeadPage）：一行一组，点击看这一组的头像大图
 */
public class HeadGroupFragment extends LoverListFragment<HeadGroupPresenter> implements HeadGroupView {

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
                // 每组的人物头像连成一串，从点的那一组开始翻
                List<Image> images = new ArrayList<>();
                for (GroupData group : groups) {
                    images.add(toImage(group.getHeadGroup().getHid(), group.getHeadGroup().getTname(), group.getHeadGroup().getHeadurl()));
                }
                HeadGroup headGroup = groups.get(position).getHeadGroup();
                Intent intent = new Intent(mActivity, HeadDetailActivity.class);
                intent.putExtra("images", (Serializable) images);
                intent.putExtra("position", position);
                intent.putExtra("name", headGroup.getTname());
                intent.putExtra("id", String.valueOf(headGroup.getHid()));
                startActivity(intent);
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
        finishPage(data.size());
        for (HeadGroup headGroup : data) {
            groups.add(new GroupData(GroupData.TYPE_GROUP, headGroup, null));
        }
        adapter.notifyDataSetChanged();
    }
}
