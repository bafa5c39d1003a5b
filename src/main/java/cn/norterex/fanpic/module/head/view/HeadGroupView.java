/*
 * Lets a presenter deliver loaded head groups, or an error message, back to a view.
 */
package cn.norterex.fanpic.module.head.view;

import cn.norterex.fanpic.base.BaseView;
import cn.norterex.fanpic.module.head.bean.HeadGroup;

import java.util.List;

public interface HeadGroupView extends BaseView {
    void getDataSuccess(List<HeadGroup> data);
    void getDataError(String msg);
}
