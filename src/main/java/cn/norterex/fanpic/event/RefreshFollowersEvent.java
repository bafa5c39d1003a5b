package cn.norterex.fanpic.event;

/**
 * 关注列表有变化
 */
public class RefreshFollowersEvent {
}
