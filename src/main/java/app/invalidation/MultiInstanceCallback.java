/*
 * Binder interface with one onInvalidated(String[]) method that can throw RemoteException; its
 * DESCRIPTOR is built by replacing '$' with '.'.
 */
package app.invalidation;

import android.os.IInterface;
import android.os.RemoteException;

public interface MultiInstanceCallback extends IInterface {
    String DESCRIPTOR = ("androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.'));

    void onInvalidated(String[] strArr) throws RemoteException;
}
