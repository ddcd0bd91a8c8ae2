/*
 * Receives broadcasts but does nothing with them, since onReceive has an empty body.
 */
package com.jalrevio.globalBuyer.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
