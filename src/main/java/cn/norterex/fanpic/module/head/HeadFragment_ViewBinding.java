/*
 * Connects HeadFragment to its inflated layout. It assigns the RecyclerView and SmartRefreshLayout
 * to the fragment's package-visible fields and routes clicks on the home, order and share
 * containers to onViewClicked. ButterKnife.bind in onCreateView creates it, and onDestroyView
 * calls unbind. It keeps the three clickable views so unbind can detach their listeners and drop
 * every reference to the fragment.
 */
package cn.norterex.fanpic.module.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HeadFragment_ViewBinding implements Unbinder {
  private HeadFragment target;

  private View llHomeView;

  private View llOrderView;

  private View llShareView;

  @UiThread
  public HeadFragment_ViewBinding(final HeadFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or has the wrong type; the string names the
    // field or method in that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    llHomeView = view;
    // A debouncing listener ignores rapid repeat taps, so one tap cannot open the same bottom
    // dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
    llOrderView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous click listeners.
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
  }
}
