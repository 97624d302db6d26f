// Stand-in for Samsung's SensorManager.runGyroFactoryTest(int[] bias, short[] packetCount,
// float[] rms), a member of the Samsung framework's SensorManager that has the sensor HAL measure
// the resting gyroscope. Here the measurement is done through the public SensorManager: the
// gyroscope's events over one second (at most 50) give per axis the bias (mean, in 1/1000 dps),
// the number of samples and the RMS noise (in dps). It returns 0 when every axis got samples and
// -1 when the device has no gyroscope or it sent nothing.
package com.samsung.android.hardware;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class SemGyroFactoryTest {
    private static final int MAX_SAMPLES = 50;
    private static final float RAD_TO_DEG = 57.29578f;

    private SemGyroFactoryTest() {
    }

    public static int runGyroFactoryTest(SensorManager sensorManager, int[] bias, short[] packetCount, float[] rms) {
        Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (gyroscope == null) {
            return -1;
        }
        List<float[]> samples = new ArrayList<>();
        CountDownLatch full = new CountDownLatch(1);
        SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                synchronized (samples) {
                    if (samples.size() < MAX_SAMPLES) {
                        samples.add(event.values.clone());
                    }
                    if (samples.size() >= MAX_SAMPLES) {
                        full.countDown();
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        HandlerThread thread = new HandlerThread("GyroFactoryTest");
        thread.start();
        try {
            sensorManager.registerListener(listener, gyroscope, SensorManager.SENSOR_DELAY_FASTEST, new Handler(thread.getLooper()));
            full.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            sensorManager.unregisterListener(listener);
            thread.quitSafely();
        }
        synchronized (samples) {
            int n = samples.size();
            for (int axis = 0; axis < 3; axis++) {
                double sum = 0;
                for (float[] sample : samples) {
                    sum += sample[axis];
                }
                double mean = n == 0 ? 0 : sum / n;
                double squares = 0;
                for (float[] sample : samples) {
                    squares += (sample[axis] - mean) * (sample[axis] - mean);
                }
                bias[axis] = (int) Math.round(mean * RAD_TO_DEG * 1000.0);
                packetCount[axis] = (short) n;
                rms[axis] = n == 0 ? 0f : (float) (Math.sqrt(squares / n) * RAD_TO_DEG);
            }
            return n > 0 ? 0 : -1;
        }
    }
}
