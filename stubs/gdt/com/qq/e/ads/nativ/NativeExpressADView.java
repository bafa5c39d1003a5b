// Stand-in for NativeExpressADView of the Tencent GDT ad service (com.qq.e), not rebuilt here: an
// empty view (the app only holds it as a type).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }
}
