/*
 * Fills the RecyclerView and SmartRefreshLayout fields of a LoverListFragment from its inflated
 * view, and nulls them on unbind. A missing id or wrong view type makes the lookup throw.
 */
package cn.norterex.fanpic.module.lover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Also serves the four tab pages that extend LoverListFragment (ButterKnife walks up to it).
 */
public class LoverListFragment_ViewBinding implements Unbinder {
  private LoverListFragment target;

  @UiThread
  public LoverListFragment_ViewBinding(LoverListFragment target, View source) {
    this.target = target;

    // Both ids must be in the layout that onCreateView inflates, or binding throws.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoverListFragment target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
  }
}
