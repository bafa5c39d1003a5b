/*
 * Holds one view reference between attachView and detachView; after detachView, mvpView is null.
 */
package cn.norterex.fanpic.base;

/**
 * <pre>
 *     desc   : Presenter 基类
 * </pre>
 */
public class BasePresenter<V> {
    public V mvpView;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        this.mvpView = null;
    }
}
