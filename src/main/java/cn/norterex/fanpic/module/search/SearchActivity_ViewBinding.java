/*
 * Wires SearchActivity to its layout. The constructor looks up each view by id under a root view
 * and writes it into the activity's field. Every clickable view gets a listener that calls the
 * same onViewClicked, which then tells them apart by the clicked view's id. The binding keeps its
 * own reference to each clickable view, including those the activity has no field for, so unbind
 * can detach every listener later. The lookups can only succeed once the activity's layout is in
 * its window, because the one-argument constructor searches the decor view.
 */
package cn.norterex.fanpic.module.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the search screen's views and routes its seven clickable views to onViewClicked; unbind
 * reverses both and may run only once.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is what marks this binding as
   * already used.
   */
  private SearchActivity target;

  /**
   * Each of these seven views is kept only so unbind can remove its click listener; all are set in
   * the constructor and nulled in unbind.
   */
  private View llOrderView;

  private View llHomeView;

  private View llShareView;

  private View ivBackView;

  private View tvSearchView;

  private View ivCleanView;

  private View ivDeleteView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // For an activity, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    // Reused for every view that needs a click listener, holding the untyped lookup result before
    // it is cast or stored.
    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rvList2 = Utils.findRequiredViewAsType(source, R.id.rv_list2, "field 'rvList2'", RecyclerView.class);
    target.rvList3 = Utils.findRequiredViewAsType(source, R.id.rv_list3, "field 'rvList3'", RecyclerView.class);
    target.llKeyword = Utils.findRequiredViewAsType(source, R.id.ll_keyword, "field 'llKeyword'", LinearLayout.class);
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RelativeLayout.class);
    target.rvNewList = Utils.findRequiredViewAsType(source, R.id.rv_new_list, "field 'rvNewList'", RecyclerView.class);
    target.llNewKeyword = Utils.findRequiredViewAsType(source, R.id.ll_new_keyword, "field 'llNewKeyword'", LinearLayout.class);
    // iv_clean is both a field and a click target, so it is found once and cast into the field,
    // and the same view object then gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    ivCleanView = view;
    // The debouncing listener drops repeated clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, so all seven listeners share one handler and the id of
        // p0 decides the action.
        target.onViewClicked(p0);
      }
    });
    // Lookups are independent of one another; their order only decides which missing id is
    // reported first when the layout lacks more than one.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // These views are bound only for clicks and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
    llOrderView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    ivDeleteView = view;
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
    SearchActivity target = this.target;
    // Unbinding twice is an error; target is nulled first so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding on to views of a layout it no longer
    // uses.
    target.etKeyword = null;
    target.rvList = null;
    target.rvList2 = null;
    target.rvList3 = null;
    target.llKeyword = null;
    target.rlList = null;
    target.rvNewList = null;
    target.llNewKeyword = null;
    target.ivClean = null;
    target.refreshLayout = null;

    // Each listener is an anonymous class that holds the activity, so removing it breaks the link
    // from the view back to the activity before the binding drops the view.
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
