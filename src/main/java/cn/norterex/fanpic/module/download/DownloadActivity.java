/*
 * Shows a downloads page whose tabs each hold a DownloadFragment listing one kind of saved item.
 * onCreate fills tabNames and fragments in step, so index i of each list belongs together, and
 * gives fragment i the argument type = i + 1. Both lists go to a TabAdapter on the ViewPager,
 * which the TabLayout follows. The back view closes the activity.
 */
package cn.norterex.fanpic.module.download;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.adapter.TabAdapter;
import cn.norterex.fanpic.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseActivity {
    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        // Must come after setContentView, because binding looks up the layout's views to fill the
        // three fields and to hook iv_back to onViewClicked.
        ButterKnife.bind(this);
        tvPageName.setText("我的下载");

        tabNames.add("壁纸");
        tabNames.add("头像");
        tabNames.add("动态壁纸");

        for (int i = 0; i < tabNames.size(); i++) {
            Fragment fragment = new DownloadFragment();
            Bundle mBundle = new Bundle();
            // Types start at 1: the wallpaper tab gets 1, the avatar tab 2 and the live-wallpaper
            // tab 3. DownloadFragment compares this value with each stored record's Type.
            mBundle.putInt("type", i + 1);
            fragment.setArguments(mBundle);
            fragments.add(fragment);
        }

        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager(), tabNames, fragments);
        tablayout.setupWithViewPager(viewpager);
        viewpager.setAdapter(tabAdapter);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
