/*
 * Fills HeadDetailFragment's ivImage from the inflated view and clears it again on unbind.
 */
package cn.norterex.fanpic.module.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

public class HeadDetailFragment_ViewBinding implements Unbinder {
  private HeadDetailFragment target;

  @UiThread
  public HeadDetailFragment_ViewBinding(HeadDetailFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks iv_image or that view is not an ImageView.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadDetailFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
