/*
 * Background thread that samples the light sensor every 50 ms while running is true and posts
 * message 1 to the handler each time. onSensorChanged runs on the sensor callback thread and
 * replaces the light and CCT arrays. run reads them together with a comma-separated red, green,
 * blue, white string read from the targetFile setting. From the lux reading it steps a level
 * between bounds loaded by readLevelRanges, then maps that level to a colour. handler, targetFile,
 * both bound arrays and at least one event of each sensor type must be in place before running is
 * set.
 */
package app.fingerprint.test;

import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

import app.fingerprint.test2.ConfigReader;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;

public final class LightSensorThread extends Thread implements SensorEventListener {
    public Handler handler;
    /**
     * Volatile so a change made from another thread is seen by the loop. While false, the loop
     * only sleeps.
     */
    public volatile boolean running;
    public float lux, cctValue, previousLux;
    /**
     * Each event replaces the whole array reference with a clone, so run always reads one complete
     * reading.
     */
    public volatile float[] lightValues, cctValues;
    public String targetFile, debugValue;
    public int redValue, greenValue, blueValue, whiteValue, level, levelColor;
    /**
     * Indexed by level - 1. Level 1 and the unset level 0 both use index 0.
     */
    public long[] upperLuxBounds, lowerLuxBounds;

    /**
     * Reads seven values, keys LIGHT_SENSOR_<range>_LEVEL_1 through _7, from the HardwareSpec
     * config. For example, range "UP" and i = 2 read LIGHT_SENSOR_UP_LEVEL_3.
     */
    public static long[] readLevelRanges(String range) {
        long[] levels = new long[7];
        for (int i = 0; i < 7; i++) {
            String levelKey = "LIGHT_SENSOR_" + range + "_LEVEL_" + (i + 1);
            long value = 0;

            try {
                value = Long.parseLong(ConfigReader.getInstance().getAttribute("HardwareSpec",
                        "id", levelKey, "value"));
                ModuleLog.logWithLevel(0, "Values", "Values.getFloat",
                        "id=" + levelKey + ", value=" + value);
            } catch (Exception e) {
                ModuleLog.logException(e);
            }
            // A missing or non-numeric config value is logged and left as 0 in its slot.
            levels[i] = value;
            ModuleLog.logWithLevel(0, "LightSensorThread",
                    "setLevelRange", ScanTextUtils.buildNumString(i, "UP[", "] = ")
                            .append(levels[i]).toString());
        }
        return levels;
    }

    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public final void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            // Type 5 is Sensor.TYPE_LIGHT, and the first value of its reading is lux.
            case 5:
                // Cloned because the framework may reuse the event's values array for later
                // events.
                this.lightValues = event.values.clone();
                break;
            case 65587:
                // Vendor sensor type whose second value is used as the CCT reading
                this.cctValues = event.values.clone();
                break;
        }
    }

    public final void run() {
        while (true) {
            if (this.running) {
                if (this.targetFile == null) {
                    ModuleLog.logWithLevel(1, "LightSensorThread", "setLightSensorValues", "TargetFile Null");
                } else {
                    String value = SettingsStore.getString(this.targetFile, true);
                    if (value == null) {
                        ModuleLog.logWithLevel(1, "LightSensorThread", "setLightSensorValues", "File Not Found => Value : null");
                    } else {
                        // lightValues and cctValues must have been set by at least one event of
                        // each type, and the CCT array needs at least two entries.
                        this.lux = this.lightValues[0];
                        this.cctValue = this.cctValues[1];
                        String[] values = value.split(",");
                        // If parsing fails partway, channels already parsed keep their new values
                        // and the rest keep their previous ones.
                        try {
                            this.redValue = Integer.parseInt(values[0]);
                            this.greenValue = Integer.parseInt(values[1]);
                            this.blueValue = Integer.parseInt(values[2]);
                            this.whiteValue = Integer.parseInt(values[3]);
                        } catch (Exception e) {
                            ModuleLog.logException(e);
                        }

                        String name = null;
                        if (SettingsStore.hasKey("LIGHT_SENSOR_DEBUG")) {
                            ModuleLog.logWithLevel(0, "LightSensorThread", "getDebugFilePath", "read target : LIGHT_SENSOR_DEBUG");
                            name = "LIGHT_SENSOR_DEBUG";
                        } else {
                            ModuleLog.logWithLevel(1, "LightSensorThread", "getDebugFilePath", "no debug file");
                        }

                        // debugValue is refreshed only when the LIGHT_SENSOR_DEBUG key exists. A
                        // null read becomes "0".
                        if (name != null) {
                            this.debugValue = SettingsStore.getString(name, true);
                            if (this.debugValue == null) {
                                this.debugValue = "0";
                            }
                        }

                        // Step the level down or up when lux crosses the bound of the current level
                        int idx = 0;
                        int level = this.level;
                        if (level > 1) {
                            idx = level - 1;
                        }
                        // Falling or unchanged lux is checked only against the lower bound and
                        // rising lux only against the upper bound. The level moves at most one
                        // step per poll. For example, at level 2 with lowerLuxBounds[1] = 100, lux
                        // 80 drops it to level 1. With upperLuxBounds[1] = 300, lux 350 raises it
                        // to level 3.
                        if (this.previousLux >= this.lux) {
                            if (this.lux < this.lowerLuxBounds[idx]) {
                                if (level > 1) {
                                    level--;
                                } else {
                                    level = 1;
                                }
                                this.level = level;
                            }
                        } else if (idx < this.upperLuxBounds.length - 1 && this.lux > this.upperLuxBounds[idx]) {
                            level++;
                            this.level = level;
                        }

                        // Level 0 and levels 5 and above all map to blue.
                        switch (this.level) {
                            case 1:
                                this.levelColor = Color.RED;
                                break;
                            case 2:
                                this.levelColor = Color.YELLOW;
                                break;
                            case 3:
                                this.levelColor = Color.GREEN;
                                break;
                            case 4:
                                this.levelColor = Color.CYAN;
                                break;
                            default:
                                this.levelColor = Color.BLUE;
                                break;
                        }
                        // previousLux is updated only after a successful read, so the next poll
                        // compares against the last lux that was processed.
                        this.previousLux = this.lux;
                    }
                }
                // Sent on every running poll, including when the target is null or missing, so the
                // receiver refreshes even on those paths.
                this.handler.sendEmptyMessage(1);
            }

            // The 50 ms sleep sets the poll rate. An interrupt during the sleep is the only way
            // out of the loop.
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e3) {
                ModuleLog.logWithLevel(0, "LightSensorThread", "run", "Thread interrupted");
                return;
            }
        }
    }

    /**
     * Formats a single line of comma-separated key:value pairs. Blue comes before green in the
     * output.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("luxValue:");
        sb.append(this.lux);
        sb.append(",cctValue:");
        sb.append(this.cctValue);
        sb.append(",level:");
        sb.append(this.level);
        sb.append(",levelOfColor:");
        sb.append(this.levelColor);
        sb.append(",previousLux:");
        sb.append(this.previousLux);
        sb.append(",redValue:");
        sb.append(this.redValue);
        sb.append(",blueValue:");
        sb.append(this.blueValue);
        sb.append(",greenValue:");
        sb.append(this.greenValue);
        sb.append(",whiteValue:");
        sb.append(this.whiteValue);
        return sb.toString();
    }
}
