package app.fingerprint.test2;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;

import com.sec.android.app.hwmoduletest.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The test-menu configuration, read once from res/xml/test_config.xml: sections (HwTestMenu,
 * SensorTestMenu, FactoryTestMenu, HardwareSpec, Feature, TestCase) holding entries whose attributes
 * (action, id, name, enable, testcase, uirate, value ...) describe a menu item or a spec value.
 */
public final class ConfigReader {
    private static ConfigReader instance;

    private final List<TestMenuEntry> entries = new ArrayList<>();

    private ConfigReader(Context context) {
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.test_config)) {
            String section = null;
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    // Depth 2 is a section, depth 3 an entry of it.
                    if (parser.getDepth() == 2) {
                        section = parser.getName();
                    } else if (parser.getDepth() == 3) {
                        Map<String, String> attributes = new HashMap<>();
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        entries.add(new TestMenuEntry(section, attributes));
                    }
                }
            }
        } catch (Exception e) {
            ModuleLog.logException(e);
        }
        ModuleLog.logWithLevel(0, "ConfigReader", "load", entries.size() + " entries");
    }

    /** The configuration, read on first use with the given context. */
    public static synchronized ConfigReader getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigReader(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** The configuration, read on first use with the running application's context. */
    public static ConfigReader getInstance() {
        return getInstance(ActivityThread.currentApplication());
    }

    /**
     * The attribute {@code attribute} of the first entry of {@code section} whose attribute
     * {@code keyAttribute} equals {@code keyValue}; "" when there is no such entry or attribute.
     */
    public String getAttribute(String section, String keyAttribute, String keyValue, String attribute) {
        for (TestMenuEntry entry : entries) {
            if (entry.section.equals(section) && keyValue != null && keyValue.equals(entry.getAttribute(keyAttribute))) {
                String value = entry.getAttribute(attribute);
                return value == null ? "" : value;
            }
        }
        return "";
    }

    /** The entries of the HwTestMenu section, in file order. */
    public TestMenuEntry[] getTestMenuEntries() {
        return getEntries("HwTestMenu");
    }

    /** The entries of a section, in file order. */
    public TestMenuEntry[] getEntries(String section) {
        List<TestMenuEntry> list = new ArrayList<>();
        for (TestMenuEntry entry : entries) {
            if (entry.section.equals(section)) {
                list.add(entry);
            }
        }
        return list.toArray(new TestMenuEntry[0]);
    }
}
