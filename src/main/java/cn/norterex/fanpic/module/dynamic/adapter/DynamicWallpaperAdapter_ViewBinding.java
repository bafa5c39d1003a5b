/*
 * Sets the adapter's rivImage field from the riv_image view of the row it is given, throwing if
 * that view is missing or not a RatioImageView. unbind clears the field, and a second call throws.
 */
package cn.norterex.fanpic.module.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.widget.RatioImageView;

public class DynamicWallpaperAdapter_ViewBinding implements Unbinder {
    private DynamicWallpaperAdapter target;

    @UiThread
    public DynamicWallpaperAdapter_ViewBinding(DynamicWallpaperAdapter target, View source) {
        this.target = target;

        target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicWallpaperAdapter target = this.target;
        // The target is cleared on the first unbind, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rivImage = null;
    }
}
