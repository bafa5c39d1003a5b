/*
 * Lists wallpaper groups of one kind as tabs. onCreate takes the page title from the "name" extra
 * and the kind from the "type" extra, then requests the GroupList for that kind. When it answers,
 * each group becomes one tab name and one page, and only then are the adapter and tabs attached to
 * the pager. For chatbg, group id 2 gets a WallpaperFragment without arguments; every other group
 * gets a WallpaperSubFragment that is given its group id and the kind.
 */
package cn.norterex.fanpic.module.wallpaper;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.adapter.TabAdapter;
import cn.norterex.fanpic.base.BaseActivity;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.bean.Type;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题壁纸 / 聊天背景：type 为 paper 或 chatbg，每个分组一个标签页
 */
public class WallpaperActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_page_name)
    TextView tvPageName;

    /**
     * Group kind from the intent, sent as gcode and also handed to each WallpaperSubFragment.
     */
    private String type;
    /**
     * fragments and tabNames grow together, one entry each per group, so index i of both lists
     * describes group i in the server's order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        ButterKnife.bind(this);
        tvPageName.setText(getIntent().getStringExtra("name"));
        type = getIntent().getStringExtra("type");
        getData();
    }

    private void getData() {
        OkGo.<BaseResponse<List<Type>>>get(Constant.BASE_URL2)
                .params("type", "GroupList")
                .params("gcode", type)
                .execute(new JsonCallback<BaseResponse<List<Type>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Type>>> response) {
                        for (int i = 0; i < response.body().data.size(); i++) {
                            Type group = response.body().data.get(i);
                            // Added before the chatbg check so both lists grow by one per group
                            // even when the loop continues early.
                            tabNames.add(group.getGname());
                            // WallpaperFragment 固定查 subid=2 的聊天背景，点开是聊天背景详情
                            if ("chatbg".equals(type) && group.getId() == 2) {
                                fragments.add(new WallpaperFragment());
                                continue;
                            }
                            WallpaperSubFragment fragment = new WallpaperSubFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", group.getId());
                            bundle.putString("type", type);
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                        // Built after the loop so it receives every group; with an empty group
                        // list both lists stay empty.
                        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), tabNames, fragments);
                        tablayout.setupWithViewPager(viewpager);
                        viewpager.setAdapter(adapter);
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
