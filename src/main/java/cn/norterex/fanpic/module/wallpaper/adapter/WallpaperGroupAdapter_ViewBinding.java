/*
 * Connects a WallpaperGroupAdapter to one row view. The constructor finds each of the four ids in
 * source and stores it in the adapter's matching field, and unbind clears those fields again.
 */
package cn.norterex.fanpic.module.wallpaper.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.widget.RatioImageView;

public class WallpaperGroupAdapter_ViewBinding implements Unbinder {
  private WallpaperGroupAdapter target;

  @UiThread
  public WallpaperGroupAdapter_ViewBinding(WallpaperGroupAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and it names
    // the field in the message.
    target.rivImage1 = Utils.findRequiredViewAsType(source, R.id.riv_image1, "field 'rivImage1'", RatioImageView.class);
    target.rivImage2 = Utils.findRequiredViewAsType(source, R.id.riv_image2, "field 'rivImage2'", RatioImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperGroupAdapter target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImage1 = null;
    target.rivImage2 = null;
    target.tvTitle = null;
    target.btnDownload = null;
  }
}
