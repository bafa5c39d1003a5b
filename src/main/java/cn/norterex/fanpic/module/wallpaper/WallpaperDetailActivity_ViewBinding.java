/*
 * Connects WallpaperDetailActivity to its layout. The pager, tool bar rows and icons, and five
 * divider or spacer views are stored as fields. Of the eight clickable views, three are also
 * fields and five are only click targets. Every listener calls the same onViewClicked, which tells
 * the views apart by id. The binding keeps its own reference to each clickable view so unbind can
 * detach all eight listeners, including those the activity cannot reach.
 */
package cn.norterex.fanpic.module.wallpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.widget.NiceImageView;
import cn.norterex.fanpic.widget.ViewPage;

/**
 * Binds the wallpaper detail screen's pager, tool bar views and dividers, and routes its eight
 * clickable views to onViewClicked; unbind reverses both and may run only once.
 */
public class WallpaperDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here means the binding was already
   * released.
   */
  private WallpaperDetailActivity target;

  /**
   * Each of these eight views is held here only so unbind can remove its click listener.
   */
  private View llHomeView;

  private View llCustomizationView;

  private View llCollectView;

  private View ivSetWallpaperView;

  private View ivShareView;

  private View llDownloadView;

  private View llShareView;

  private View ivBackView;

  @UiThread
  public WallpaperDetailActivity_ViewBinding(WallpaperDetailActivity target) {
    // For an activity, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallpaperDetailActivity_ViewBinding(final WallpaperDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPage.class);
    // ll_home is both a field and a click target, so the view is found once and cast into llHome,
    // and the same object gets the listener; ll_customization and ll_collect follow the same
    // pattern.
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onViewClicked'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    llHomeView = view;
    // The debouncing listener drops repeated clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and the handler decides what to do from its id.
        target.onViewClicked(p0);
      }
    });
    // Only the layout row around this icon takes clicks; the icon itself is a field with no
    // listener.
    target.ivCustomization = Utils.findRequiredViewAsType(source, R.id.iv_customization, "field 'ivCustomization'", NiceImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_customization, "field 'llCustomization' and method 'onViewClicked'");
    target.llCustomization = Utils.castView(view, R.id.ll_customization, "field 'llCustomization'", LinearLayout.class);
    llCustomizationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTools = Utils.findRequiredViewAsType(source, R.id.ll_tools, "field 'llTools'", LinearLayout.class);
    target.rlTools = Utils.findRequiredViewAsType(source, R.id.rl_tools, "field 'rlTools'", RelativeLayout.class);
    target.ivLove = Utils.findRequiredViewAsType(source, R.id.iv_love, "field 'ivLove'", ImageView.class);
    // These five fields are plain View, so they are found without a type check and fail only when
    // the id is absent.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    // These views are bound only for clicks and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_set_wallpaper, "method 'onViewClicked'");
    ivSetWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onViewClicked'");
    llDownloadView = view;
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
    // iv_back is bound last. Lookups are independent, and the first missing id stops the
    // constructor with an exception, which leaves the fields set before it in place.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    // The local copy keeps the activity reachable for clearing its fields after this.target is
    // nulled.
    WallpaperDetailActivity target = this.target;
    // Unbinding twice is an error; target is nulled first so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all thirteen fields stops the activity from keeping views of its old layout.
    target.pager = null;
    target.llHome = null;
    target.ivCustomization = null;
    target.llCustomization = null;
    target.llCollect = null;
    target.llTools = null;
    target.rlTools = null;
    target.ivLove = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.view1 = null;
    target.view2 = null;

    // Each anonymous listener holds the activity, so removing it drops the view's link back to the
    // activity before the binding lets go of the view.
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llCustomizationView.setOnClickListener(null);
    llCustomizationView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    ivSetWallpaperView.setOnClickListener(null);
    ivSetWallpaperView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
