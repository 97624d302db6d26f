package app.fingerprint.test2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.samsung.android.feature.SemFloatingFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.sec.android.app.hwmoduletest.service.FilterPredicate;
import sensors.SensorTypes;

/**
 * Utility class for resolving UI menu items for the main hardware test menu.
 *
 * <p>This type determines which hardware test menu entries should be shown by querying Samsung
 * floating features, supported sensors, and the test menu configuration.
 */
public abstract class TestMenuUtils {

    /**
     * Builds the sorted list of visible menu items for the hardware test UI.
     *
     * <p>The result combines always-visible built-in items with optional items that depend on device
     * capabilities or feature flags:
     *
     * <ul>
     *   <li>Always-visible menu entries: Red, Green, Blue, Black, Mega cam, Front cam, Sensor, Touch,
     *       Sub Key and loopback tests
     *   <li>Feature-dependent items: sub touch, grip sensor, S-Pen hovering, S-Pen, sub display
     *   <li>Configuration-dependent items: receiver, vibration, actions 101 and 102, LED, hall IC,
     *       MLC and MST tests
     * </ul>
     *
     * <p>The final list is sorted with {@link MenuItemComparator} before it is returned.
     *
     * @param context application context used to query system services and configuration values
     * @return sorted list of menu items to show in the test menu UI
     */
    public static ArrayList getMenuItems(Context context) {
        // Insertion order here does not matter, because the whole list is re-sorted before it is
        // returned.
        ArrayList<TestMenuItem> menuItems = new ArrayList<>();
        menuItems.addAll(
                Arrays.asList(
                        new TestMenuItem[] {
                            new TestMenuItem("Red", 0),
                            new TestMenuItem("Green", 1),
                            new TestMenuItem("Blue", 2),
                            new TestMenuItem("Mega cam", 500),
                            new TestMenuItem("Sensor", 400),
                            new TestMenuItem("Touch", 200),
                            new TestMenuItem("Sub Key", 220),
                            new TestMenuItem("Front cam", 501),
                            new TestMenuItem("Black", 3),
                            new TestMenuItem("LOOPBACK", 103)
                        }));

        ArrayList<TestMenuItem> featureItems = new ArrayList<>();

        // The fold flag is read once and reused below as the second condition for the hovering
        // entry.
        boolean supportsSubTouch = SemFloatingFeature.getInstance().getBoolean(
                "SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD");
        if (supportsSubTouch)
            featureItems.add(new TestMenuItem("Touch(Sub)", 201));

        if (isGripMounted(context))
            featureItems.add(new TestMenuItem("GripSensor", 410));

        int spenVersion = SemFloatingFeature.getInstance().getInt(
                "SEC_FLOATING_FEATURE_FRAMEWORK_CONFIG_SPEN_VERSION");
        // Hovering needs both a positive S-Pen version and the fold flag, so an S-Pen device
        // without the fold flag shows only "S-PEN" (250).
        if (spenVersion > 0 && supportsSubTouch)
            featureItems.add(new TestMenuItem("SPEN HOVERING", 251));

        if (isSPenSupported())
            featureItems.add(new TestMenuItem("S-PEN", 250));

        // isSubDisplaySupported and isSubTouchSupported read the same flip flag, so "Sub Display"
        // and "Sub Touch" always appear together or not at all.
        if (isSubDisplaySupported())
            featureItems.add(new TestMenuItem("Sub Display", 10));

        if (isSubTouchSupported())
            featureItems.add(new TestMenuItem("Sub Touch", 202));

        menuItems.addAll(featureItems);

        ArrayList<TestMenuItem> configItems = new ArrayList<>();

        // Only the exact, case-sensitive string "true" enables an entry. Calling equals directly
        // means getAttribute must not return null for these keys.
        if (ConfigReader.getInstance(context)
                .getAttribute("HwTestMenu", "action", String.valueOf(100), "enable")
                .equals("true"))
            configItems.add(new TestMenuItem("Receiver", 100));

        if (ConfigReader.getInstance(context)
                .getAttribute("HwTestMenu", "action", String.valueOf(300), "enable")
                .equals("true"))
            configItems.add(new TestMenuItem("Vibration", 300));

        // Unlike the fixed labels, entries 101 and 102 take their display text from the configured
        // "name" attribute.
        if (ConfigReader.getInstance(context)
                .getAttribute("HwTestMenu", "action", String.valueOf(101), "enable")
                .equals("true"))
            configItems.add(
                    new TestMenuItem(
                            ConfigReader.getInstance(context)
                                    .getAttribute("HwTestMenu", "action", String.valueOf(101), "name"),
                            101));

        if (ConfigReader.getInstance(context)
                .getAttribute("HwTestMenu", "action", String.valueOf(102), "enable")
                .equals("true"))
            configItems.add(
                    new TestMenuItem(
                            ConfigReader.getInstance(context)
                                    .getAttribute("HwTestMenu", "action", String.valueOf(102), "name"),
                            102));

        if (ConfigReader.getInstance(context)
                .getAttribute("HwTestMenu", "action", String.valueOf(310), "enable")
                .equals("true"))
            configItems.add(new TestMenuItem("LED", 310));

        if (ConfigReader.getInstance(context)
                .getAttribute("HwTestMenu", "action", String.valueOf(280), "enable")
                .equals("true"))
            configItems.add(new TestMenuItem("HALL IC", 280));

        if (ConfigReader.getInstance(context)
                .getAttribute("HwTestMenu", "action", String.valueOf(420), "enable")
                .equals("true"))
            configItems.add(new TestMenuItem("MLC", 420));

        // MST also depends on a GPIO flag, so its config check lives in isMstTestEnabled rather
        // than inline here.
        if (isMstTestEnabled(context))
            configItems.add(new TestMenuItem("MST Test", 600));

        menuItems.addAll(configItems);
        // Sorting runs after all three groups are merged, so feature and config entries are
        // ordered together with the built-in ones.
        menuItems.sort(new MenuItemComparator());
        return menuItems;
    }

