/*
 * Fills KeyWordAdapter's two view fields from a given row view and clears them on unbind.
 * ButterKnife.bind in the adapter creates one of these for each call.
 */
package cn.norterex.fanpic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

/**
 * <pre>
 *     desc   : 关键字适配器-Binding
 * </pre>
 */
public class KeyWordAdapter_ViewBinding implements Unbinder {
    private KeyWordAdapter target;

    @UiThread
    public KeyWordAdapter_ViewBinding(KeyWordAdapter target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source or the view found is not of the
        // requested type.
        target.tvKeyWord = Utils.findRequiredViewAsType(source, R.id.tv_key_word, "field 'tvKeyWord'", TextView.class);
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KeyWordAdapter target = this.target;
        // A binding can be cleared once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvKeyWord = null;
        target.llItem = null;
    }
}
