/*
 * Assigns the seven views CommentAdapter's annotated fields need, each found by id in the given
 * view and checked against its expected type. unbind nulls every one of them and can be called
 * only once.
 */
package cn.norterex.fanpic.module.album.adapter;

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

public class CommentAdapter_ViewBinding implements Unbinder {
  private CommentAdapter target;

  @UiThread
  public CommentAdapter_ViewBinding(CommentAdapter target, View source) {
    this.target = target;

    // Each lookup requires the id to be present with the stated type; otherwise it fails, naming
    // the field from the quoted text.
    target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_head_img, "field 'civHeadImg'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivLove = Utils.findRequiredViewAsType(source, R.id.iv_love, "field 'ivLove'", ImageView.class);
    target.llLove = Utils.findRequiredViewAsType(source, R.id.ll_love, "field 'llLove'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call hits the guard above instead
    // of touching the adapter.
    this.target = null;

    target.civHeadImg = null;
    target.tvName = null;
    target.tvLove = null;
    target.tvTime = null;
    target.tvContent = null;
    target.ivLove = null;
    target.llLove = null;
  }
}