    /**
     * Returns the configured test case name for a menu action id.
     *
     * <p>The lookup scans the configured test menu entries and returns the last matching entry.
     *
     * @param menuId test action id
     * @return test case name, or null if no configuration entry matches
     */
    public static String getTestCase(int menuId) {
        String menuIdString = String.valueOf(menuId);
        // An empty entry array skips the loop and returns null.
        TestMenuEntry[] makeTestMenuItems = ConfigReader.getInstance().getTestMenuEntries();
        String testCaseName = null;
        // There is no break, so every matching entry is logged and the last match overwrites
        // earlier ones.
        for (TestMenuEntry makeTestMenuItem : makeTestMenuItems) {
            if (menuIdString.equals(makeTestMenuItem.getAttribute("action"))) {
                testCaseName = makeTestMenuItem.getAttribute("testcase");
                ModuleLog.logWithLevel(3, "HwTestMenuUtils", "getTestCase",
                        "action =" + menuIdString + ", testcase =" + testCaseName);
            }
        }
        return testCaseName;
    }

    /**
     * Checks whether a grip sensor is physically mounted and enabled by feature configuration.
     *
     * <p>The logic combines two checks:
     *
     * <ul>
     *   <li>At least one supported grip sensor type must be exposed by {@link SensorManager}
     *   <li>The grip GPIO feature flag {@code SUPPORT_GRIP_GPIO} must be missing or set to "1"
     * </ul>
     *
     * @param context application context used for sensor discovery
     * @return true when the grip sensor menu entry should be added
     */
    public static boolean isGripMounted(Context context) {
        boolean gripPresent = false;
        boolean sensorsAttached;

        List<Sensor> sensorList = ((SensorManager)
                context.getSystemService(Context.SENSOR_SERVICE))
                .getSensorList(Sensor.TYPE_ALL);
        // The sensor list counts as grip-capable if it contains any one of these five types.
        List<Integer> gripSensorTypes =
                Arrays.asList(
                        SensorTypes.GRIP_TYPE,
                        SensorTypes.GRIP_SUB_TYPE,
                        SensorTypes.GRIP_SUB2_TYPE,
                        SensorTypes.GRIP_SUB3_TYPE,
                        SensorTypes.GRIP_WIFI_TYPE);
        // Any non-empty filter result sets sensorsAttached. The number of matching sensors beyond
        // one is not used.
        if (((List)
                        sensorList.stream()
                                .filter(new FilterPredicate(1, gripSensorTypes))
                                .collect(Collectors.toList()))
                .size()
                > 0) {
            sensorsAttached = true;
        } else {
            sensorsAttached = false;
        }

        if (sensorsAttached) {
            // A missing key counts as enabled. When the key is present, only the exact value "1"
            // enables it, so "0" or any other value hides the grip entry.
            if (!SettingsStore.hasKey("SUPPORT_GRIP_GPIO")) {
                ModuleLog.logWithLevel(2, "HwTestMenuUtils", "isGripMounted", "x");
                gripPresent = true;
            } else if ("1".equals(SettingsStore.getString("SUPPORT_GRIP_GPIO", true))) {
                gripPresent = true;
            }
        }
        return gripPresent;
    }

    /**
     * Checks whether MST test menu entries should be shown.
     *
     * <p>Both conditions are required:
     *
     * <ul>
     *   <li>The configuration must enable action {@code 600}
     *   <li>The GPIO feature flag {@code SUPPORT_MST_GPIO} must be present and set to "1"
     * </ul>
     *
     * @param context application context used to read the configuration
     * @return true when MST-related menu entries should be added
     */
    public static boolean isMstTestEnabled(Context context) {
        boolean mstTestAvailable = false;
        String enableMenuItem600 = ConfigReader.getInstance(context)
                .getAttribute("HwTestMenu", "action", String.valueOf(600), "enable");
        if (enableMenuItem600.equals("true")) {
            // Unlike the grip check, a missing MST key means disabled; the key must exist and
            // equal "1".
            if (SettingsStore.hasKey("SUPPORT_MST_GPIO")) {
                if ("1".equals(SettingsStore.getString("SUPPORT_MST_GPIO", true))) {
                    mstTestAvailable = true;
                }
            }
        }
        return mstTestAvailable;
    }

    /**
     * Checks if the device supports S-Pen hardware.
     * @return true if S-Pen is supported, false otherwise
     */
    public static boolean isSPenSupported() {
        // This reads the same key as spenVersion in getMenuItems, so a version of zero or below
        // means no S-Pen.
        return SemFloatingFeature.getInstance().getInt(
                "SEC_FLOATING_FEATURE_FRAMEWORK_CONFIG_SPEN_VERSION") > 0;
    }

    /**
     * Checks if the device supports a sub display.
     * @return true if sub display is supported, false otherwise
     */
    public static boolean isSubDisplaySupported() {
        return SemFloatingFeature.getInstance().getBoolean(
                "SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FLIP");
    }

    /**
     * Checks if the device supports a sub touch screen.
     * @return true if sub touch is supported, false otherwise
     */
    public static boolean isSubTouchSupported() {
        return SemFloatingFeature.getInstance().getBoolean(
                "SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FLIP");
    }
}
