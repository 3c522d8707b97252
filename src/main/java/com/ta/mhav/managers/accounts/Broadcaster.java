/*
 * Wraps LocalBroadcastManager behind IBroadcaster. Results go out as intents named by the caller,
 * carrying a success flag and an optional message. Receivers register through the same manager, so
 * delivery stays within the app process.
 */
package com.ta.mhav.managers.accounts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

public class Broadcaster implements IBroadcaster{

    public static final String KEY_MESSAGE = "KEY_MESSAGE";
    public static final String KEY_IS_SUCCESS = "KEY_IS_SUCCESS";

    private Context context;

    public Broadcaster(Context context) {
        this.context = context;
    }

    public void sendBroadcast(String broadcastName, boolean isSuccess, String message) {
        Intent intent = new Intent(broadcastName);
        intent.putExtra(KEY_IS_SUCCESS, isSuccess);
        // Omitted when null or empty, so AccountsManager.getMessageIfExist returns an empty string
        // for such broadcasts.
        if (!TextUtils.isEmpty(message)) intent.putExtra(KEY_MESSAGE, message);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendBroadcast(Intent intent){
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public void registerReceiver(BroadcastReceiver receiver, IntentFilter itntentFilter){
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,itntentFilter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver){
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

}
