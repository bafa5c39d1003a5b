/*
 * Loads one page of chat entries for a group and reports it to a ChartView. getData reads the
 * stored user id and posts it with the group and page as JSON. The parsed list goes to
 * getDataSuccess, and a failed request's message goes to getDataError. Both callbacks report to
 * the view attached in the constructor.
 */
package cn.norterex.fanpic.module.chat.presenter;

import android.content.Context;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.base.BasePresenter;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.module.chat.bean.Chart;
import cn.norterex.fanpic.module.chat.view.ChartView;
import cn.norterex.fanpic.util.GsonUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChartPresenter extends BasePresenter<ChartView> {

    public ChartPresenter(ChartView baseView) {
        attachView(baseView);
    }

    public void getData(Context context,int gid, int page) {
        // When no user id is stored, the request is sent with uid "0".
        String uid = SPUtil.getInstance(Constant.USER_INFO).getString(context, Constant.UID, "0");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("type", "QChatX");
            jsonObject.put("gid", gid);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagging the request with the view lets it be cancelled by that tag.
        OkGo.<String>post(Constant.BASE_URL)
                .upJson(jsonObject)
                .tag(mvpView)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // An empty body, a body of "null", or a body that does not parse returns
                        // early and calls neither view method, so the view hears nothing.
                        if (response.body() == null || response.body().equals("null") || response.body().equals("")) {
                            return;
                        }
                        List<Chart> lists = GsonUtils.convertEntities(response.body(), Chart.class);
                        if (lists == null) {
                            return;
                        }
                        mvpView.getDataSuccess(lists);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mvpView.getDataError(response.getException().getMessage());
                    }
                });
    }
}
