/*
 * Sets HeadGroupAdapter's four row-view fields from a row view and clears them on unbind. Any id
 * that is missing or has the wrong view type makes the lookup throw.
 */
package cn.norterex.fanpic.module.lover.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

public class HeadGroupAdapter_ViewBinding implements Unbinder {
  private HeadGroupAdapter target;

  @UiThread
  public HeadGroupAdapter_ViewBinding(HeadGroupAdapter target, View source) {
    this.target = target;

    // Each lookup fills a field on the adapter itself, replacing the views of the row bound
    // before.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadGroupAdapter target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvSign = null;
  }
}
