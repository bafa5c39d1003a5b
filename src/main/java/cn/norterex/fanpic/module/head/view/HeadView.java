/*
 * Delivers a loaded list of heads, or an error message, to the implementing view.
 */
package cn.norterex.fanpic.module.head.view;

import cn.norterex.fanpic.base.BaseView;
import cn.norterex.fanpic.module.head.bean.Head;

import java.util.List;

public interface HeadView extends BaseView {
    void getDataSuccess(List<Head> data);
    void getDataError(String msg);
}
