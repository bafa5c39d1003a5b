/*
 * Wires ChartDetailActivity's views for ButterKnife: the constructor looks up each required view
 * by id from a source view, stores it in the activity's package-visible fields, and routes clicks
 * on seven views to onViewClicked through debouncing listeners. The clickable views are also kept
 * here so unbind can detach their listeners. unbind clears the activity fields and every kept
 * view, and it may run only once per binding.
 */
package cn.norterex.fanpic.module.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

public class ChartDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind, which makes a second unbind call fail.
   */
  private ChartDetailActivity target;

  private View ivImageView;

  private View llCollectView;

  private View ivBackView;

  private View ivSubBtnView;

  private View llDownloadView;

  private View llShareView;

  private View llSetupView;

  @UiThread
  public ChartDetailActivity_ViewBinding(ChartDetailActivity target) {
    // Uses the window's decor view as the source, so it must run after setContentView or the
    // required lookups will not find the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartDetailActivity_ViewBinding(final ChartDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description when the layout lacks the id, which
    // names the field or method that needed it.
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageView = view;
    // A DebouncingOnClickListener ignores a click that arrives before the previous click's
    // re-enable has run, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTools = Utils.findRequiredViewAsType(source, R.id.ll_tools, "field 'llTools'", LinearLayout.class);
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, sub, download, share and setup views only take clicks; no activity field holds
    // them, so they are kept only here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sub_btn, "method 'onViewClicked'");
    ivSubBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onViewClicked'");
    llDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setup, "method 'onViewClicked'");
    llSetupView = view;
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
    ChartDetailActivity target = this.target;
    // Bindings can be cleared only once; a second call throws instead of touching the now-null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer point at views of this layout.
    target.tvPageName = null;
    target.ivImage = null;
    target.llTools = null;
    target.llTitleBar = null;
    target.llCollect = null;

    // Removing each listener ends the path from the views back to the activity through the
    // captured target.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSubBtnView.setOnClickListener(null);
    ivSubBtnView = null;
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llSetupView.setOnClickListener(null);
    llSetupView = null;
  }
}
