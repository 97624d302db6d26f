// Stand-in for the registration of the Samsung framework's "sensorhub" system service (no public
// library serves it). On the device the framework registers the service; here the host calls
// install() once, giving the client class the apps cast the service to and how to make one, so
// that Context.getSystemService("sensorhub") returns that client.
package com.samsung.android.sensorhub;

import android.app.SystemServiceRegistry;

import java.lang.reflect.Field;
import java.util.function.Supplier;

public final class SensorHubService {
    public static final String SERVICE_NAME = "sensorhub";

    private SensorHubService() {
    }

    /**
     * Registers the service once per process; later calls do nothing. The framework only takes
     * registrations while its registry is being set up, so the registry is put in that state for
     * the call. The factory is asked again whenever the framework drops its instance.
     */
    public static synchronized <T> void install(Class<T> clientClass, final Supplier<T> factory) {
        if (SystemServiceRegistry.getSystemServiceClassName(SERVICE_NAME) != null) {
            return;
        }
        try {
            Field initializing = SystemServiceRegistry.class.getDeclaredField("sInitializing");
            initializing.setAccessible(true);
            initializing.setBoolean(null, true);
            try {
                SystemServiceRegistry.registerStaticService(SERVICE_NAME, clientClass,
                        new SystemServiceRegistry.StaticServiceProducerWithoutBinder<T>() {
                            @Override
                            public T createService() {
                                return factory.get();
                            }
                        });
            } finally {
                initializing.setBoolean(null, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot register the sensorhub service", e);
        }
    }
}
