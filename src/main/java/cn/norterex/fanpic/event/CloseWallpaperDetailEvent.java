package cn.norterex.fanpic.event;

/**
 * 关闭壁纸详情页
 */
public class CloseWallpaperDetailEvent {
}
