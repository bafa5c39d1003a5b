/*
 * Assigns WallpaperAdapter's rivImage from a row view when constructed, and sets it back to null
 * on unbind.
 */
package cn.norterex.fanpic.module.wallpaper.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.widget.RatioImageView;

public class WallpaperAdapter_ViewBinding implements Unbinder {
    private WallpaperAdapter target;

    @UiThread
    public WallpaperAdapter_ViewBinding(WallpaperAdapter target, View source) {
        this.target = target;

        target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WallpaperAdapter target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rivImage = null;
    }
}
