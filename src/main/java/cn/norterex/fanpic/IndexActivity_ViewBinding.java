/*
 * Fills IndexActivity's annotated view fields from its layout and routes clicks on the five tab
 * views to onViewClicked. The constructor runs the lookups, keeping each clickable view so that
 * unbind can later remove the listeners and clear the activity's fields. Unbind may run once; the
 * cleared target marks the binding as spent.
 */
package cn.norterex.fanpic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IndexActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private IndexActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  private View tvHomeView;
  private View tvLoverView;
  private View tvWallpaperView;
  private View tvCategoryView;
  private View tvProfileView;

  @UiThread
  public IndexActivity_ViewBinding(IndexActivity target) {
    // Searches the whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexActivity_ViewBinding(final IndexActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field when the view is missing or of the
    // wrong type, rather than leaving the field null.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    tvHomeView = view;
    // A debouncing listener drops a click that arrives while another debounced click is still
    // pending, so fast double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lover, "field 'tvLover' and method 'onViewClicked'");
    target.tvLover = Utils.castView(view, R.id.tv_lover, "field 'tvLover'", TextView.class);
    tvLoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallpaper, "field 'tvWallpaper' and method 'onViewClicked'");
    target.tvWallpaper = Utils.castView(view, R.id.tv_wallpaper, "field 'tvWallpaper'", TextView.class);
    tvWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onViewClicked'");
    target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
    tvCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_profile, "field 'tvProfile' and method 'onViewClicked'");
    target.tvProfile = Utils.castView(view, R.id.tv_profile, "field 'tvProfile'", TextView.class);
    tvProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two views are bound as fields only; no click handling is attached to them.
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexActivity target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.content = null;
    target.tvHome = null;
    target.tvLover = null;
    target.tvWallpaper = null;
    target.tvCategory = null;
    target.tvProfile = null;
    target.llMenu = null;
    target.mainContent = null;

    // Removing the listeners stops the views from keeping the activity reachable through its click
    // handler.
    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    tvLoverView.setOnClickListener(null);
    tvLoverView = null;
    tvWallpaperView.setOnClickListener(null);
    tvWallpaperView = null;
    tvCategoryView.setOnClickListener(null);
    tvCategoryView = null;
    tvProfileView.setOnClickListener(null);
    tvProfileView = null;
  }
}
