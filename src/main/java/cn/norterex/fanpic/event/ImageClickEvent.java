package cn.norterex.fanpic.event;

/**
 * 详情图片单击
 */
public class ImageClickEvent {
}
