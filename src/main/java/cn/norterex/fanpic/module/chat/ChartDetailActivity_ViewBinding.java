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

/**
 * Binds ChartDetailActivity's views and routes all seven clickable views to onViewClicked. Each
 * clickable view is kept in a field so that unbind can detach its listener.
 */
public class ChartDetailActivity_ViewBinding implements Unbinder {
  private ChartDetailActivity target;

  private View view2131296466;

  private View view2131296508;

  private View view2131296455;

  private View view2131296478;

  private View view2131296512;

  private View view2131296542;

  private View view2131296541;

  @UiThread
  public ChartDetailActivity_ViewBinding(ChartDetailActivity target) {
    // Views are searched in the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartDetailActivity_ViewBinding(final ChartDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent from the layout; the text names the field or
    // method in that failure.
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    view2131296466 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished,
    // so a quick double tap triggers the action only once.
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
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only clicked; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sub_btn, "method 'onViewClicked'");
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onViewClicked'");
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setup, "method 'onViewClicked'");
    view2131296541 = view;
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
    // Calling unbind a second time is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageName = null;
    target.ivImage = null;
    target.llTools = null;
    target.llTitleBar = null;
    target.llCollect = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold the
    // activity through these listeners.
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
  }
}
