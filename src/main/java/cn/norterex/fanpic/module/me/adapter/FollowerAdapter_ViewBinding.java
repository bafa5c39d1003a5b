/*
 * Wires the adapter's six row view fields to the views found by id inside a given row view, and
 * nulls them again on unbind.
 */
package cn.norterex.fanpic.module.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FollowerAdapter_ViewBinding implements Unbinder {
  private FollowerAdapter target;

  @UiThread
  public FollowerAdapter_ViewBinding(FollowerAdapter target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
    // throw, with the field name in the message.
    target.civImage = Utils.findRequiredViewAsType(source, R.id.civ_image, "field 'civImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowerAdapter target = this.target;
    // unbind works only once, because target is set to null on the first call; nulling the fields
    // leaves the adapter holding no row views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civImage = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.ivIcon = null;
    target.llFollow = null;
  }
}
