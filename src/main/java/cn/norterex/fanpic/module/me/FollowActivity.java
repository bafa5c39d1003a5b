/*
 * Shows a pull-to-refresh list of users loaded from the server and lets a row be followed or
 * unfollowed. onCreate reads the "type" extra to pick the title and, unless it is "follower",
 * starts the first fetch. Pulling to refresh clears the list and fetches again. getData appends
 * rows to the followers list that the adapter draws, and follow updates one row when a
 * FollowerHandelEvent arrives over EventBus, then posts RefreshFollowersEvent so other screens
 * reload. The activity stays registered on EventBus from onCreate until onDestroy.
 */
package cn.norterex.fanpic.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.core.page.LoadingLayout;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseActivity;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.event.FollowerHandelEvent;
import cn.norterex.fanpic.event.RefreshFollowersEvent;
import cn.norterex.fanpic.module.me.adapter.FollowerAdapter;
import cn.norterex.fanpic.module.me.bean.Follower;
import cn.norterex.fanpic.module.user.UserActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowActivity extends BaseActivity {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private FollowerAdapter adapter;
    /**
     * This one list is shared by the adapter, the item click handler and both request callbacks;
     * it is appended to, cleared or updated in place, never replaced.
     */
    private List<Follower> followers = new ArrayList<>();
    private LoadingLayout loadingLayout;
    /**
     * Only the value "follower" changes behaviour: it sets a different title and skips the first
     * fetch.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Must come after ButterKnife.bind, since refreshLayout is null until binding fills it.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        type = getIntent().getStringExtra("type");
        // With "follower" the list stays empty until the user pulls to refresh.
        if (type.equals("follower")) {
            tvPageName.setText("粉丝");
        } else {
            tvPageName.setText("关注");
            getData();
        }

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // getData appends rather than replaces, so clearing first keeps a refresh from
                // duplicating rows.
                followers.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        // The empty view stays up until a fetch returns at least one row and onSuccess switches to
        // content.
        loadingLayout.showEmpty();
        adapter = new FollowerAdapter(this, followers);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent userIntent = new Intent(mActivity, UserActivity.class);
                // The position indexes the same followers list the adapter draws, so UserActivity
                // gets that row's id as "userId".
                userIntent.putExtra("userId", followers.get(position).getId());
                startActivity(userIntent);
            }
        });
    }

    /**
     * Requests type "GetMyFocus" for the current uid whatever the screen's type, and appends the
     * returned rows.
     */
    private void getData() {
        OkGo.<BaseResponse<List<Follower>>>get(Constant.BASE_URL2)
                .params("type", "GetMyFocus")
                .params("uid", getUid())
                .execute(new JsonCallback<BaseResponse<List<Follower>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Follower>>> response) {
                        // Stops the refresh spinner first, so an empty result, which returns
                        // early, still ends the refresh and leaves the empty view showing.
                        refreshLayout.finishRefresh();
                        if (response.body().data.size() == 0) {
                            return;
                        }
                        followers.addAll(response.body().data);
                        adapter.notifyDataSetChanged();
                        loadingLayout.showContent();
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Follower>>> response) {
                        super.onError(response);
                        // Stops the spinner on failure too; the list keeps whatever it held.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Sends "UserFocus" for the user at position; a response data of 1 marks that row followed and
     * any other value marks it unfollowed, e.g. 0 sets follow to false.
     */
    private void follow(final int position) {
        OkGo.<BaseResponse<Integer>>get(Constant.BASE_URL2)
                .params("type", "UserFocus")
                .params("rid", followers.get(position).getId())
                .params("uid", getUid())
                .execute(new JsonCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Integer>> response) {
                        int code = response.body().data;
                        Follower follower = followers.get(position);
                        if (code == 1) {
                            follower.setFollow(true);
                        } else {
                            follower.setFollow(false);
                        }
                        followers.set(position, follower);
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new RefreshFollowersEvent());
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so a destroyed activity stops receiving
        // FollowerHandelEvent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so follow and its list lookups run there; the event carries a row
     * position, not a user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followerHnadelEvent(FollowerHandelEvent event) {
        follow(event.getPosition());
    }
}
