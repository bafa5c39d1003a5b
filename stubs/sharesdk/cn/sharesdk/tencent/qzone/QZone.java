// Stand-in for the QZone platform of the ShareSDK service (cn.sharesdk), not rebuilt here: the
// platform name passed to ShareSDK.getPlatform.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
