/*
 * Holds an android.os.LocaleList, casting its constructor argument to that type, and delegates
 * equals, hashCode and toString to it.
 */
package locale;

import android.os.LocaleList;

public final class LocaleListWrapper {
    public final LocaleList list;

    public LocaleListWrapper(Object localeList) {
        list = (LocaleList) localeList;
    }

    public boolean equals(Object obj) {
        return list.equals(((LocaleListWrapper) obj).list);
    }

    public int hashCode() {
        return list.hashCode();
    }

    public String toString() {
        return list.toString();
    }

}
