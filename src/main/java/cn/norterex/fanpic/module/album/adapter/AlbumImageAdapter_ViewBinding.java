/*
 * Assigns the one image view AlbumImageAdapter needs, found by id in the given view. unbind clears
 * it exactly once.
 */
package cn.norterex.fanpic.module.album.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.widget.RatioImageView;

public class AlbumImageAdapter_ViewBinding implements Unbinder {
  private AlbumImageAdapter target;

  @UiThread
  public AlbumImageAdapter_ViewBinding(AlbumImageAdapter target, View source) {
    this.target = target;

    target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumImageAdapter target = this.target;
    // Because target is cleared below, a repeated unbind call fails here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImage = null;
  }
}
