package com.sec.android.app.hwmoduletest.service;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of dalvik.system.DexFile under Robolectric: the native runtime calls behind
 * DexFile's own Java code. Opening the app's own code (Context.getPackageCodePath()) gives a
 * cookie for the app's class location on the host (the class folder or jar that holds the app's
 * R class); getClassNameList lists every class there, as a dex lists the classes of an apk.
 * Opening any other file fails as a missing dex file does.
 */
@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowAppDexFile {

    @Implementation
    protected static Object openDexFileNative(String sourceName, String outputName, int flags, ClassLoader loader,
            @ClassName("[Ldalvik.system.DexPathList$Element;") Object elements) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        if (!new File(app.getPackageCodePath()).getAbsolutePath().equals(sourceName)) {
            throw new IOException("No original dex files found for dex location " + sourceName);
        }
        String rClass = app.getPackageName().replace('.', '/') + "/R.class";
        URL url = app.getClassLoader().getResource(rClass);
        if (url == null) {
            throw new IOException("app code not found: " + rClass);
        }
        return url;
    }

    @Implementation
    protected static String[] getClassNameList(Object cookie) {
        try {
            return listClasses((URL) cookie);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static String[] listClasses(URL url) throws IOException {
        List<String> names = new ArrayList<>();
        if ("jar".equals(url.getProtocol())) {
            try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                Enumeration<java.util.jar.JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.endsWith(".class")) {
                        names.add(toClassName(name));
                    }
                }
            }
        } else {
            String rClass = RuntimeEnvironment.getApplication().getPackageName().replace('.', '/') + "/R.class";
            String path;
            try {
                path = Paths.get(url.toURI()).toString();
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
            Path root = Paths.get(path.substring(0, path.length() - rClass.length()));
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class"))
                        .forEach(p -> names.add(toClassName(root.relativize(p).toString())));
            }
        }
        // A dex lists its classes in the order of their names.
        names.sort(null);
        return names.toArray(new String[0]);
    }

    @Implementation
    protected static boolean closeDexFile(Object cookie) {
        return true;
    }

    private static String toClassName(String classFile) {
        return classFile.substring(0, classFile.length() - ".class".length())
                .replace(File.separatorChar, '.').replace('/', '.');
    }
}
