/*
 * Wraps one entry of a mixed list that holds either a HeadGroup or a NativeExpressADView, with
 * type naming which one the entry carries.
 */
package cn.norterex.fanpic.module.head.bean;

import com.qq.e.ads.nativ.NativeExpressADView;

public class GroupData {

    /**
     * Nothing here ties type to the field that is set. A TYPE_AD (1) entry may carry a null
     * headGroup, and a TYPE_GROUP (0) entry a null adView.
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_AD = 1;
    private int type;
    private HeadGroup headGroup;
    private NativeExpressADView adView;

    public GroupData(int type, HeadGroup headGroup, NativeExpressADView adView) {
        this.type = type;
        this.headGroup = headGroup;
        this.adView = adView;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HeadGroup getHeadGroup() {
        return headGroup;
    }

    public void setHeadGroup(HeadGroup headGroup) {
        this.headGroup = headGroup;
    }

    public NativeExpressADView getAdView() {
        return adView;
    }

    public void setAdView(NativeExpressADView adView) {
        this.adView = adView;
    }
}
