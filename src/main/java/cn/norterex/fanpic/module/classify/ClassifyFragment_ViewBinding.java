/*
 * Binds ClassifyFragment's views. The constructor looks up tablayout, ivMore and llPage by id,
 * failing if any is missing. It also routes clicks on iv_more, iv_share and ll_search to
 * onViewClicked through debouncing listeners. The clicked views are kept so unbind can remove
 * their listeners.
 */
package cn.norterex.fanpic.module.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  private View ivMoreView;
  private View ivShareView;
  private View llSearchView;

  @UiThread
  public ClassifyFragment_ViewBinding(final ClassifyFragment target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", VerticalTabLayout.class);
    View view;
    // iv_more is both a field and a click target, so it is looked up once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPage = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'llPage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    // A null target marks bindings that are already cleared, so a second unbind throws instead of
    // failing partway.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.ivMore = null;
    target.llPage = null;

    // Removing the listeners stops clicks on these views from reaching the fragment after unbind.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
