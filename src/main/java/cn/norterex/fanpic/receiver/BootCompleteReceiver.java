/*
 * Starts LockerService whenever this receiver gets a broadcast, because onReceive does not check
 * the intent's action.
 */
package cn.norterex.fanpic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norterex.fanpic.service.LockerService;

public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LockerService.startService(context);
    }
}
