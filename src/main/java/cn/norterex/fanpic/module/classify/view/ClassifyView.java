/*
 * Callbacks a category screen implements to receive either the loaded category list or an error
 * message.
 */
package cn.norterex.fanpic.module.classify.view;

import cn.norterex.fanpic.base.BaseView;
import cn.norterex.fanpic.module.classify.bean.Classify;

import java.util.List;

public interface ClassifyView extends BaseView {

    void getDataSuccess(List<Classify> classifies);

    void getDataError(String error);

}
