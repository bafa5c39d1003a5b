/*
 * Assigns the three views AlbumAdapter's annotated fields need, looked up by id in the given view.
 * unbind releases them once.
 */
package cn.norterex.fanpic.module.album.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.widget.RatioImageView;

public class AlbumAdapter_ViewBinding implements Unbinder {
  private AlbumAdapter target;

  @UiThread
  public AlbumAdapter_ViewBinding(AlbumAdapter target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumAdapter target = this.target;
    // Unbinding is one-shot: target is cleared first, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImage = null;
    target.tvTitle = null;
    target.tvReadCount = null;
  }
}
