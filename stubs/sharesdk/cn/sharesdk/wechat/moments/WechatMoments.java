// Stand-in for the WechatMoments platform of the ShareSDK service (cn.sharesdk), not rebuilt here: the
// platform name passed to ShareSDK.getPlatform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
