package com.sec.android.app.hwmoduletest.service;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.k_2;

import com.ralmetro.cap.fingerprint.sec.mt.CapGFTestManager;
import com.ralmetro.cap.fingerprint.sec.mt.CapTestResultCallback;
import com.qualcomm.qti.biometrics.fingerprint.QFSScanListener;
import com.sec.android.app.hwmoduletest.activity.FingerPrintSensorInfoRalmetro;
import com.sec.android.app.hwmoduletest.activity.FingerprintCalTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintSensorInfoEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintSnrTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintSnrTestRalmetro;
import com.sec.android.app.hwmoduletest.activity.FingerprintTestRalmetro;

import dalvik.system.DexFile;

import egistec.csa.client.api.Fingerprint;

import popup.AnchorCallback;
import popup.CompactPopup;
import popup.ItemClickListener;
import popup.NextStepTask;
import popup.PopupAnchor;
import popup.PopupEntry;
import popup.StepInfo;

import widget.ActionMenuPresenter;
import widget.MenuPopup;
import widget.PresenterCallback;

import app.core.Checks;
import app.emoji.EditTextWatcher;
import app.emoji.EditableFactory;
import app.emojiview.EditTextHelper;
import app.fingerprint.DispatchTask;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import fingerprinttest.UntouchScanTask;

import fingerprint.test.FingerprintHelper;
import fingerprint.test.NonTzTestManager;
import fingerprint.test.PassListener;
import fingerprint.test.RangeItem;
import fingerprint.test.VersionProvider;

import fingerprint.spec.DataListener;
import fingerprint.spec.RangeTable;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * One class serving many callback roles. kind selects the role, and the type of target depends on
 * kind.
 */
public final class TestCallbackAdapter implements PassListener, EmojiCompat.MetadataRepoLoader, VersionProvider, DataListener, PresenterCallback, CapTestResultCallback, ItemClickListener, ActionMenuPresenter, QFSScanListener {

    public final int kind;
    public Object target;

    public TestCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The flag is ignored and target stays null.
     */
    public TestCallbackAdapter(int kind, boolean flag) {
        this.kind = kind;
    }

