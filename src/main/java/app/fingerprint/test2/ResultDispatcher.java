package app.fingerprint.test2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.ralmetro.cap.fingerprint.sec.mt.CapTestResultCallback;
import com.ralmetro.display.fingerprint.insystem.OpticalGFTestManager;
import com.qualcomm.qti.biometrics.fingerprint.QFSManager;
import com.sec.android.app.hwmoduletest.activity.FingerPrintSensorInfoQcom;
import com.sec.android.app.hwmoduletest.activity.FingerPrintTestQcom;
import com.sec.android.app.hwmoduletest.activity.FingerprintCalTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintCalTestRalmetro;
import com.sec.android.app.hwmoduletest.activity.FingerprintSnrTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintSnrTestRalmetro;
import com.sec.android.app.hwmoduletest.activity.FingerprintTestEgis;
import com.sec.android.app.hwmoduletest.service.TestCallbackAdapter;

import egistec.optical.csa.client.api.Fingerprint;

import app.compat.CompatHelper;
import app.util.Checks;
import app.util.LogHelper;
import app.util.collections.CollectionsUtil;
import app.util.collections.EmptyMap;
import app.database.Database;
import app.database.column.ColumnMap;
import app.database.column.ForeignKeySet;
import app.database.column.SortableList;
import app.database.info.ForeignKeyColumn;
import app.database.info.ForeignKeyInfo;
import app.database.info.IndexInfo;
import app.database.info.TableColumn;
import app.database.info.TableSchema;
import app.invalidation.TestResultHolder;
import app.widget.TextViewHolder;
import app.fingerprint.DispatchTask;
import app.fingerprint.SnrTestActivity;
import app.fingerprint.SensorTimerTask2;
import app.fingerprint.control.FingerprintControl;
import app.fingerprint.test.TaskRunner;
import fingerprint.test.PassListener;
import fingerprint.test.PrepareListener;
import fingerprint.test.TestItem;
import fingerprint.test.VersionProvider;
import app.lookup.ListLookup;
import factory.oqc.OqcReader;
import factory.oqc.ReadDataListener;
import popup.AnchorCallback;
import popup.MenuCallback;
import popup.menu.MenuClickListener;
import popup.menu.MenuPopup;
import reflect.ReflectUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Kind decides which callback behaviour runs and what type target must hold. A kind paired with
 * the wrong target fails with ClassCastException at the first cast.
 */
