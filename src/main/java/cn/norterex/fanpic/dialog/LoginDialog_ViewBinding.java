/*
 * Wires LoginDialog's QQ, WeChat and cancel views to its onViewClicked through debouncing click
 * listeners and keeps the views so unbind can remove those listeners. The views must already be in
 * the dialog's layout when a binding is made.
 */
package cn.norterex.fanpic.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

public class LoginDialog_ViewBinding implements Unbinder {
    private LoginDialog target;

    private View llQqView;

    private View llWeixinView;

    private View btnCancelView;

    @UiThread
    public LoginDialog_ViewBinding(LoginDialog target) {
        // Uses the window's decor view as the lookup root, so it only works after
        // LoginDialog.onCreate has called setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginDialog_ViewBinding(final LoginDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the text passed with it
        // names the target method for that error message.
        view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onViewClicked'");
        llQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'onViewClicked'");
        llWeixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because target is cleared on the first call; the listeners are
        // removed afterwards so the views stop calling into the dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        llQqView.setOnClickListener(null);
        llQqView = null;
        llWeixinView.setOnClickListener(null);
        llWeixinView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
