/*
 * Avatars tab: a three-column grid of single avatars paged from HeadPresenter with the
 * "HeadImgPageX" type. Each Head is turned into an Image so that ImageAdapter can draw it and
 * handle taps itself.
 */
package cn.norterex.fanpic.module.lover;

import android.support.v7.widget.RecyclerView;

import cn.norterex.fanpic.module.head.adapter.ImageAdapter;
import cn.norterex.fanpic.module.head.bean.Head;
import cn.norterex.fanpic.module.head.presenter.HeadPresenter;
import cn.norterex.fanpic.module.head.view.HeadView;
import cn.norterex.fanpic.module.image.bean.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * 头像（HeadImgPageX）：三列，点击由 ImageAdapter 打开 HeadDetailActivity
 */
public class HeadImgFragment extends LoverListFragment<HeadPresenter> implements HeadView {

    private List<Image> images = new ArrayList<>();
    private ImageAdapter adapter;

    @Override
    protected HeadPresenter createPresenter() {
        return new HeadPresenter(this);
    }

    @Override
    protected int getSpanCount() {
        return 3;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // ImageAdapter gets the same list that getDataSuccess appends to, so notifying it is
        // enough to show new items.
        adapter = new ImageAdapter(mActivity, images);
        return adapter;
    }

    @Override
    protected void getData() {
        // The base class's page is passed through, with 0 as the first argument.
        mvpPresenter.getData(0, page, "HeadImgPageX");
    }

    @Override
    public void getDataSuccess(List<Head> data) {
        finishPage(data.size());
        for (Head head : data) {
            // The head URL fills both URL slots of the Image through toImage.
            images.add(toImage(head.getHid(), head.getTname(), head.getHeadurl()));
        }
        adapter.notifyDataSetChanged();
    }
}
