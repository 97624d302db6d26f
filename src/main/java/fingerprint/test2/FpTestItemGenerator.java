/*
 * Turns raw sensor-test text into a list of items, choosing a parser by chip family and text
 * shape. The constructor decides once whether the configured chip name contains a listed prefix.
 * For legacy chips, parseItems sends text starting with a digit to RangeTable with sensorType and
 * conceptVersion, and text containing "Result," to ViewModelFactory. All non-legacy text goes to
 * SensorEventForwarder through ResultDispatcher. getItemList skips this routing and uses the
 * inherited parser.
 */
package fingerprint.test2;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;
import app.fingerprint.test2.SettingsStore;

import com.sec.android.app.hwmoduletest.service.TestCallbackAdapter;

import factory.oqc.SensorEventForwarder;

import fingerprint.spec.DataListener;
import fingerprint.spec.RangeTable;

import viewmodel.ViewModelFactory;

import java.util.ArrayList;
import java.util.List;

import parser.ItemParser;

public final class FpTestItemGenerator extends ItemParser {
    public final int sensorType;
    public int conceptVersion;
    public final boolean isLegacyChip;

    public FpTestItemGenerator(int sensorType) {
        super("EgisFpTestItemGenerator", 1); 
        // Matching is a case-sensitive substring test, so a name such as "ET516B" counts. A null
        // name makes the chip non-legacy.
        String[] chipList = {"ET510", "ET516", "ET520", "ET523", "ET603", "ET5XX", "ET713", "ET715", "ET7XX"};
        String fingerprintChipName = SettingsStore.getString("FINGERPRINT_CHIP_NAME", true);
        boolean isMatch = false;
        
        if (fingerprintChipName != null) {
            for (int i = 0; i < chipList.length; i++) {
                if (fingerprintChipName.contains(chipList[i])) {
                    isMatch = true;
                    break;
                }
            }
        }
        
        this.isLegacyChip = isMatch;
        this.sensorType = sensorType;
    }

    // Parses with the base ItemParser logic instead of this class's override
    public static ArrayList getItemList(FpTestItemGenerator generator, String rawString) {
        return (ArrayList) generator.superParseItems(rawString);
    }

    @Override
    public List parseItems(String rawString) {
        ModuleLog.logWithLevel(0, this.tag, "getItemListFromString", "");
        // Null or empty input returns before any parser is built, so the charAt(0) check below
        // never sees an empty string.
        if (rawString == null || rawString.length() == 0) return new ArrayList();

        DataListener parser = null;

        if (this.isLegacyChip) {
            // Text starting with a digit is parsed by RangeTable. conceptVersion is read here
            // at parse time, so it must be set before parseItems is called.
            if (Character.isDigit(rawString.charAt(0))) {
                int snrSum = this.conceptVersion;
                RangeTable innerParser = new RangeTable(this.sensorType, snrSum);
                TestCallbackAdapter adapter = new TestCallbackAdapter(12, false);
                adapter.target = innerParser;
                parser = adapter;
            } else {
                if (rawString.contains("Result,")) {
                    ViewModelFactory innerParser = new ViewModelFactory(11);
                    parser = innerParser;
                } else {
                    // Legacy text that neither starts with a digit nor contains "Result," gives an
                    // empty list, for example text beginning "Header".
                    return new ArrayList();
                }
            }
        } else {
            // The forwarder receives this generator itself, not values copied from it.
            SensorEventForwarder innerParser = new SensorEventForwarder(3, this);
            ResultDispatcher adapter = new ResultDispatcher(16, false);
            adapter.target = innerParser;
            parser = adapter;
        }
        return parser.parse(rawString);
    }

    /**
     * A private helper is needed because the static getItemList cannot call super.parseItems
     * directly.
     */
    private List superParseItems(String rawString) {
        return super.parseItems(rawString);
    }
}
