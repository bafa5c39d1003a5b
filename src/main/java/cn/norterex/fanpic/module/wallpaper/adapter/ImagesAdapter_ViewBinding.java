/*
 * Finds the three ImagesAdapter view fields in a row view and assigns them, and sets them back to
 * null on unbind; ButterKnife.bind in covert uses it for each row.
 */
package cn.norterex.fanpic.module.wallpaper.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.widget.nineView.NineGridImageView;

public class ImagesAdapter_ViewBinding implements Unbinder {
    private ImagesAdapter target;

    @UiThread
    public ImagesAdapter_ViewBinding(ImagesAdapter target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has another type, naming the field
        // in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", Button.class);
        target.nglImages = Utils.findRequiredViewAsType(source, R.id.ngl_images, "field 'nglImages'", NineGridImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagesAdapter target = this.target;
        // A second unbind throws rather than clearing twice, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.btnDownload = null;
        target.nglImages = null;
    }
}
