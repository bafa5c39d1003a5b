/*
 * Shows another user's profile and lets the current user follow them. onCreate reads the target
 * user's id from the intent and sends a UserInfo request, whose answer fills in the avatar,
 * nickname and follow button. Tapping the button sends a UserFocus request, and its answer alone
 * sets the button text again. Both requests pass the target id together with the value of getUid.
 */
package cn.norterex.fanpic.module.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseActivity;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.module.me.bean.Follower;
import cn.norterex.fanpic.util.ImageLoader;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 用户主页：头像、昵称和关注按钮
 */
public class UserActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_follow)
    TextView tvFollow;

    /**
     * Id of the profile being shown; it is read once in onCreate and sent with both requests, as
     * userid and as rid.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        // Without a "userId" extra this is 0, and the profile request is still sent with userid 0.
        userId = getIntent().getIntExtra("userId", 0);
        getData();
    }

    private void getData() {
        OkGo.<BaseResponse<Follower>>get(Constant.BASE_URL2)
                .params("type", "UserInfo")
                .params("userid", userId)
                .params("uid", getUid())
                .execute(new JsonCallback<BaseResponse<Follower>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Follower>> response) {
                        Follower user = response.body().data;
                        ImageLoader.show(mActivity, user.getHeadimg(), ivHead);
                        tvName.setText(user.getNick());
                        setFollow(user.isFollow());
                    }
                });
    }

    /**
     * 关注或取消关注，data 为 1 表示已关注
     */
    private void follow() {
        OkGo.<BaseResponse<Integer>>get(Constant.BASE_URL2)
                .params("type", "UserFocus")
                .params("rid", userId)
                .params("uid", getUid())
                .execute(new JsonCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Integer>> response) {
                        // The text comes from the reply rather than from flipping the current
                        // text, so repeated taps always show what the server last answered.
                        setFollow(response.body().data == 1);
                    }
                });
    }

    private void setFollow(boolean follow) {
        tvFollow.setText(follow ? "已关注" : "关注");
    }

    @OnClick({R.id.iv_back, R.id.tv_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_follow:
                follow();
                break;
        }
    }
}
