/*
 * Delivers a loaded list of LovesHead items, or an error message, to the implementing view.
 */
package cn.norterex.fanpic.module.head.view;

import cn.norterex.fanpic.base.BaseView;
import cn.norterex.fanpic.module.head.bean.LovesHead;

import java.util.List;

public interface LoversHeadView extends BaseView {
    void getDataSuccess(List<LovesHead> data);
    void getDataError(String msg);
}
