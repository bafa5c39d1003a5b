/*
 * Hosts four tab pages in a ViewPager under a TabLayout: couple avatars, avatars, avatar groups
 * and chat backgrounds. The names and fragments are built in two parallel lists whose order must
 * match, since TabAdapter pairs them by position.
 */
package cn.norterex.fanpic.module.lover;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.adapter.TabAdapter;
import cn.norterex.fanpic.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 情侣：情侣头像、头像、头像组、聊天背景四个标签页
 */
public class LoverFragment extends BaseFragment {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Set on each view creation and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Filled in onCreateView; the index of a fragment here must match the index of its name in
     * tabNames.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lover, container, false);
        unbinder = ButterKnife.bind(this, view);

        tabNames.add("情侣头像");
        tabNames.add("头像");
        tabNames.add("头像组");
        tabNames.add("聊天背景");

        fragments.add(new LoversHeadFragment());
        fragments.add(new HeadImgFragment());
        fragments.add(new HeadGroupFragment());
        fragments.add(new ChartFragment());

        // Child fragment manager is used because the pages live inside this fragment, not directly
        // in the activity.
        TabAdapter adapter = new TabAdapter(getChildFragmentManager(), tabNames, fragments);
        // 四页都留着，切回来时不重新加载
        viewpager.setOffscreenPageLimit(3);
        // The TabLayout is attached before the adapter is set; the tab titles come from the
        // adapter once it is in place.
        tablayout.setupWithViewPager(viewpager);
        viewpager.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here drops the view references once the view is gone.
        unbinder.unbind();
    }
}
