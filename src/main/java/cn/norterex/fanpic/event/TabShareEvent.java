package cn.norterex.fanpic.event;

/**
 * 分类图片页分享
 */
public class TabShareEvent {
}
