package com.melbenix.drawshapefile.utills;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered by the maps for CONNECTIVITY_ACTION: passes the change on as NET-RECEVIED, whose
 * boolean extra NET tells whether a network is connected.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager.getActiveNetworkInfo();
        Intent net = new Intent("NET-RECEVIED");
        net.putExtra("NET", active != null && active.isConnected());
        context.sendBroadcast(net);
    }
}
