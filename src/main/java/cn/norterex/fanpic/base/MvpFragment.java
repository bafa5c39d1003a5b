/*
 * Creates the presenter once in onCreate through createPresenter. When the view is destroyed it
 * cancels OkGo requests tagged with this fragment, and in onDestroy it detaches the presenter's
 * view.
 */
package cn.norterex.fanpic.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lzy.okgo.OkGo;

/**
 * <pre>
 *     desc   : MVP Fragment 基类
 * </pre>
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {
    protected P mvpPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = createPresenter();
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter 的请求以页面为 tag: 视图没了就取消, 迟到的回复不再碰解绑的视图
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // createPresenter may return null, so detaching is guarded.
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
