// Stand-in for InterstitialAD of the Tencent GDT ad service (com.qq.e), not rebuilt here: no ad is
// ever loaded or shown.
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD {

    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void show() {
    }
}
