/*
 * Fills LoverFragment's tablayout and viewpager fields from the inflated view and clears them
 * again on unbind. Lookup fails with an exception if either id is missing from the layout.
 */
package cn.norterex.fanpic.module.lover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

public class LoverFragment_ViewBinding implements Unbinder {
  private LoverFragment target;

  @UiThread
  public LoverFragment_ViewBinding(LoverFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the named type;
    // the quoted text names the field in that error.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoverFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
  }
}
