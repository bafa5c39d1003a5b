// Stand-in for the QQ platform of the ShareSDK service (cn.sharesdk), not rebuilt here: the
// platform name passed to ShareSDK.getPlatform.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
