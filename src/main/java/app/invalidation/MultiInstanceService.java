/*
 * Binder interface that declares no methods; its descriptor is built by replacing '$' with '.'.
 */
package app.invalidation;

import android.os.IInterface;

public interface MultiInstanceService extends IInterface {
    String DESCRIPTOR = ("androidx$room$IMultiInstanceInvalidationService".replace('$', '.'));
}
