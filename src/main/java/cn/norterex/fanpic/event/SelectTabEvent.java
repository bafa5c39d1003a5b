/*
 * Immutable event holding one tab index, fixed when it is constructed.
 */
package cn.norterex.fanpic.event;

/**
 * 切换首页底部 tab
 */
public class SelectTabEvent {

    private int index;

    public SelectTabEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
