// Stand-in for MobApplication of the MobSDK/ShareSDK service (com.mob), not rebuilt here: the
// application base class the app extends.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
