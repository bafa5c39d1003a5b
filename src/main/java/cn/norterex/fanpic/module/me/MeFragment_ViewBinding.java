/*
 * Fills MeFragment's five view fields from its inflated view and sends taps on seven ids to
 * onViewClicked, keeping each tapped view so its listener can be removed later. Unbind clears the
 * fields, detaches the listeners and drops the held views. Any id that is missing or has the wrong
 * view type makes binding throw.
 */
package cn.norterex.fanpic.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * These held views exist only so unbind can remove the listeners they were given.
   */
  private View tvLogoutView;

  private View llUserView;

  private View tvCollectView;

  private View tvDownloadView;

  private View tvFollowView;

  private View tvFollowerView;

  private View tvSetupView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tv_logout is both a field and a tap target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, which guards against
    // opening the same page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvQgroup = Utils.findRequiredViewAsType(source, R.id.tv_qgroup, "field 'tvQgroup'", TextView.class);
    // ll_user has no field on the fragment; the view is kept here only for its listener.
    view = Utils.findRequiredView(source, R.id.ll_user, "method 'onViewClicked'");
    llUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "method 'onViewClicked'");
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onViewClicked'");
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "method 'onViewClicked'");
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follower, "method 'onViewClicked'");
    tvFollowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setup, "method 'onViewClicked'");
    tvSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvLogout = null;
    target.tvQq = null;
    target.tvQgroup = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the fragment.
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    llUserView.setOnClickListener(null);
    llUserView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvFollowerView.setOnClickListener(null);
    tvFollowerView = null;
    tvSetupView.setOnClickListener(null);
    tvSetupView = null;
  }
}
