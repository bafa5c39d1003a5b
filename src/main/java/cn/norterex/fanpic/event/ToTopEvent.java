package cn.norterex.fanpic.event;

/**
 * 列表回到顶部
 */
public class ToTopEvent {
}
