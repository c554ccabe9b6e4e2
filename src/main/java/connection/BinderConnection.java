/*
 * Puts each binder from onServiceConnected into an unbounded blocking queue, so another thread can
 * block on binders.take until the service is bound. A disconnect leaves the queue unchanged.
 */
package connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Hands the bound service's binder to a thread waiting on binders.
 */
public class BinderConnection implements ServiceConnection {
    public final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binders.add(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