    public TestCallbackAdapter(String subPackage, Context context) {
        // Instantiates every TestItem class found in the given sub package of this app's dex
        this.kind = 0x0;
        // The prefix is this class's package plus the sub package, for example
        // "com.sec.android.app.hwmoduletest.service.testitem.ui".
        Package pkg = TestCallbackAdapter.class.getPackage();
        Objects.requireNonNull(pkg);
        String str = pkg.getName() + "." + subPackage;
        ArrayList arrayList = new ArrayList();
        // target is set before scanning, so every failure below still leaves an empty list.
        this.target = arrayList;
        DexFile dexFile;
        try {
            // Reads this app's own code file. On failure it logs and returns with no items.
            dexFile = new DexFile(context.getPackageCodePath());
        } catch (IOException e) {
            ModuleLog.logException(e);
            dexFile = null;
        }
        if (dexFile == null) {
            ModuleLog.logWithLevel(0x0, "TestItemGetter", "initTestItemList", "cant find dex");
        } else {
            Enumeration entries = dexFile.entries();
            if (entries == null) {
                ModuleLog.logWithLevel(0x0, "TestItemGetter", "addAllTestItemClasses", "no elements at testitem pkg");
            } else {
                List list = Collections.list(entries);
                Stream stream = list.stream();
                FilterPredicate predicate = new FilterPredicate(0x0, str);
                Stream filter = stream.filter(predicate);
                Collector toList = Collectors.toList();
                Object collect = filter.collect(toList);
                List<String> classNames = (List<String>) collect;
                Iterator<String> iterator = classNames.iterator();
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    if (!hasNext) break;
                    String className = iterator.next();
                    if (className.startsWith(str)) {
                        try {
                            Class clazz = Class.forName(className);
                            // Each matching class needs a public constructor taking Context. A
                            // missing class or constructor, or an abstract class, is logged and
                            // skipped. A class that does not implement TestItem fails the uncaught
                            // cast.
                            Constructor ctor = clazz.getConstructor(Context.class);
                            TestItem item = (TestItem) ctor.newInstance(context);
                            ((ArrayList) this.target).add(item);
                        } catch (ReflectiveOperationException e) {
                            ModuleLog.logWithLevel(0x1, "TestItemGetter", "addTestItemClassByClassName", "no such class or constructor: ".concat(className));
                        }
                    }
                }
            }
        }

    }

    /**
     * Kind 1 attaches an emoji text watcher and the shared EditableFactory to the EditText.
     */
    public TestCallbackAdapter(EditText editText) {
        kind = 1;
        Checks.checkNotNull(editText, "editText cannot be null");
        EditTextHelper helper = new EditTextHelper();
        helper.editText = editText;
        EditTextWatcher watcher = new EditTextWatcher(editText);
        helper.textWatcher = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked creation of the process-wide factory under EditableFactory.lock. The
        // class is loaded without initialising it, and a failed lookup is ignored, so the factory
        // is still published.
        if (EditableFactory.instance == null) {
            Object lock = EditableFactory.lock;
            synchronized (lock) {
                if (EditableFactory.instance == null) {
                    EditableFactory factory = new EditableFactory();
                    try {
                        EditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                EditableFactory.class.getClassLoader());
                    } catch (Throwable ignored) {}
                    EditableFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(EditableFactory.instance);
        target = helper;
    }

    /**
     * Kind 9 keeps the application context, not the one passed in.
     */
    public TestCallbackAdapter(Context context) {
        kind = 9;
        target = context.getApplicationContext();
    }

    public TestCallbackAdapter(int kind) {
        this.kind = kind;
        // Kind 20 gets a CopyOnWriteArrayList and any other kind a LinkedHashMap.
        switch (kind) {
            case 20:
                target = new CopyOnWriteArrayList();
                new HashMap();
                return;
            default:
                target = new LinkedHashMap();
                return;
        }
    }

    @Override
    public void onItemChanged(AnchorCallback anchor, boolean changed) {
        // A PopupAnchor closes the whole menu tree from its root before the listener, if any, is
        // told.
        if (anchor instanceof PopupAnchor) {
            ((PopupAnchor) anchor).parentMenu.getRootMenu().close(false);
        }
        ItemClickListener listener = ((MenuPopup) target).listener;
        if (listener != null) {
            listener.onItemChanged(anchor, changed);
        }
    }

    @Override
    public boolean canSelectItem(AnchorCallback anchor) {
        MenuPopup popup = (MenuPopup) target;
        AnchorCallback current = popup.current;
        boolean b = false;
        // Reselecting the current anchor is refused.
        if (anchor == current) {
            return false;
        }
        // the anchor must be a sub menu that carries an item
        ((PopupAnchor) anchor).item.getClass();
        ItemClickListener listener = popup.listener;
        // Without a listener nothing can be selected.
        return listener != null ? listener.canSelectItem(anchor) : b;
    }

    @Override
    public void cancelPendingItem(AnchorCallback anchor, MenuItem item) {
        ((CompactPopup) target).handler.removeCallbacksAndMessages(anchor);
    }

    @Override
    public List parseRanges(String rawValue) {
        List<RangeItem> testItems = new ArrayList<>();
        String[] rawValues = rawValue.split(",");
        RangeTable table = ((RangeTable) this.target);
        int mode = table.mode;
        LinkedHashMap ranges = null;
        if (mode != 1) {
            if (mode != 4) {
                ranges = table.defaultRanges;
            } else {
                ranges = table.modeFourRanges;
            }
        } else {
            ranges = table.modeOneRanges;
        }

        if (ranges == null) return testItems;

        // An index past the input stops the loop, but items built so far are still returned.
        try {
            for (Map.Entry range : (Set<Map.Entry>) ranges.entrySet()) {
                String startRange = RangeTable.suffixedKey((String) range.getKey(), "MIN");
                String endRange = RangeTable.suffixedKey((String) range.getKey(), "MAX");
                int idx = (Integer) range.getValue();
                testItems.add(new RangeItem((String) range.getKey(), startRange, endRange, rawValues[idx].trim()));
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            ModuleLog.logException(ex);
        }
        return testItems;
    }

    @Override
    public void onPass(List list) {
        // Kinds 3 and 7 show results on the calling thread, while the rest post them to the UI
        // thread. Helpers that are NonTzTestManager are re-initialised before results are shown.
        switch (kind) {
            case 3:
                FingerPrintSensorInfoRalmetro activity = (FingerPrintSensorInfoRalmetro) target;
                FingerprintHelper fingerprintHelper = activity.fingerprintHelper;
                if(fingerprintHelper instanceof NonTzTestManager) {
                    ((NonTzTestManager) fingerprintHelper).initTest();
                }
                activity.showResults(list);
                return;
            case 4:
                FingerprintCalTestEgis activity1 = (FingerprintCalTestEgis) target;
                activity1.runOnUiThread(new DispatchTask(this, 3, list));
                return;
            case 5:
                FingerprintSensorInfoEgis activity2 = (FingerprintSensorInfoEgis) target;
                activity2.runOnUiThread(new DispatchTask(this, 4, list));
                return;
            case 6:
                FingerprintSnrTestEgis activity3 = (FingerprintSnrTestEgis) target;
                activity3.runOnUiThread(new DispatchTask(this, 5, list));
                return;
            case 7:
                FingerprintSnrTestRalmetro activity4 = (FingerprintSnrTestRalmetro) target;
                activity4.snrTester.initTest();
                activity4.showSnrResult(list);
                return;
            default:
                FingerprintTestRalmetro activity5 = (FingerprintTestRalmetro) target;
                FingerprintHelper fingerprintHelper2 = activity5.fingerprintManager;
                if(fingerprintHelper2 instanceof NonTzTestManager) {
                    ((NonTzTestManager) fingerprintHelper2).initTest();
                }
                activity5.runOnUiThread(new DispatchTask(this, 7, list));
        }
    }

    @Override
    public void onFail() {
        // Does nothing for every kind.
        switch (kind) {
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            default:
                break;
        }
    }

    @Override
    public String getVersion() {
        // Kind 11 reads the version from Fingerprint, and every other kind from CapGFTestManager.
        switch (kind) {
            case 11:
                return ((Fingerprint) this.target).getVersion();
        }
        return ((CapGFTestManager) this.target).getVersion();
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        ThreadFactory threadFactory = new androidx.emoji2.text.a_2("EmojiCompatInitializer");
        // With no core threads and a maximum of one, loading runs on at most one thread, which
        // exits after 15 seconds idle. The unbounded deque queues any further tasks.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                0,
                1,
                15L,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque(),
                threadFactory
        );

        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(
                new k_2(this, callback, threadPoolExecutor));
    }

    @Override
    public void onTouchResultCallback(int i, Object object) {
    }

    @Override
    public void onGetSensorInfoCallback(int i, Object object) {
    }

    @Override
    public void scheduleNextStep(AnchorCallback anchor, StepInfo stepInfo) {
        Handler handler = ((CompactPopup) this.target).handler;
        // Clears every pending callback on the handler, not just this anchor's, before
        // rescheduling.
        handler.removeCallbacksAndMessages(null);
        ArrayList<PopupEntry> items = ((CompactPopup) this.target).items;
        int size = items.size();
        int index = -1, next = 0;
        while (true) {
            if (next >= size) {
                break;
            }
            if (anchor == items.get(next).anchor) {
                index = next;
                break;
            }
            next++;
        }
        // An anchor not in items schedules nothing.
        if (index == -1) return;
        // Post the step for the following entry 200 ms from now, keyed by the anchor
        Object nextItem = null;
        int nextIdx = index + 1;
        Runnable step = null;
        // For the last entry, nextItem stays null and the task is still posted.
        if (nextIdx < items.size())
            nextItem = items.get(nextIdx);

        step = new NextStepTask(this, (PopupEntry)nextItem, stepInfo, anchor);
        long when = SystemClock.uptimeMillis() + 200L;
        handler.postAtTime(step, anchor, when);
    }

    @Override
    public void onIdentifyStatus(int i, Object object) {
    }

    @Override
    public void onCaptureCallback(int i, Object object) {
    }

    @Override
    public void onCaptureFingerLeaved(int i, Object object) {
    }

    @Override
    public void onUnTouchResultCallback(int i, Object object) {
        // 917 and 918 mark start and end, and on 918 the payload text is exported to the scan
        // task. For 933, "1" is logged as fail and anything else as pass. object must be non-null
        // for 918 and 933.
        switch (i) {
            case 917:
                ModuleLog.logWithLevel(0x0, "RalmetroCapFingerprintTestResultCallback", "onUnTouchResultCallback", "CMD_UNTOUCH_TEST_START");
                break;
            case 918:
                ModuleLog.logWithLevel(0x0, "RalmetroCapFingerprintTestResultCallback", "onUnTouchResultCallback", "CMD_UNTOUCH_TEST_END");
                ModuleLog.logWithLevel(0x0, "RalmetroCapFingerprintTestResultCallback", "onUnTouchResultCallback", "paramObject : " + object.toString());
                ((UntouchScanTask) this.target).exportFingerData(object.toString());
                break;
            case 933:
                ModuleLog.logWithLevel(0x0, "RalmetroCapFingerprintTestResultCallback", "onUnTouchResultCallback",
                        "CMD_SENSOR_AVAILABLE_STATUS");
                if(object.toString().equals("1")) {
                    ModuleLog.logWithLevel(0x0, "RalmetroCapFingerprintTestResultCallback", "onUnTouchResultCallback",
                            "CMD_SENSOR_AVAILABLE_STATUS - fail");
                } else {
                    ModuleLog.logWithLevel(0x0, "RalmetroCapFingerprintTestResultCallback", "onUnTouchResultCallback",
                            "CMD_SENSOR_AVAILABLE_STATUS - pass");
                }

        }
    }

    @Override
    public void onFingerprintEvent(int i, Object object) {
        // Check parameters
        if (i != 8888 || !(object instanceof java.lang.Integer))
            return;

        // Status 0 exports the stored NRSC result, 1 reports failure through the scan's tag
        // listener, and other values are ignored.
        int status = Integer.parseInt(object.toString());
        UntouchScanTask scan = (UntouchScanTask) this.target;
        if (status == 0) {
            String result = SettingsStore.getValue("ULTRASONIC_FP_NRSC_RESULT");
            scan.exportFingerData(result);
        } else if (status == 1) {
            ((PassListener) scan.tag).onFail();
        }
    }
}
