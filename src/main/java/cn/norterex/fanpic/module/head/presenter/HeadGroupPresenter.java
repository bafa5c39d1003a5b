/*
 * Requests one page of head groups from the server and reports the parsed list or an error to a
 * HeadGroupView. getData reads the stored user id and builds a JSON body. It posts the body to
 * Constant.BASE_URL with OkGo and converts the reply into HeadGroup objects. A null, empty or
 * "null" body, or a null result from the conversion, gives the view no callback at all.
 */
package cn.norterex.fanpic.module.head.presenter;

import android.content.Context;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.base.BasePresenter;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.module.head.bean.HeadGroup;
import cn.norterex.fanpic.module.head.view.HeadGroupView;
import cn.norterex.fanpic.util.GsonUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadGroupPresenter extends BasePresenter<HeadGroupView> {

    public HeadGroupPresenter(HeadGroupView mvpView) {
        attachView(mvpView);
    }

    public void getData(final Context context, int pid, int page){

        // Falls back to "0" when no UID is saved. For example, a request for pid 3 and page 1
        // without a saved UID sends uid "0", type "GetHeadPage", pid 3 and page 1.
        String uid = SPUtil.getInstance(Constant.USER_INFO).getString(context,Constant.UID,"0");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("type", "GetHeadPage");
            jsonObject.put("pid", pid);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The view serves as the OkGo tag, so requests can be cancelled through that tag.
        OkGo.<String>post(Constant.BASE_URL)
                .upJson(jsonObject)
                .tag(mvpView)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                if (response.body() != null && !response.body().equals("null") && !response.body().equals("")) {
                    List<HeadGroup> listdata = GsonUtils.convertEntities(response.body(), HeadGroup.class);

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
                mvpView.getDataError(response.getException().getMessage());
            }
        });
    }

}
