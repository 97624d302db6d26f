package viewmodel;

import app.fingerprint.test2.ModuleLog;

import fingerprint.spec.DataListener;
import fingerprint.test.PrepareListener;
import fingerprint.test.TestItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Small callbacks chosen by kind. Kind 5 is the prepare listener of the Ralmetro calibration
 * screen, which moves on by itself, so the prepare result is only logged. Kind 11 reads an Egis
 * result table given as comma-separated lines "name,min,max,value[,result]" under a header line
 * that starts with "Item" or "Result". Kind 9 holds no behaviour.
 */
public final class ViewModelFactory implements PrepareListener, DataListener {
    public final int kind;

    public ViewModelFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReady() {
        ModuleLog.logWithLevel(0, "FingerprintCalTestRalmetro", "onPrepareDone", "kind " + kind);
    }

    @Override
    public void onFail() {
        ModuleLog.logWithLevel(1, "FingerprintCalTestRalmetro", "onPrepareFail", "kind " + kind);
    }

    @Override
    public List parse(String data) {
        ArrayList<TestItem> items = new ArrayList<>();
        if (data == null) {
            return items;
        }
        for (String line : data.split("\\r?\\n")) {
            String[] fields = line.split(",", -1);
            String name = fields[0].trim();
            if (fields.length < 4 || name.isEmpty() || name.equals("Item") || name.equals("Result")) {
                continue;
            }
            items.add(new TestItem(name, fields[1].trim(), fields[2].trim(), fields[3].trim()));
        }
        return items;
    }
}
