/*
 * Binds and unbinds Android services and records each ServiceConnection in a shared map, except
 * connections of type U_2. getInstance lazily creates one tracker under a lock. bind refuses a
 * target package whose ApplicationInfo carries the stopped flag, records the connection with
 * putIfAbsent, and then binds; it uses the executor overload on API 29 and later when an executor
 * is given. A failed or throwing bind removes the record again. unbind unbinds the recorded
 * connection and drops it from the map, ignoring the listed exceptions from unbindService.
 */
package connection;

import Z2.I_2;
import Z2.U_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {
    public static final Object lock;
    public static volatile ConnectionTracker instance;
    /**
     * Keys and values are the same ServiceConnection; a present key means bind recorded it and
     * unbind has not yet removed it.
     */
    public final ConcurrentHashMap connections;

    static {
        lock = new Object();
    }

    public ConnectionTracker() {
        super();
        this.connections = new ConcurrentHashMap();
    }

    public static ConnectionTracker getInstance() {
        if(ConnectionTracker.instance == null) {
            Object monitor = ConnectionTracker.lock;
            synchronized(monitor) {
                if(ConnectionTracker.instance == null) {
                    ConnectionTracker.instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker tracker = ConnectionTracker.instance;
        I_2.h(tracker);
        return tracker;
    }

    public final void unbind(Context context, ServiceConnection connection) {
        // A recorded connection is unbound through its stored value, and the finally removes it
        // from the map even if unbindService throws; U_2 or unrecorded connections fall through to
        // a direct unbind.
        if(!(connection instanceof U_2) && this.connections.containsKey(connection)) {
            try {
                try {
                    context.unbindService(((ServiceConnection)this.connections.get(connection)));
                }
                catch(IllegalArgumentException | IllegalStateException | NoSuchElementException unused_ex) {
                }
            }
            finally {
                this.connections.remove(connection);
            }
            return;
        }
        try {
            context.unbindService(connection);
        }
        catch(IllegalArgumentException | IllegalStateException | NoSuchElementException unused_ex) {
        }
    }

    public final boolean bind(Context context, String caller, Intent intent, ServiceConnection connection, int flags, Executor executor) {
        ComponentName componentName = intent.getComponent();
        // An intent without an explicit component skips the stopped-package check.
        if(componentName != null) {
            String packageName = componentName.getPackageName();
            "com.google.android.gms".equals(packageName);
            // If the package is not found, the exception is swallowed and binding goes ahead.
            try {
                ApplicationInfo applicationInfo = ((Context) i3.b_2.a(context).b).getPackageManager().getApplicationInfo(packageName, 0);
                // 0x200000 is ApplicationInfo.FLAG_STOPPED
                if((applicationInfo.flags & 0x200000) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            }
            catch(PackageManager.NameNotFoundException unused_ex) {
            }
        }
        if(!(connection instanceof U_2)) {
            // The warning fires only when the stored entry is a different object that the map
            // treats as equal; binding the very same object again logs nothing.
            ServiceConnection previous = (ServiceConnection)this.connections.putIfAbsent(connection, connection);
            if(previous != null && connection != previous) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, caller, intent.getAction()));
            }
            if(executor == null) {
                executor = null;
            }
            boolean bound;
            try {
                // The executor overload is used only from API 29 onward and only with a non-null
                // executor; otherwise the three-argument bindService is used.
                bound = Build.VERSION.SDK_INT < 29 || executor == null ? context.bindService(intent, connection, flags) : context.bindService(intent, flags, executor, connection);
            }
            catch(Throwable throwable) {
                // remove(key, value) drops only an entry mapped to this same connection, and the
                // throwable is then rethrown unchanged.
                this.connections.remove(connection, connection);
                throw throwable;
            }
            if(!bound) {
                this.connections.remove(connection, connection);
                return false;
            }
            return true;
        }
        if(executor == null) {
            executor = null;
        }
        // U_2 connections are bound the same way but never enter the map, so unbind goes straight
        // to unbindService for them.
        return Build.VERSION.SDK_INT < 29 || executor == null ? context.bindService(intent, connection, flags) : context.bindService(intent, flags, executor, connection);
    }
}
