/*
 * Points DownloadAdapter.rivImage at the riv_image view inside a given item view, and throws if
 * that view is absent or not a RatioImageView. unbind nulls the field, and because target is set
 * to null, a second call throws.
 */
package cn.norterex.fanpic.module.download.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.widget.RatioImageView;

public class DownloadAdapter_ViewBinding implements Unbinder {
  private DownloadAdapter target;

  @UiThread
  public DownloadAdapter_ViewBinding(DownloadAdapter target, View source) {
    this.target = target;

    target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImage = null;
  }
}
