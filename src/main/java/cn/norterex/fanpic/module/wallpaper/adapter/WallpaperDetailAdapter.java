/*
 * Feeds a ViewPager with one WallpaperDetailFragment per Image in the list it was given. It keeps
 * that list by reference, so the list's size sets the page count.
 */
package cn.norterex.fanpic.module.wallpaper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.wallpaper.WallpaperDetailFragment;

import java.util.List;

public class WallpaperDetailAdapter extends FragmentStatePagerAdapter {

    private List<Image> mlist;

    public WallpaperDetailAdapter(FragmentManager fm, List<Image> list) {
        super(fm);
        mlist = list;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    /**
     * 创建对应位置的Fragment
     */
    @Override
    public Fragment getItem(int position) {
        // Each page's fragment is built on demand from the Image at that position.
        return WallpaperDetailFragment.newInstance(mlist.get(position));
    }

    /**
     * 清理Fragment(销毁)
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((WallpaperDetailFragment) object).cancelWork();
        // Runs after cancelWork, so the page's work is stopped before the base class removes the
        // fragment and saves its state.
        super.destroyItem(container, position, object);

    }


}
