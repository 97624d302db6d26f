package app.fingerprint.test2;

/**
 * Tells whether this is a factory binary (the build the factory line runs), from the setting
 * BINARY_TYPE. A user binary keeps fingerprint tests and log files off.
 */
public final class BinaryTypeChecker {
    private BinaryTypeChecker() {
    }

    public static boolean isFactoryBinary() {
        return "factory".equalsIgnoreCase(SettingsStore.getString("BINARY_TYPE"));
    }
}
