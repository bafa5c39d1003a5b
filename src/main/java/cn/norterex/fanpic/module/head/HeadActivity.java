/*
 * Shows a screen with a fixed page title and builds tabs from a server request. On creation it
 * binds its views, sends a GET to Constant.BASE_URL2 asking for the child categories of parent id
 * 778, and on success turns each returned Classify into one tab. Each tab pairs the category name
 * with a new HeadFragment that carries the category id. The names and fragments go to a TabAdapter
 * shown by the ViewPager, which the TabLayout follows. The back view closes the activity.
 */
package cn.norterex.fanpic.module.head;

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
import cn.norterex.fanpic.module.classify.bean.Classify;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class HeadActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_page_name)
    TextView tvPageName;

    /**
     * Sent as the parentid query parameter. Changing it changes which categories become tabs.
     */
    private int id = 778;
    /**
     * This list and tabNames are parallel: entry i of each belongs to the same category, and
     * TabAdapter receives both together.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head);
        // Must come after setContentView and before tvPageName is used, or the bound fields are
        // still null.
        ButterKnife.bind(this);
        tvPageName.setText("头像");
        getData();
    }

    private void getData() {
        OkGo.<BaseResponse<List<Classify>>>get(Constant.BASE_URL2)
                .params("type", "CategoryContent")
                .params("parentid", id)
                .execute(new JsonCallback<BaseResponse<List<Classify>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Classify>>> response) {
                        // Processes the categories in response order, so tab order matches server
                        // order. An empty list still installs an adapter, just one with no pages.
                        for (int i = 0; i < response.body().data.size(); i++) {
                            tabNames.add(response.body().data.get(i).getSname());
                            HeadFragment fragment = new HeadFragment();
                            Bundle bundle = new Bundle();
                            // The category id reaches the fragment through its arguments, stored
                            // under the key "id".
                            bundle.putInt("id", response.body().data.get(i).getId());
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), tabNames, fragments);
                        // setupWithViewPager listens for adapter changes on the pager, so the tabs
                        // appear once the adapter is set on the next line.
                        tablayout.setupWithViewPager(viewpager);
                        viewpager.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Classify>>> response) {
                        // Only the base callback's error handling runs, so no tabs or adapter are
                        // created.
                        super.onError(response);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.iv_tools})
    public void onViewClicked(View view) {
        // Both bound views call this method, but only the back view has a case. Tools clicks match
        // nothing and do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
