/*
 * Immutable event carrying one boolean, set once in the constructor and read back through its
 * getter.
 */
package cn.norterex.fanpic.event;

/**
 * 首页子列表能否滑动
 */
public class CanScrollEvent {

    private boolean canScroll;

    public CanScrollEvent(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public boolean getCanScroll() {
        return canScroll;
    }
}
