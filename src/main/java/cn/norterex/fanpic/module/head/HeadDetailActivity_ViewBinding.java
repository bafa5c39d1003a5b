/*
 * Binds the activity's annotated fields and its click handler to views in the layout. The
 * constructor looks up each id in the source view, assigns pager, tvNumber, tvPageName, llCollect
 * and llTools, and attaches debouncing click listeners that forward to onViewClicked. It keeps its
 * own references to the six clickable views so that unbind can detach their listeners and clear
 * the activity's fields, after which the binding cannot be used again.
 */
package cn.norterex.fanpic.module.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.widget.ViewPage;

public class HeadDetailActivity_ViewBinding implements Unbinder {
  private HeadDetailActivity target;

  /**
   * References kept only so unbind can remove the listeners; views that have no click handling are
   * not stored.
   */
  private View llCollectView;

  private View ivBackView;

  private View ivShareView;

  private View llDownloadView;

  private View llShareView;

  private View llHomeView;

  @UiThread
  public HeadDetailActivity_ViewBinding(HeadDetailActivity target) {
    // With no explicit source, views are looked up in the window's decor view, so the content view
    // must already be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeadDetailActivity_ViewBinding(final HeadDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view is not of the expected class.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPage.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    // ll_collect both fills a field and handles clicks, so it is looked up once, then cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one from any bound
    // view is still pending, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTools = Utils.findRequiredViewAsType(source, R.id.ll_tools, "field 'llTools'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    ivShareView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    llHomeView = view;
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
    HeadDetailActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tvNumber = null;
    target.tvPageName = null;
    target.llCollect = null;
    target.llTools = null;

    // Removing the listeners stops the views from holding the activity through the forwarding
    // callbacks.
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
  }
}
