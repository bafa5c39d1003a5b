/*
 * Fetches the child categories of one parent category and passes the result to the attached
 * ClassifyView. The constructor attaches the view, then getData sends a GET with the category type
 * and the parent id. Success passes the response's data list to getDataSuccess. Failure runs the
 * base error handling, then passes the exception message to getDataError.
 */
package cn.norterex.fanpic.module.classify.presenter;

import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.fanpic.base.BasePresenter;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.module.classify.bean.Classify;
import cn.norterex.fanpic.module.classify.view.ClassifyView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ClassifyPresenter extends BasePresenter<ClassifyView> {

    public ClassifyPresenter(ClassifyView classifyView) {
        attachView(classifyView);
    }

    public void getData(int parentId) {
        // The request is tagged with the attached view, so cancelling OkGo requests by that tag
        // drops this one.
        OkGo.<BaseResponse<List<Classify>>>get(Constant.BASE_URL2)
                .params("type","CategoryContent")
                .tag(mvpView)
                .params("parentid", parentId)
                .execute(new JsonCallback<BaseResponse<List<Classify>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Classify>>> response) {
                        mvpView.getDataSuccess(response.body().data);
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Classify>>> response) {
                        super.onError(response);
                        mvpView.getDataError(response.getException().getMessage());
                    }
                });
    }
}
