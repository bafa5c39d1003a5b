/*
 * One page of the wallpaper detail pager. newInstance stores an Image in the arguments and
 * onCreate reads it back. onCreateView inflates the page, binds the view and loads the full image
 * URL. A tap on the image posts an ImageClickEvent on the default EventBus. onDestroyView unbinds,
 * which nulls ivImage, so cancelWork does nothing before the view exists or after it is destroyed.
 */
package cn.norterex.fanpic.module.wallpaper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseFragment;
import cn.norterex.fanpic.event.ImageClickEvent;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.util.ImageLoader;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

/**
 * 壁纸详情的一页：显示大图，单击通知 WallpaperDetailActivity 显示或隐藏工具栏
 */
public class WallpaperDetailFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.iv_image)
    ImageView ivImage;

    private Image image;

    /**
     * The Image goes into the arguments rather than a field so the framework can hand it back when
     * it recreates the fragment.
     */
    public static WallpaperDetailFragment newInstance(Image image) {
        WallpaperDetailFragment fragment = new WallpaperDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("image", image);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = (Image) getArguments().getSerializable("image");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper_detail, container, false);
        // Kept so onDestroyView can release the binding; it is set here and used once.
        unbinder = ButterKnife.bind(this, view);
        ImageLoader.showBig(mActivity, image.getImageurl(), ivImage);
        return view;
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked(View view) {
        // The event carries no data, so receivers cannot tell which page was tapped.
        EventBus.getDefault().post(new ImageClickEvent());
    }

    /**
     * 页面销毁时取消图片加载
     */
    public void cancelWork() {
        // 视图还没建好时没有加载可取消
        if (ivImage != null) {
            Glide.with(mActivity).clear(ivImage);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
