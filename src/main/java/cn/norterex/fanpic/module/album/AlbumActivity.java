/*
 * Builds a tabbed screen whose tabs come from the server. onCreate binds the views and makes one
 * request to BASE_URL2 with type=ArticleType. On success, each returned AlbumType becomes a tab
 * title (its sname) and an AlbumFragment whose arguments carry its category id under "id". Both
 * lists then go into a TabAdapter that is attached to the pager. The back button only finishes the
 * activity.
 */
package cn.norterex.fanpic.module.album;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.adapter.TabAdapter;
import cn.norterex.fanpic.base.BaseActivity;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.module.album.bean.AlbumType;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑：每个专辑分类一个标签页
 */
public class AlbumActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Filled in step with tabNames, so index i of both lists describes the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // Binding must follow setContentView so the ids resolve, and precede getData so the
        // callback finds tablayout and viewpager set.
        ButterKnife.bind(this);
        getData();
    }

    private void getData() {
        OkGo.<BaseResponse<List<AlbumType>>>get(Constant.BASE_URL2)
                .params("type", "ArticleType")
                .execute(new JsonCallback<BaseResponse<List<AlbumType>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<AlbumType>>> response) {
                        // An empty data list leaves both lists empty, so the pager gets an adapter
                        // with no pages.
                        for (int i = 0; i < response.body().data.size(); i++) {
                            tabNames.add(response.body().data.get(i).getSname());
                            AlbumFragment fragment = new AlbumFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", response.body().data.get(i).getCategoryid());
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), tabNames, fragments);
                        // TabLayout follows adapter changes on the pager it is set up with, so the
                        // tab titles still come from the adapter set on the next line.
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
