package app.fingerprint.test2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;
import java.util.TreeSet;

import com.sec.android.app.hwmoduletest.StandInPhone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's menu, built from the configuration file and the stand-in device's features. */
@RunWith(RobolectricTestRunner.class)
public class TestMenuUtilsTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    private Context context;

    @Before
    public void useStandInDevice() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void menuHoldsTheEnabledEntries() {
        TreeSet<Integer> ids = new TreeSet<>();
        for (Object item : TestMenuUtils.getMenuItems(context)) {
            ids.add(((TestMenuItem) item).id);
        }
        // Always shown: colours, cameras, sensor, touch, sub key, loopback; enabled in the
        // configuration: receiver (100), hall IC (280), vibration (300). MST (600) is enabled
        // nowhere, and the bar phone has no fold, flip or pen feature.
        assertEquals(new TreeSet<>(Arrays.asList(0, 1, 2, 3, 100, 103, 200, 220, 280, 300, 400, 500, 501)), ids);
    }
}
