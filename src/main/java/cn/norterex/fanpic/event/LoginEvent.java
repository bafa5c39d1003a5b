package cn.norterex.fanpic.event;

/**
 * 登录成功
 */
public class LoginEvent {
}
