package cn.norterex.fanpic.module.recommend.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

/**
 * Finds RecommendAdapter's view fields by id in the item view, and clears them on unbind.
 */
public class RecommendAdapter_ViewBinding implements Unbinder {
  private RecommendAdapter target;

  @UiThread
  public RecommendAdapter_ViewBinding(RecommendAdapter target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter target = this.target;
    // unbind works once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
