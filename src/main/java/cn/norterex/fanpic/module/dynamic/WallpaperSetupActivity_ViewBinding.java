/*
 * Binds the settings activity's title and three switches from a root view into its fields, and
 * makes the back button call the activity's no-argument onViewClicked. Binding happens in the
 * constructor, by default against the window's decor view. unbind() clears the fields, detaches
 * the back listener, and throws if called again.
 */
package cn.norterex.fanpic.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

public class WallpaperSetupActivity_ViewBinding implements Unbinder {
  private WallpaperSetupActivity target;

  private View ivBackView;

  @UiThread
  public WallpaperSetupActivity_ViewBinding(WallpaperSetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallpaperSetupActivity_ViewBinding(final WallpaperSetupActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class.
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.swWallpaperVoice = Utils.findRequiredViewAsType(source, R.id.sw_wallpaper_voice, "field 'swWallpaperVoice'", Switch.class);
    target.swLockVoice = Utils.findRequiredViewAsType(source, R.id.sw_lock_voice, "field 'swLockVoice'", Switch.class);
    target.swCloseLock = Utils.findRequiredViewAsType(source, R.id.sw_close_lock, "field 'swCloseLock'", Switch.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // Debounced, so a repeated tap before the main thread's next pass is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperSetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the rest so that a repeat call fails at the check above.
    this.target = null;

    target.tvPageName = null;
    target.swWallpaperVoice = null;
    target.swLockVoice = null;
    target.swCloseLock = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