public final class ResultDispatcher
        implements
        PassListener, PrepareListener, ReadDataListener, ActivityResultCallback, VersionProvider, ListLookup, CapTestResultCallback, MenuCallback {
    /**
     * Null until something assigns it; getInstance reads it under the class lock.
     */
    public static ResultDispatcher instance;
    public final int kind;
    public Object target;

    /**
     * Target must be an androidx.fragment.app.g_2. Nothing changes unless its manager's l is set.
     */
    public void resetFragmentState() {
        androidx.fragment.app.o_2 fragmentManager = ((androidx.fragment.app.g_2) this.target).c;
        if (fragmentManager.l != null) {
            fragmentManager.s = false;
            fragmentManager.t = false;
            // Called only for its side effect: getClass throws NullPointerException when y is
            // null, before the loop runs.
            fragmentManager.y.getClass();
            for (Object fragment : fragmentManager.c.c()) {
                LogHelper.requireNullObject(fragment);
            }
        }
    }

    public ResultDispatcher(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The flag is not read and target stays null.
     */
    public ResultDispatcher(final int kind, final boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 14 gets a HashMap and kind 23 an ArrayList. Every other kind gets five -1.0 slots that
     * setPressureValue writes into.
     */
    public ResultDispatcher(final int kind) {
        this.kind = kind;
        switch (kind) {
            case 14:
                target = new HashMap<>();
                break;
            case 23:
                target = new ArrayList<>();
                break;
            default:
                target = new float[]{-1.0F, -1.0F, -1.0F, -1.0F, -1.0F};
                break;
        }
    }

    /**
     * Kind is fixed at 1, and textView goes through ReflectUtils.requireNonNull before it is
     * wrapped.
     */
    public ResultDispatcher(final TextView textView) {
        this.kind = 1;
        ReflectUtils.requireNonNull(textView, "textView cannot be null");
        this.target = new TextViewHolder(textView);
    }

    /**
     * Target must be a ContentResolver. Settings.System.putInt throws SecurityException when the
     * app cannot write system settings.
     */
    public void putSystemInt(final int n, final String name) {
        Settings.System.putInt((ContentResolver) this.target, name, n);
    }

    public static synchronized ResultDispatcher getInstance() {
        return instance;
    }

    private void reset() {
    }

    private void release() {
    }

    /**
     * Only indexes 0 to 4 fit the five-slot array. Any other index is logged at level 1 and leaves
     * the array unchanged. Target must be a float[], so a map or list target throws
     * ClassCastException.
     */
    public void setPressureValue(final int n, final float n2) {
        if (n <= 4 && n >= 0) {
            ((float[]) this.target)[n] = n2;
            ModuleLog.logWithLevel(0, "BarometerWaterProofPressureCalculator", "CalculatePressure:setValue",
                    "index=" + n + ", value=" + n2);
            return;
        }
        ModuleLog.logWithLevel(1, "BarometerWaterProofPressureCalculator", "CalculatePressure:setValue",
                "Out of Range index=" + n + ", value=" + n2);
    }

    private void close() {
    }

    @Override
    public void onActivityResult(Object o) {
        Map map = (Map) o;
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList arrayList = new ArrayList<>(map.values());
        int[] results = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            // True becomes 0 and false becomes -1, the same as PackageManager's granted and denied
            // codes.
            results[i] = ((Boolean) arrayList.get(i)).booleanValue() ? 0 : -1;
        }
        androidx.fragment.app.o_2 fragmentManager = (androidx.fragment.app.o_2) this.target;
        androidx.fragment.app.n_2 pollFirst = (androidx.fragment.app.n_2) fragmentManager.r.pollFirst();
        // A null from pollFirst means there is no request to match, so only a warning is logged.
        if (pollFirst == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
        } else {
            String str = pollFirst.a;
            fragmentManager.c.a();
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + str);
        }
    }

    /**
     * Compares test_log_table with the expected schema: six columns, only id in the primary key,
     * no foreign keys and no indexes. The holder carries null and true on a match. On any
     * difference it carries false and a message that lists both schemas.
     */
    public static TestResultHolder readTableInfo(final Database db) {
        final HashMap<String, TableColumn> value = new HashMap<>(6);
        value.put("id", new TableColumn("id", "INTEGER", true, 1, null, 1));
        value.put("time_stamp", new TableColumn("time_stamp", "INTEGER", true, 0, null, 1));
        value.put("session_id", new TableColumn("session_id", "INTEGER", true, 0, null, 1));
        value.put("test_id", new TableColumn("test_id", "TEXT", false, 0, null, 1));
        value.put("test_phase", new TableColumn("test_phase", "INTEGER", false, 0, null, 1));
        value.put("msg", new TableColumn("msg", "TEXT", false, 0, null, 1));
        final HashSet hashSet = new HashSet<>(0);
        final HashSet hashSet2 = new HashSet<>(0);
        final TableSchema tableInfo = new TableSchema(value, hashSet, hashSet2);

        Map columns;
        final Cursor query = db.query("PRAGMA table_info(`test_log_table`)");
        try {
            // A cursor with no columns gives an empty map, which cannot equal the six expected
            // columns, so the check fails.
            if (query.getColumnCount() <= 0) {
                columns = EmptyMap.INSTANCE;
            } else {
                final int columnIndex = query.getColumnIndex("name");
                final int columnIndex2 = query.getColumnIndex("type");
                final int columnIndex3 = query.getColumnIndex("notnull");
                final int columnIndex4 = query.getColumnIndex("pk");
                final int columnIndex5 = query.getColumnIndex("dflt_value");
                final ColumnMap columnMap = new ColumnMap();
                while (query.moveToNext()) {
                    final String string = query.getString(columnIndex);
                    final String string2 = query.getString(columnIndex2);
                    // Any nonzero notnull counts as not null. dflt_value is left unchecked because
                    // a column without a default reads as null.
                    final boolean b = query.getInt(columnIndex3) != 0;
                    final int int1 = query.getInt(columnIndex4);
                    final String string3 = query.getString(columnIndex5);
                    Checks.checkNotNullValue(string, "name");
                    Checks.checkNotNullValue(string2, "type");
                    columnMap.put(string, new TableColumn(string, string2, b, int1, string3, 2));
                }
                columnMap.checkWritable();
                columnMap.readOnly = true;
                columns = columnMap;
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CompatHelper.closeFinally(query, e);
            }
        }
        CompatHelper.closeFinally(query, null);

        // The first pass collects every column pair. They are sorted before grouping, so
        // Arrays.sort needs ForeignKeyColumn to be Comparable.
        final Cursor foreignKeyCursor = db.query("PRAGMA foreign_key_list(`test_log_table`)");
        ForeignKeySet foreignKeys;
        try {
            final int idColumn = foreignKeyCursor.getColumnIndex("id");
            final int seqColumn = foreignKeyCursor.getColumnIndex("seq");
            final int tableColumn = foreignKeyCursor.getColumnIndex("table");
            final int onDeleteColumn = foreignKeyCursor.getColumnIndex("on_delete");
            final int onUpdateColumn = foreignKeyCursor.getColumnIndex("on_update");
            final int keyIdColumn = foreignKeyCursor.getColumnIndex("id");
            final int keySeqColumn = foreignKeyCursor.getColumnIndex("seq");
            final int fromColumn = foreignKeyCursor.getColumnIndex("from");
            final int toColumn = foreignKeyCursor.getColumnIndex("to");
            final SortableList keyColumns = new SortableList();
            while (foreignKeyCursor.moveToNext()) {
                final int keyId = foreignKeyCursor.getInt(keyIdColumn);
                final int sequence = foreignKeyCursor.getInt(keySeqColumn);
                final String from = foreignKeyCursor.getString(fromColumn);
                Checks.checkNotNullValue(from, "cursor.getString(fromColumnIndex)");
                final String to = foreignKeyCursor.getString(toColumn);
                Checks.checkNotNullValue(to, "cursor.getString(toColumnIndex)");
                keyColumns.add(new ForeignKeyColumn(from, keyId, to, sequence));
            }
            if (keyColumns.backing != null) {
                throw new IllegalStateException();
            }
            keyColumns.checkWritable();
            keyColumns.readOnly = true;
            Iterable sortedColumns;
            if (keyColumns.length <= 1) {
                sortedColumns = CollectionsUtil.toList(keyColumns);
            } else {
                final Object[] array = keyColumns.toArray(new Comparable[0]);
                final Comparable[] comparables = (Comparable[]) array;
                if (comparables.length > 1) {
                    Arrays.sort(comparables);
                }
                sortedColumns = Arrays.asList(array);
                Checks.checkNotNullValue(sortedColumns, "asList(this)");
            }
            // Rewinds to before the first row so the second pass sees every row again. Without
            // this, moveToNext would return false at once and no keys would be built.
            foreignKeyCursor.moveToPosition(-1);
            foreignKeys = new ForeignKeySet();
            while (foreignKeyCursor.moveToNext()) {
                // One foreign key spans several rows that share an id, one per column pair. Only
                // its seq 0 row creates the key, and every pair with that id comes from
                // sortedColumns. For example, id 0 with rows (a→x, seq 0) and (b→y, seq 1) becomes
                // one key with from [a, b] and to [x, y].
                if (foreignKeyCursor.getInt(seqColumn) != 0) {
                    continue;
                }
                final int id = foreignKeyCursor.getInt(idColumn);
                final ArrayList fromColumns = new ArrayList<>();
                final ArrayList toColumns = new ArrayList<>();
                final ArrayList matching = new ArrayList<>();
                for (final Object next : sortedColumns) {
                    if (((ForeignKeyColumn) next).id == id) {
                        matching.add(next);
                    }
                }
                for (final ForeignKeyColumn foreignKeyColumn : (ArrayList<ForeignKeyColumn>) matching) {
                    fromColumns.add(foreignKeyColumn.from);
                    toColumns.add(foreignKeyColumn.to);
                }
                final String table = foreignKeyCursor.getString(tableColumn);
                Checks.checkNotNullValue(table, "cursor.getString(tableColumnIndex)");
                final String onDelete = foreignKeyCursor.getString(onDeleteColumn);
                Checks.checkNotNullValue(onDelete, "cursor.getString(onDeleteColumnIndex)");
                final String onUpdate = foreignKeyCursor.getString(onUpdateColumn);
                Checks.checkNotNullValue(onUpdate, "cursor.getString(onUpdateColumnIndex)");
                foreignKeys.add(new ForeignKeyInfo(table, onDelete, onUpdate, fromColumns, toColumns));
            }
            ReflectUtils.markEnabled(foreignKeys);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CompatHelper.closeFinally(foreignKeyCursor, e);
            }
        }
        CompatHelper.closeFinally(foreignKeyCursor, null);

        final Cursor value4 = db.query("PRAGMA index_list(`test_log_table`)");
        ForeignKeySet indices;
        try {
            final int nameColumn = value4.getColumnIndex("name");
            final int originColumn = value4.getColumnIndex("origin");
            final int uniqueColumn = value4.getColumnIndex("unique");
            if (nameColumn == -1 || originColumn == -1 || uniqueColumn == -1) {
                indices = null;
            } else {
                // Only indexes with origin "c", made by CREATE INDEX, are collected. Indexes that
                // SQLite creates for UNIQUE or PRIMARY KEY constraints are skipped, so they never
                // take part in the comparison.
                indices = new ForeignKeySet();
                while (value4.moveToNext()) {
                    if (!Checks.areEqual("c", value4.getString(originColumn))) {
                        continue;
                    }
                    final String name = value4.getString(nameColumn);
                    final boolean unique = value4.getInt(uniqueColumn) == 1;
                    Checks.checkNotNullValue(name, "name");
                    final Cursor indexInfoCursor = db.query("PRAGMA index_xinfo(`" + name + "`)");
                    IndexInfo indexInfo;
                    try {
                        final int seqnoColumn = indexInfoCursor.getColumnIndex("seqno");
                        final int cidColumn = indexInfoCursor.getColumnIndex("cid");
                        final int columnNameColumn = indexInfoCursor.getColumnIndex("name");
                        final int descColumn = indexInfoCursor.getColumnIndex("desc");
                        if (seqnoColumn == -1 || cidColumn == -1 || columnNameColumn == -1 || descColumn == -1) {
                            indexInfo = null;
                        } else {
                            final TreeMap<Integer, String> treeMap = new TreeMap<>();
                            final TreeMap<Integer, String> treeMap2 = new TreeMap<>();
                            while (indexInfoCursor.moveToNext()) {
                                // A negative cid marks the rowid or an expression rather than a
                                // table column, so such rows are left out. The TreeMaps key by
                                // seqno, so columns keep their index order whatever order the rows
                                // arrive in. For example, an index on (b DESC, a) gives columns
                                // [b, a] and orders [DESC, ASC].
                                if (indexInfoCursor.getInt(cidColumn) < 0) {
                                    continue;
                                }
                                final int int2 = indexInfoCursor.getInt(seqnoColumn);
                                final String string5 = indexInfoCursor.getString(columnNameColumn);
                                final String s = (indexInfoCursor.getInt(descColumn) > 0) ? "DESC" : "ASC";
                                Checks.checkNotNullValue(string5, "columnName");
                                treeMap.put(int2, string5);
                                treeMap2.put(int2, s);
                            }
                            final Collection columnNames = treeMap.values();
                            Checks.checkNotNullValue(columnNames, "columnsMap.values");
                            final List columnList = CollectionsUtil.toList(columnNames);
                            final Collection orders = treeMap2.values();
                            Checks.checkNotNullValue(orders, "ordersMap.values");
                            final List orderList = CollectionsUtil.toList(orders);
                            indexInfo = new IndexInfo(name, unique, columnList, orderList);
                        }
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CompatHelper.closeFinally(indexInfoCursor, e);
                        }
                    }
                    CompatHelper.closeFinally(indexInfoCursor, null);
                    // An unreadable index leaves the index set unknown
                    if (indexInfo == null) {
                        indices = null;
                        break;
                    }
                    indices.add(indexInfo);
                }
                if (indices != null) {
                    ReflectUtils.markEnabled(indices);
                }
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CompatHelper.closeFinally(value4, e);
            }
        }
        CompatHelper.closeFinally(value4, null);

        final TableSchema obj = new TableSchema(columns, foreignKeys, indices);
        if (!tableInfo.equals(obj)) {
            return new TestResultHolder("test_log_table(com.sec.android.app.hwmoduletest.logger.db.LogEntry).\n Expected:\n" + tableInfo + "\n Found:\n" + obj, false);
        }
        return new TestResultHolder(null, true);
    }

    /**
     * Target must implement ListLookup.
     */
    @Override
    public List lookup(final String s) {
        return ((ListLookup) this.target).lookup(s);
    }

    /**
     * Kind 15 reads from the Egis client and kind 19 from the Ralmetro manager. Only the QFSManager
     * path logs and turns a null version into "".
     */
    @Override
    public String getVersion() {
        switch (this.kind) {
            case 15:
                return ((Fingerprint) this.target).getVersion();
            case 19:
                return ((OpticalGFTestManager) this.target).getVersion();
            default: {
                final QFSManager qfsManager = (QFSManager) this.target;
                final String fpVersion = qfsManager.getFpVersion();
                LogHelper.logFormattedTwo(" version : ", fpVersion, 0, "QCVersionReader", "getVersion");
                return (fpVersion == null) ? "" : fpVersion;
            }
        }
    }

    @Override
    public void onMenuChanged(final AnchorCallback p0) {
        // Kind 20 needs an ActionMenuView target and forwards only when its v is set. Other kinds
        // need a Toolbar.
        switch (this.kind) {
            case 20: {
                final MenuCallback k = ((ActionMenuView) this.target).v;
                if (k != null) {
                    k.onMenuChanged(p0);
                }
                return;
            }
            default: {
                final Toolbar toolbar = (Toolbar) this.target;
                final MenuPopup k2 = toolbar.a.t;
                if (k2 == null || !k2.isOpen()) {
                    final Iterator iterator = ((CopyOnWriteArrayList) toolbar.G.b).iterator();
                    if (iterator.hasNext()) {
                        LogHelper.requireNullObject(iterator.next());
                        throw null;
                    }
                }
                return;
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(final AnchorCallback anchorCallback0, final MenuItem menuItem) {
        // Returns false on every path.
        switch (this.kind) {
            case 20: {
                final MenuClickListener listener = ((ActionMenuView) this.target).A;
                if (listener != null) {
                    final Iterator iterator = ((CopyOnWriteArrayList) ((Toolbar) ((TestCallbackAdapter) listener).target).G.b)
                            .iterator();
                    if (iterator.hasNext()) {
                        LogHelper.requireNullObject(iterator.next());
                        throw null;
                    }
                }
                return false;
            }
            default: {
                ((Toolbar) this.target).getClass();
                return false;
            }
        }
    }

    /**
     * Kind 6 is not posted to the UI thread, unlike the other kinds. Its handler changes views
     * directly, so for that kind onPass must already be running on the UI thread.
     */
    @Override
    public void onPass(final List list) {
        switch (this.kind) {
            case 3: {
                final DispatchTask task = new DispatchTask(this, 0, list);
                ((FingerPrintSensorInfoQcom) this.target).runOnUiThread(task);
                return;
            }
            case 6: {
                onPassRalmetroPrepareSNR((FingerprintCalTestRalmetro) this.target, list);
                return;
            }
            default: {
                final DispatchTask task = new DispatchTask(this, 6, list);
                ((FingerprintTestEgis) this.target).runOnUiThread(task);
                return;
            }
        }
    }

    /**
     * Stops the fingerprint service before any display change. The saved backlight is restored
     * only when one was stored, and valueOn is written before valueOff.
     */
    private void onPassRalmetroPrepareSNR(FingerprintCalTestRalmetro context, List TestItemList) {
        context.fingerprintService.stop();
        context.items = TestItemList;
        ModuleLog.logWithLevel(0, context.CLASS_NAME, "showResult", "");

        String savedBacklight = context.savedBacklight;
        if (savedBacklight != null) {
            SettingsWriter.writeKey(context.backlightKey, savedBacklight);
            if (context.localHbmSupported) {
                SettingsWriter.writeKey("LCD_LOCAL_HBM", context.valueOn);
                SettingsWriter.writeKey("LCD_LOCAL_HBM", context.valueOff);
            }
        }
        ViewGroup.LayoutParams layoutParams = context.maskImage.getLayoutParams();
        // Integer division: a 2400 px screen gives a 400 px mask and a 300 px result grid below.
        layoutParams.height = context.screenHeight / 6;
        context.maskImage.setLayoutParams(layoutParams);

        // decodeFile returns null when the file is missing or cannot be decoded. setImageBitmap
        // then shows no image instead of failing.
        Bitmap decodeFile = BitmapFactory.decodeFile("/data/vendor/fpSnrTest/fp_snr.bmp");
        context.maskImage.setVisibility(0);
        context.maskImage.setImageBitmap(decodeFile);

        if (context.hwLightSupported) {
            SettingsWriter.writeFile("/sys/class/lcd/panel/fp_green_circle", "0", true);
        }

        context.findViewById(2131231125).setVisibility(8);
        context.findViewById(2131230904).setVisibility(8);
        context.findViewById(2131230800).setBackgroundColor(-1);
        context.titleText.setTextColor(-16777216);
        context.errorText.setTextColor(-16777216);

        context.resultView.setVisibility(0);
        context.resultView.setDimensions(context.screenWidth, context.screenHeight / 8);
        // Row 0 holds the headers and item i goes in row i + 1, so three items give a 4 x 6 grid.
        // Columns 1 and 3 are left empty.
        context.resultView.setGridSize(context.items.size() + 1, 6);
        context.resultView.setCellText("Item", 0, 0);
        context.resultView.setCellText("Spec", 0, 2);
        context.resultView.setCellText("Value", 0, 4);
        context.resultView.setCellText("Result", 0, 5);

        // An empty list leaves allPassed true, so the activity moves to step 4.
        boolean allPassed = true;
        for (int index = 0; index < context.items.size(); index++) {

            ModuleLog.logWithLevel(0, context.CLASS_NAME, "showResult", "[UTOPIA_FINGERPRINT]" + context.items.get(index).toString());

            boolean passed = ((TestItem) context.items.get(index)).result.passed;
            if (!passed) {
                allPassed = false;
            }
            context.resultView.setCellText(((TestItem) context.items.get(index)).name, index + 1, 0);
            context.resultView.setCellText((String) ((TestItem) context.items.get(index)).result.spec, index + 1, 2);
            context.resultView.setCellText(((TestItem) context.items.get(index)).value, index + 1, 4);
            context.resultView.setCellText(passed ? "PASS" : "FAIL", index + 1, 5);
        }
        if (allPassed) {
            context.updateStep(4);
        } else {
            context.updateStep(5);
        }
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onReady() {
        // Kind 4 starts the manager on the calling thread. Kinds 5 and 7 post task codes 6 and 10
        // to the UI thread. The default kind changes views directly, so it needs the UI thread.
        switch (this.kind) {
            case 4: {
                ModuleLog.logWithLevel(0, "FingerPrintTestQcom", "onPrepareDone", "");
                final FingerPrintTestQcom fingerPrintTestQcom = (FingerPrintTestQcom) this.target;
                ((FingerprintControl) fingerPrintTestQcom.fingerprintManager).start(fingerPrintTestQcom.testParams);
                return;
            }
            case 5: {
                final TaskRunner runner = new TaskRunner(6, this);
                ((FingerprintCalTestEgis) this.target).runOnUiThread(runner);
                return;
            }
            case 7: {
                final TaskRunner runner = new TaskRunner(10, this);
                ((FingerprintSnrTestEgis) this.target).runOnUiThread(runner);
                return;
            }
            default: {
                final SnrTestActivity activity = (FingerprintSnrTestRalmetro) this.target;
                activity.okButton.setVisibility(0);
                activity.statusText.setText("No term data scan finished!\n\nPut stimulus on the sensor\nand press OK");
                return;
            }
        }
    }

    @Override
    public void onTouchResultCallback(final int i, final Object o) {
        // Branches on the command id, not on kind. Every branch calls o.toString except 919 and
        // 902, so a null o fails there. Only 902 goes beyond logging: it forwards to the target,
        // which must be a PrepareListener.
        switch (i) {
            default: {
                ModuleLog.logWithLevel(0, "RalmetroCapPrepareSNRTestResultCallback", "onTouchResultCallback",
                        com.ralmetro.display.fingerprint.insystem.ScanTextUtils.buildNumString(i, "Unknown, TestCmdId : ",
                                ", paramObject : ").append(o.toString()).toString());
                return;
            }
            case 933: {
                final String value = "1".equals(o.toString()) ? "pass" : "fail";
                ModuleLog.logWithLevel(0, "RalmetroCapPrepareSNRTestResultCallback", "onTouchResultCallback", " CMD_SENSOR_AVAILABLE_STATUS - ".concat(value));
                return;
            }
            case 919: {
                ModuleLog.logWithLevel(0, "RalmetroCapPrepareSNRTestResultCallback", "onTouchResultCallback", "CMD_TOUCH_TEST_START");
                return;
            }
            case 902: {
                ModuleLog.logWithLevel(0, "RalmetroCapPrepareSNRTestResultCallback", "onTouchResultCallback", "CMD_TOUCH_WAITING");
                ((PrepareListener) this.target).onReady();
                return;
            }
        }
    }

    @Override
    public void onUnTouchResultCallback(final int n, final Object o) {
    }

    @Override
    public void onCaptureCallback(final int n, final Object o) {
    }

    @Override
    public void onGetSensorInfoCallback(final int n, final Object o) {
    }

    @Override
    public void onCaptureFingerLeaved(final int n, final Object o) {
    }

    @Override
    public void onIdentifyStatus(final int n, final Object o) {
    }

    /**
     * Command 405 resets the status monitor before the read is scheduled. One timer is created on
     * first use and reused afterwards. The task runs on that timer's thread after delay
     * milliseconds, and a negative delay throws IllegalArgumentException.
     */
    @Override
    public void onReadData(final int n, final int delay) {
        final OqcReader value = (OqcReader) this.target;
        if (n == 405) {
            value.statusMonitor.reset();
        }
        if (value.readTimer == null) {
            value.readTimer = new Timer("OqcDataReadTimer");
        }
        final SensorTimerTask2 task = new SensorTimerTask2(5, this);
        value.readTimer.schedule(task, delay);
    }
}
