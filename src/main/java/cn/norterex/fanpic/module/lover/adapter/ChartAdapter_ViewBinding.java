/*
 * Sets ChartAdapter's rivImage field from a row view and clears it on unbind. Binding throws when
 * riv_image is missing or is not a RatioImageView.
 */
package cn.norterex.fanpic.module.lover.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.widget.RatioImageView;

public class ChartAdapter_ViewBinding implements Unbinder {
  private ChartAdapter target;

  @UiThread
  public ChartAdapter_ViewBinding(ChartAdapter target, View source) {
    this.target = target;

    // Each binding overwrites the one adapter field with the current row's view.
    target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartAdapter target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImage = null;
  }
}
