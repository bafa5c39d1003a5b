/*
 * Connects the fragment's annotated fields to views looked up by id in the inflated layout and
 * wires the iv_more, iv_share and ll_search views to its onViewClicked handler. Each lookup throws
 * if the view is absent or of the wrong type. The clickable views are kept so that unbind can
 * detach their listeners as well as null the fragment's fields, and the cleared target makes a
 * second unbind throw.
 */
package cn.norterex.fanpic.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

public class WallpaperTabFragment_ViewBinding implements Unbinder {
    private WallpaperTabFragment target;

    private View ivMoreView;
    private View ivShareView;
    private View llSearchView;

    @UiThread
    public WallpaperTabFragment_ViewBinding(final WallpaperTabFragment target, View source) {
        this.target = target;

        // Reused for each clickable view; the per-view fields below keep the references unbind
        // needs.
        View view;
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // iv_more is both a bound field and a click source, so it is looked up once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        ivMoreView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so one
        // tap starts only one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llPage = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'llPage'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
        llSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WallpaperTabFragment target = this.target;
        // Guards against a second unbind, since the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tablayout = null;
        target.viewpager = null;
        target.ivMore = null;
        target.llPage = null;

        // Listeners are removed so the views no longer hold a reference to the fragment through
        // their click handlers.
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        llSearchView.setOnClickListener(null);
        llSearchView = null;
    }
}
