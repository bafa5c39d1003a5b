/*
 * Binds iv_image into WallpaperDetailFragment's ivImage field and makes a tap on it call
 * onViewClicked; unbind clears both and can run only once. Unlike the activity bindings there is
 * no one-argument constructor, so the caller must supply the root view, which here is the inflated
 * page.
 */
package cn.norterex.fanpic.module.wallpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

/**
 * ButterKnife binding for WallpaperDetailFragment: the big picture and its tap handler.
 */
public class WallpaperDetailFragment_ViewBinding implements Unbinder {
  private WallpaperDetailFragment target;

  private View ivImageView;

  @UiThread
  public WallpaperDetailFragment_ViewBinding(final WallpaperDetailFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, so they always refer to the same view.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;

    ivImageView.setOnClickListener(null);
    ivImageView = null;
  }
}
