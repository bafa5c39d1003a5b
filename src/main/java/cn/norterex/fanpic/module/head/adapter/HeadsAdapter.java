/*
 * Feeds a pager with one HeadDetailFragment per Image in the list. The page count is the list
 * size, so a list of 5 gives pages 0 to 4, each built from mlist.get(position).
 */
package cn.norterex.fanpic.module.head.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.norterex.fanpic.module.head.HeadDetailFragment;
import cn.norterex.fanpic.module.image.bean.Image;

import java.util.List;

public class HeadsAdapter extends FragmentStatePagerAdapter {

    private List<Image> mlist;

    public HeadsAdapter(FragmentManager fm, List<Image> list) {
        super(fm);
        this.mlist = list;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Fragment getItem(int position) {
        return HeadDetailFragment.newInstance(mlist.get(position));
    }

    /**
     * 销毁页面时取消加载，不继续耗资源
     * @param container
     * @param position
     * @param object
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((HeadDetailFragment) object).cancelWork();
        // cancelWork runs before the superclass removes the page. The cast holds because getItem
        // only creates HeadDetailFragment instances.
        super.destroyItem(container, position, object);
    }

}
