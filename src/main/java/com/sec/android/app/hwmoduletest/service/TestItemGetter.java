package com.sec.android.app.hwmoduletest.service;

import android.content.Context;

import app.fingerprint.test2.ModuleLog;

import dalvik.system.DexFile;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Item registration of the test-item service: every TestItem class of one sub package of this
 * app's own code, one instance each, in target (an ArrayList). It was merged into
 * TestCallbackAdapter as its kind 0; its log tag keeps its own name.
 */
public final class TestItemGetter {

    public Object target;

    public TestItemGetter(String subPackage, Context context) {
        // Instantiates every TestItem class found in the given sub package of this app's dex
        // The prefix is this class's package plus the sub package, for example
        // "com.sec.android.app.hwmoduletest.service.testitem.ui".
        Package pkg = TestItemGetter.class.getPackage();
        Objects.requireNonNull(pkg);
        String prefix = pkg.getName() + "." + subPackage;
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
        } else try {
            Enumeration entries = dexFile.entries();
            if (entries == null) {
                ModuleLog.logWithLevel(0x0, "TestItemGetter", "addAllTestItemClasses", "no elements at testitem pkg");
            } else {
                List list = Collections.list(entries);
                Stream stream = list.stream();
                FilterPredicate predicate = new FilterPredicate(0x0, prefix);
                Stream filter = stream.filter(predicate);
                Collector toList = Collectors.toList();
                Object collect = filter.collect(toList);
                List<String> classNames = (List<String>) collect;
                Iterator<String> iterator = classNames.iterator();
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    if (!hasNext) break;
                    String className = iterator.next();
                    if (className.startsWith(prefix)) {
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
        } finally {
            try {
                dexFile.close();
            } catch (IOException e) {
                ModuleLog.logException(e);
            }
        }

    }
}
