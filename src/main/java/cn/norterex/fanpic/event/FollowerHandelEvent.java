/*
 * Immutable event carrying one int position, fixed at construction and exposed through its getter.
 */
package cn.norterex.fanpic.event;

/**
 * 关注/取消关注第 position 个用户
 */
public class FollowerHandelEvent {

    private int position;

    public FollowerHandelEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
