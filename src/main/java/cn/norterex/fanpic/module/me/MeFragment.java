/*
 * The "me" tab: shows the signed-in name and avatar or a sign-in prompt, the service QQ and QQ
 * group, and routes taps to collections, downloads, follows, followers, video wallpaper setup or
 * logout. Login state is read from the USER_INFO preferences and getUid; showUser redraws the
 * header and runs on creation, after logout and on each LoginEvent. Collections, follows and
 * followers first pass checkLogin, while downloads and wallpaper setup open without it. The
 * EventBus registration made in onCreateView is undone in onDestroyView.
 */
package cn.norterex.fanpic.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseFragment;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.event.LoginEvent;
import cn.norterex.fanpic.event.LogoutEvent;
import cn.norterex.fanpic.module.collect.CollectActivity;
import cn.norterex.fanpic.module.download.DownloadActivity;
import cn.norterex.fanpic.module.dynamic.WallpaperSetupActivity;
import cn.norterex.fanpic.util.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的：登录信息、收藏、下载、关注、粉丝、视频壁纸设置、退出登录、客服QQ和QQ群
 */
public class MeFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_qgroup)
    TextView tvQgroup;
    /**
     * Created in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registering here and unregistering in onDestroyView keeps one registration per view;
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);

        // The header is drawn once at creation and again only through logout or LoginEvent.
        showUser();
        // TransitionActivity 取配置时存下的客服QQ和QQ群
        tvQq.setText("客服QQ：" + SPUtil.getInstance().getString(mActivity, Constant.QQ));
        tvQgroup.setText("QQ群：" + SPUtil.getInstance().getString(mActivity, Constant.QGROUP));
        return view;
    }

    /**
     * 登录后显示昵称和头像，未登录时点头像一栏去登录
     */
    private void showUser() {
        // A uid of "0" is treated as signed out: the default icon, a sign-in prompt and no logout
        // entry.
        if (getUid().equals("0")) {
            ivHead.setImageResource(R.mipmap.ic_launcher);
            tvName.setText("点击登录");
            tvLogout.setVisibility(View.GONE);
        } else {
            // Name and head URL are read from the USER_INFO preference group, not the default one
            // used for the QQ values.
            ImageLoader.show(mActivity, SPUtil.getInstance(Constant.USER_INFO).getString(mActivity, Constant.USER_HEAD), ivHead);
            tvName.setText(SPUtil.getInstance(Constant.USER_INFO).getString(mActivity, Constant.USER_NAME));
            tvLogout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_user, R.id.tv_collect, R.id.tv_download, R.id.tv_follow, R.id.tv_follower, R.id.tv_setup, R.id.tv_logout})
    public void onViewClicked(View view) {
        // All seven ids are routed through this one handler by the binding class.
        switch (view.getId()) {
            case R.id.ll_user:  // 未登录时打开登录页
                checkLogin();
                break;
            case R.id.tv_collect:  // 我的收藏
                // A true result from checkLogin ends the tap here, so the page does not open.
                if (checkLogin())
                    return;
                startActivity(new Intent(mActivity, CollectActivity.class));
                break;
            case R.id.tv_download:  // 我的下载
                // Downloads open without a login check.
                startActivity(new Intent(mActivity, DownloadActivity.class));
                break;
            case R.id.tv_follow:  // 我的关注
                if (checkLogin())
                    return;
                Intent followIntent = new Intent(mActivity, FollowActivity.class);
                // One activity serves both lists; the "type" extra picks "follow" or "follower".
                followIntent.putExtra("type", "follow");
                startActivity(followIntent);
                break;
            case R.id.tv_follower:  // 我的粉丝
                if (checkLogin())
                    return;
                Intent followerIntent = new Intent(mActivity, FollowActivity.class);
                followerIntent.putExtra("type", "follower");
                startActivity(followerIntent);
                break;
            case R.id.tv_setup:  // 视频壁纸设置
                // Wallpaper setup also opens without a login check.
                startActivity(new Intent(mActivity, WallpaperSetupActivity.class));
                break;
            case R.id.tv_logout:  // 退出登录
                logout();
                break;
        }
    }

    /**
     * 清掉 USER_INFO 里的登录信息并通知其他页面
     */
    private void logout() {
        // Clearing the whole USER_INFO file removes every stored user value, not only the name and
        // head.
        mActivity.getSharedPreferences(Constant.USER_INFO, Context.MODE_PRIVATE).edit().clear().apply();
        // The event is posted after the clear, so subscribers see the signed-out data.
        EventBus.getDefault().post(new LogoutEvent());
        // The header is redrawn last, once the prefs have been cleared.
        showUser();
    }

    /**
     * Delivered on the main thread because showUser touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        showUser();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind stops a late LoginEvent from reaching views that are about
        // to be nulled.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
