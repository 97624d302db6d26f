package com.sec.android.app.hwmoduletest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import app.fingerprint.test2.SettingsStore;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

/**
 * The host's part of the stand-in phone: declares the features and adds the sensors that
 * stubs/device/phone.txt lists ("feature NAME", "sensor TYPE NAME"; '#' starts a comment).
 */
public final class StandInPhone {
    public static final String LIST = "stubs/device/phone.txt";

    /** The settings table as the program loaded it; a test that changes a setting puts it back. */
    public static Properties settings() throws ReflectiveOperationException {
        Method table = SettingsStore.class.getDeclaredMethod("keyTable");
        table.setAccessible(true);
        return (Properties) table.invoke(null);
    }

    /** A fresh copy of the stand-in device under dir, so that the writes of a run stay out of stubs/. */
    public static Path copyDevice(Path dir) throws IOException {
        Path stub = Paths.get("stubs/device");
        Path device = dir.resolve("device");
        try (Stream<Path> files = Files.walk(stub).sorted()) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = device.resolve(stub.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return device;
    }

    /**
     * A rule: each test runs on a fresh copy of the stand-in device (its root is getRoot()), set as the device
     * root; the screens that the test keeps are closed after it, so that no timer or thread of theirs polls on.
     */
    public static class DeviceCopy extends TemporaryFolder {
        private File root;
        private final List<ActivityController<?>> screens = new ArrayList<>();

        @Override
        protected void before() throws Throwable {
            super.before();
            root = copyDevice(super.getRoot().toPath()).toFile();
            System.setProperty(SettingsStore.DEVICE_ROOT_PROPERTY, root.getPath());
        }

        @Override
        public File getRoot() {
            return root;
        }

        /** Keeps a screen that the test opens, to close it after the test. */
        public <T extends Activity> ActivityController<T> keep(ActivityController<T> screen) {
            screens.add(screen);
            return screen;
        }

        @Override
        protected void after() {
            try {
                screens.forEach(ActivityController::close);
            } finally {
                System.clearProperty(SettingsStore.DEVICE_ROOT_PROPERTY);
                super.after();
            }
        }
    }

    public static void install(Context context) throws IOException {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        for (String line : Files.readAllLines(Paths.get(LIST))) {
            String[] entry = line.trim().split("\\s+", 3);
            if (entry[0].equals("feature")) {
                shadowOf(context.getPackageManager()).setSystemFeature(entry[1], true);
            } else if (entry[0].equals("sensor")) {
                Sensor sensor = ShadowSensor.newInstance(Integer.parseInt(entry[1]));
                shadowOf(sensor).setName(entry.length > 2 ? entry[2] : entry[1]);
                shadowOf(sensorManager).addSensor(sensor);
            }
        }
    }
}
