// Small working replacement for VerticalTabLayout of the VerticalTabLayout library
// (q.rorbin.verticaltablayout): a scrollable column with one text tab per adapter item; tapping a
// tab selects it and shows its fragment in the given container. Written from the app's callers.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

public class VerticalTabLayout extends ScrollView {

    private LinearLayout mTabStrip;
    private TabAdapter mTabAdapter;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private List<Fragment> mFragments;
    private int mSelectedPosition = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setupWithFragment(FragmentManager manager, int containerResid, List<Fragment> fragments, TabAdapter adapter) {
        mFragmentManager = manager;
        mContainerId = containerResid;
        mFragments = fragments;
        mTabAdapter = adapter;
        mSelectedPosition = -1;
        mTabStrip.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // Only each item's title and background are used: getIcon and getBadge are never called
        // and no selection indicator is drawn, unlike the library's tabs, which show icons, badges
        // and an indicator.
        for (int i = 0; i < adapter.getCount(); i++) {
            ITabView.TabTitle title = adapter.getTitle(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding / 2, padding, padding / 2, padding);
            tab.setText(title.getContent());
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, title.getTitleTextSize());
            if (adapter.getBackground(i) != 0) {
                tab.setBackgroundResource(adapter.getBackground(i));
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (adapter.getCount() > 0) {
            setTabSelected(0);
        }
    }

    private void setTabSelected(int position) {
        if (position == mSelectedPosition) {
            return;
        }
        mSelectedPosition = position;
        // 选中的标签用选中颜色，其他用普通颜色
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            ITabView.TabTitle title = mTabAdapter.getTitle(i);
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? title.getColorSelected() : title.getColorNormal());
        }
        // 显示对应的fragment，第一次用时添加，其他的隐藏
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (i == position) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(mContainerId, fragment);
                }
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        ft.commitNowAllowingStateLoss();
    }
}
