package cn.norterex.fanpic.event;

/**
 * 视频双击
 */
public class DoubleClickEvent {
}
