package cn.norterex.fanpic.event;

/**
 * 分享应用
 */
public class ShareEvent {
}
