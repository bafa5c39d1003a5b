/*
 * Fetches one page of LovesHead entries for a gid, using the fixed operation LovesImgPageX, and
 * delivers them to a LoversHeadView. The request is posted as JSON to Constant.BASE_URL and tagged
 * with the view. The reply is converted with GsonUtils.convertEntities, and no uid is included.
 */
package cn.norterex.fanpic.module.head.presenter;

import cn.norterex.fanpic.base.BasePresenter;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.module.head.bean.LovesHead;
import cn.norterex.fanpic.module.head.view.LoversHeadView;
import cn.norterex.fanpic.util.GsonUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoversHeadPresenter extends BasePresenter<LoversHeadView> {

    public LoversHeadPresenter(LoversHeadView view) {
        attachView(view);
    }


    /**
     * For gid 5 and page 2, the posted body holds type "LovesImgPageX", gid 5 and page 2.
     */
    public void getData(int gid, int page){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type","LovesImgPageX");
            jsonObject.put("gid",gid);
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
                    List<LovesHead> listdata = GsonUtils.convertEntities(response.body(), LovesHead.class);

                    if (listdata != null) {
                        // Any exception the view throws while handling the list is caught and
                        // dropped here. It neither reaches OkGo nor is reported through
                        // getDataError.
                        try {
                            mvpView.getDataSuccess(listdata);
                        }catch (Exception e){}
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
