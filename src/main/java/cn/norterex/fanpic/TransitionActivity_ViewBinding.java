/*
 * Wires a TransitionActivity to its layout. The constructor finds the progress bar, countdown
 * text, countdown frame and ad container and stores them in the activity's fields. It also
 * attaches a click listener to the frame that forwards to onViewClicked. unbind reverses this and
 * can run only once per binding.
 */
package cn.norterex.fanpic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * <pre>
 *     desc   : 转场Activity-Binding
 * </pre>
 */
public class TransitionActivity_ViewBinding implements Unbinder {
    private TransitionActivity target;

    private View flCountDownView;

    /**
     * Binds against the window's decor view, so the layout must already be in the window; each
     * required lookup throws if its id is not found.
     */
    @UiThread
    public TransitionActivity_ViewBinding(TransitionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransitionActivity_ViewBinding(final TransitionActivity target, View source) {
        this.target = target;

        target.pbCountDown = Utils.findRequiredViewAsType(source, R.id.pb_count_down, "field 'pbCountDown'", ProgressBar.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        View view;
        // The frame is found once as a plain View so the same reference can be cast for the field,
        // kept for unbind, and given the listener.
        view = Utils.findRequiredView(source, R.id.fl_count_down, "field 'flCountDown' and method 'onViewClicked'");
        target.flCountDown = Utils.castView(view, R.id.fl_count_down, "field 'flCountDown'", FrameLayout.class);
        flCountDownView = view;
        // DebouncingOnClickListener suppresses repeated clicks fired in quick succession, so rapid
        // taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransitionActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pbCountDown = null;
        target.tvCountDown = null;
        target.flCountDown = null;
        target.llAd = null;

        // The listener is taken off the kept view so the view no longer references the activity.
        flCountDownView.setOnClickListener(null);
        flCountDownView = null;
    }
}
