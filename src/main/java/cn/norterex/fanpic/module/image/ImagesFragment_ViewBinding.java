/*
 * Binds ImagesFragment's list and refresh layout from the inflated fragment view and routes taps
 * on the home, sort and share buttons to its onViewClicked(View). The fragment keeps the returned
 * Unbinder and calls unbind in onDestroyView, which undoes all of this.
 */
package cn.norterex.fanpic.module.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ImagesFragment_ViewBinding implements Unbinder {
  private ImagesFragment target;

  private View llHomeView;

  private View llOrderView;

  private View llShareView;

  @UiThread
  public ImagesFragment_ViewBinding(final ImagesFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type, and names the field from the
    // description string.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    llHomeView = view;
    // All three buttons call the same method with the tapped view, so onViewClicked tells them
    // apart by id. Each button has its own debounced listener.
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
    ImagesFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;

    // The button references are kept only so that their listeners can be removed here.
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
  }
}
