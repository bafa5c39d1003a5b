/*
 * Binds ImageTabActivity's title, tab strip and pager fields from the activity's layout and routes
 * the back button to onViewClicked. unbind clears those fields and detaches the back button's
 * listener.
 */
package cn.norterex.fanpic.module.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

public class ImageTabActivity_ViewBinding implements Unbinder {
  private ImageTabActivity target;

  private View ivBackView;

  @UiThread
  public ImageTabActivity_ViewBinding(ImageTabActivity target) {
    // Uses the window's decor view as the root, so the lookups cover everything set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageTabActivity_ViewBinding(final ImageTabActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type, and names the field from the
    // description string.
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Kept only so that unbind can remove the listener. A tap calls onViewClicked, which finishes
    // the activity.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageTabActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageName = null;
    target.tablayout = null;
    target.viewpager = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
