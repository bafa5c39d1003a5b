// Stand-in for AbstractInterstitialADListener of the Tencent GDT ad service (com.qq.e), not rebuilt
// here: the two callbacks the app overrides.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {
    public abstract void onADReceive();

    public abstract void onNoAD(AdError error);
}
