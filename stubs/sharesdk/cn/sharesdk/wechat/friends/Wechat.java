// Stand-in for the Wechat platform of the ShareSDK service (cn.sharesdk), not rebuilt here: the
// platform name passed to ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
