/*
 * Callbacks through which ChartPresenter hands a loaded chat list or an error message.
 */
package cn.norterex.fanpic.module.chat.view;

import cn.norterex.fanpic.base.BaseView;
import cn.norterex.fanpic.module.chat.bean.Chart;

import java.util.List;

public interface ChartView extends BaseView {
    void getDataSuccess(List<Chart> lists);

    void getDataError(String msg);
}
