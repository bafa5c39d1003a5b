/*
 * Connects LoginActivity's title field and its single click handler to the inflated layout. Four
 * views, the back button, the QQ row, the WeChat row and tv_not_login, each get a debouncing
 * listener that passes the tapped view to onViewClicked, which switches on its id. unbind clears
 * the field and all four listeners, and may run only once.
 */
package cn.norterex.fanpic.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norterex.fanpic.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View ivBackView;

  private View llQqLoginView;

  private View llWeixinLoginView;

  private View tvNotLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks views up from the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once if the id is absent or not a TextView, naming the field in the message.
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // Passing p0 through lets the one handler tell the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_login, "method 'onViewClicked'");
    llQqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin_login, "method 'onViewClicked'");
    llWeixinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_login, "method 'onViewClicked'");
    tvNotLoginView = view;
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
    LoginActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageName = null;

    // Removing each listener drops the view's reference to the activity along with the stored view
    // reference.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llQqLoginView.setOnClickListener(null);
    llQqLoginView = null;
    llWeixinLoginView.setOnClickListener(null);
    llWeixinLoginView = null;
    tvNotLoginView.setOnClickListener(null);
    tvNotLoginView = null;
  }
}
