/*
 * Generic paged result: DataList holds the items of one page, and HasNext tells whether another
 * page can be requested.
 */
package cn.norterex.fanpic.module.wallpaper.bean;

import java.util.List;

public class CommonData<T> {

    private boolean HasNext;

    private List<T> DataList;

    public boolean isHasNext() {
        return HasNext;
    }

    public void setHasNext(boolean hasNext) {
        HasNext = hasNext;
    }

    public List<T> getDataList() {
        return DataList;
    }

    public void setDataList(List<T> dataList) {
        DataList = dataList;
    }
}
