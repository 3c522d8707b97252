/*
 * Abstracts sending named result broadcasts and registering receivers, so that AccountsManager can
 * take any implementation, such as Broadcaster, in its constructor.
 */
package com.ta.mhav.managers.accounts;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public interface IBroadcaster {
    void sendBroadcast(String broadcastName, boolean isSuccess, String message);
    void sendBroadcast(Intent intent);
    void registerReceiver(BroadcastReceiver receiver, IntentFilter itntentFilter);
    void unregisterReceiver(BroadcastReceiver receiver);
}
