/*
 * Gives a ViewPager a fixed list of fragments plus a parallel list of tab titles, both kept by
 * reference. titles.get(i) must label fragments.get(i), and titles needs at least as many entries
 * as fragments, or getPageTitle throws for the extra positions. getCount follows only the
 * fragments list.
 */
package cn.norterex.fanpic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * <pre>
 *     desc   : 带标题的 ViewPager 适配器
 * </pre>
 */
public class TabAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public TabAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * 离开的页面不销毁：各页的列表和页码留在 Fragment 里，重建视图会把数据再加载一遍
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
