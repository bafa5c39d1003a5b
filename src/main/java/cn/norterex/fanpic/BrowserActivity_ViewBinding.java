/*
 * Looks up the title view, web view and back icon in the activity's view tree. It stores the first
 * two in the activity's fields and wires the icon to onViewClicked. unbind clears those fields and
 * the click listener; a second unbind throws because target is already null.
 */
package cn.norterex.fanpic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife binding for BrowserActivity: title, web view and the back button.
 */
public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  private View ivBackView;

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity target) {
    // Searches from the window's decor view, so the activity's setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowserActivity_ViewBinding(final BrowserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the given field text if the id is missing or the view has
    // a different type.
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // Debounced, so a rapid burst of taps on the back icon triggers onViewClicked once.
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
    BrowserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageName = null;
    target.webView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
