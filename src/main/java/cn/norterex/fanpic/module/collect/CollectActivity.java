/*
 * Hosts the user's collections as five tabs over a ViewPager, one fragment per tab. Tab titles and
 * fragments are added to two parallel lists in the same order, and TabAdapter receives both. The
 * two lists therefore have to keep the same length and order. The back icon closes the screen.
 */
package cn.norterex.fanpic.module.collect;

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

public class CollectActivity extends BaseActivity {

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
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        tvPageName.setText("我的收藏");

        tabNames.add("壁纸");
        tabNames.add("动态壁纸");
        tabNames.add("头像");
        tabNames.add("专辑");
        tabNames.add("其他");

        // The order matches tabNames above, so the fourth title goes with the album fragment;
        // inserting into only one of the lists would shift every later tab's label.
        fragments.add(new WallpaperCollectFragment());
        fragments.add(new DynamicCollectFragment());
        fragments.add(new HeadCollectFragment());
        fragments.add(new AlbumCollectFragment());
        fragments.add(new OtherCollectFragment());

        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), tabNames, fragments);
        // Links the tabs to the pager; the tab titles come from the adapter set on the next line.
        tablayout.setupWithViewPager(viewpager);
        viewpager.setAdapter(adapter);

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
