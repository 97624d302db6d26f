package com.sec.android.app.hwmoduletest;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import org.robolectric.shadows.ShadowSensor;

/**
 * The host's part of the stand-in phone: declares the features and adds the sensors that
 * stubs/device/phone.txt lists ("feature NAME", "sensor TYPE NAME"; '#' starts a comment).
 */
public final class StandInPhone {
    public static final String LIST = "stubs/device/phone.txt";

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
