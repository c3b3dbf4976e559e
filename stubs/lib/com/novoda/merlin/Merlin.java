// Stand-in for Novoda's Merlin (stubs/): while bound, watches CONNECTIVITY_CHANGE broadcasts and calls
// the callbacks when the active network goes from connected to not (or back).
package com.novoda.merlin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.util.ArrayList;
import java.util.List;

public class Merlin {
    private final Context context;
    private final boolean connectables, disconnectables;
    private final List<Connectable> onConnect = new ArrayList<>();
    private final List<Disconnectable> onDisconnect = new ArrayList<>();
    private BroadcastReceiver receiver;
    private boolean connected;

    private Merlin(Context context, boolean connectables, boolean disconnectables) {
        this.context = context;
        this.connectables = connectables;
        this.disconnectables = disconnectables;
    }

    public void registerConnectable(Connectable c) {
        // Unless the Builder enabled this callback type, the callback is silently dropped here;
        // Merlin itself throws IllegalStateException instead. The same holds for Disconnectable
        // below.
        if (connectables) onConnect.add(c);
    }

    public void registerDisconnectable(Disconnectable d) {
        if (disconnectables) onDisconnect.add(d);
    }

    public void bind() {
        if (receiver != null) return;
        connected = isConnected();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                boolean now = isConnected();
                if (now == connected) return;
                connected = now;
                if (now) for (Connectable x : new ArrayList<>(onConnect)) x.onConnect();
                else for (Disconnectable x : new ArrayList<>(onDisconnect)) x.onDisconnect();
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unbind() {
        if (receiver == null) return;
        context.unregisterReceiver(receiver);
        receiver = null;
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static class Builder {
        private boolean connectables, disconnectables;

        public Builder withConnectableCallbacks() {
            connectables = true;
            return this;
        }

        public Builder withDisconnectableCallbacks() {
            disconnectables = true;
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin(context, connectables, disconnectables);
        }
    }
}
