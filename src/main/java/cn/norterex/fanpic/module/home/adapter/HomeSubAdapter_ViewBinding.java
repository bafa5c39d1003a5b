/*
 * Binds HomeSubAdapter's rivImage to the RatioImageView with id riv_image in the given view, and
 * nulls it again on unbind.
 */
package cn.norterex.fanpic.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.widget.RatioImageView;

public class HomeSubAdapter_ViewBinding implements Unbinder {
  private HomeSubAdapter target;

  @UiThread
  public HomeSubAdapter_ViewBinding(HomeSubAdapter target, View source) {
    this.target = target;

    // Throws if riv_image is absent from the layout or is not a RatioImageView.
    target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSubAdapter target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImage = null;
  }
}
