package cn.norterex.fanpic.event;

/**
 * 退出登录
 */
public class LogoutEvent {
}
