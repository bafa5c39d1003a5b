/*
 * Follows the same request flow as HeadGroupPresenter, but the caller supplies the type value and
 * no uid is sent. The response body is converted to Head objects and passed to getDataSuccess. A
 * null, empty or "null" body, or a null conversion result, ends the callback without telling the
 * view.
 */
package cn.norterex.fanpic.module.head.presenter;

import cn.norterex.fanpic.base.BasePresenter;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.module.head.bean.Head;
import cn.norterex.fanpic.module.head.view.HeadView;
import cn.norterex.fanpic.util.GsonUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadPresenter extends BasePresenter<HeadView> {

    public HeadPresenter(HeadView mvpView) {
        attachView(mvpView);
    }

    /**
     * type selects the server operation. For example, type "X" with pid 2 and page 0 posts a body
     * holding exactly those three keys.
     */
    public void getData(int pid, int page,String type){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type",type);
            jsonObject.put("pid",pid);
            jsonObject.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(Constant.BASE_URL)
                .upJson(jsonObject)
                .tag(mvpView)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                if (response.body() != null && !response.body().equals("null") && !response.body().equals("")) {
                    List<Head> listdata = GsonUtils.convertEntities(response.body(), Head.class);

                    if (listdata != null) {
                        mvpView.getDataSuccess(listdata);
                        return;
                    }
                }else {
                    return;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only the exception's message text reaches the view, not the response itself.
                mvpView.getDataError(response.getException().getMessage());
            }
        });
    }

}
