/*
 * Looks up the wallpaper activity's views in a root view, stores them in the activity's fields,
 * and sends clicks from seven views to the activity's single onViewClicked handler. All binding
 * happens in the constructor on the UI thread. By default it searches the window's decor view, so
 * the activity's layout must already be set. The View fields keep the clicked views so unbind()
 * can detach their listeners. unbind() clears the activity's fields and may run only once.
 */
package cn.norterex.fanpic.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.widget.VerticalViewPager;

public class DynamicWallpaperActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), and that null is what makes a second unbind() throw.
   */
  private DynamicWallpaperActivity target;

  /**
   * Kept only so unbind() can remove the listener set on this view; the other View fields below
   * serve the same purpose.
   */
  private View ivMuteView;

  private View ivSetupView;

  private View llLoveView;

  private View llShareView;

  private View llDownloadView;

  private View llSetupView;

  private View ivBackView;

  @UiThread
  public DynamicWallpaperActivity_ViewBinding(DynamicWallpaperActivity target) {
    // The decor view is the root of the whole window, so it contains every view the activity added
    // with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicWallpaperActivity_ViewBinding(final DynamicWallpaperActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent; the AsType and castView forms also throw
    // if the view has another class. The description string names the field in that error.
    target.mVerticalViewpager = Utils.findRequiredViewAsType(source, R.id.verticalviewpager, "field 'mVerticalViewpager'", VerticalViewPager.class);
    // A view that is both a field and a click target is found once, cast for the field, kept for
    // unbind(), then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'ivMute' and method 'onViewClicked'");
    target.ivMute = Utils.castView(view, R.id.iv_mute, "field 'ivMute'", ImageView.class);
    ivMuteView = view;
    // Every listener passes the clicked view to the same target.onViewClicked, which must tell the
    // buttons apart by that view. The debouncing base class drops a click that follows another
    // before the main thread's next pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setup, "field 'ivSetup' and method 'onViewClicked'");
    target.ivSetup = Utils.castView(view, R.id.iv_setup, "field 'ivSetup'", ImageView.class);
    ivSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The icon and label bound here get no listener; of the love views, only llLove below is
    // clickable.
    target.ivLove = Utils.findRequiredViewAsType(source, R.id.iv_love, "field 'ivLove'", ImageView.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_love, "field 'llLove' and method 'onViewClicked'");
    target.llLove = Utils.castView(view, R.id.ll_love, "field 'llLove'", LinearLayout.class);
    llLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'llDownload' and method 'onViewClicked'");
    target.llDownload = Utils.castView(view, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
    llDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setup, "field 'llSetup' and method 'onViewClicked'");
    target.llSetup = Utils.castView(view, R.id.ll_setup, "field 'llSetup'", LinearLayout.class);
    llSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivSetupWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_setup_wallpaper, "field 'ivSetupWallpaper'", ImageView.class);
    // The back button has no field in the activity and is bound only for its click, so ivBackView
    // is the only reference kept to it.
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
    DynamicWallpaperActivity target = this.target;
    // A second unbind() fails here instead of reaching the view fields that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeat call always stops at the check above.
    this.target = null;

    target.mVerticalViewpager = null;
    target.ivMute = null;
    target.ivSetup = null;
    target.ivLove = null;
    target.tvLove = null;
    target.llLove = null;
    target.tvShare = null;
    target.llShare = null;
    target.tvDownload = null;
    target.llDownload = null;
    target.llSetup = null;
    target.tvTag = null;
    target.tvTitle = null;
    target.tvPlay = null;
    target.tvTime = null;
    target.ivSetupWallpaper = null;

    // Removing each listener drops that anonymous listener's reference to the activity, which it
    // captured as target.
    ivMuteView.setOnClickListener(null);
    ivMuteView = null;
    ivSetupView.setOnClickListener(null);
    ivSetupView = null;
    llLoveView.setOnClickListener(null);
    llLoveView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
    llSetupView.setOnClickListener(null);
    llSetupView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
