/*
 * Wraps a platform locale list so it can be built from comma-separated language tags and compared.
 * forLanguageTags returns the shared EMPTY instance for null or empty input. Otherwise it converts
 * each tag with LocaleHelper.toLocale and builds the list through ContextHolder. equals, hashCode
 * and toString all delegate to the wrapper.
 */
package locale;

import java.util.Locale;

public final class LocaleListCompat {
    public final LocaleListWrapper wrapper;

    public static final LocaleListCompat EMPTY = new LocaleListCompat(new LocaleListWrapper(ContextHolder.emptyLocaleList()));

    public LocaleListCompat(LocaleListWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public static LocaleListCompat forLanguageTags(String languageTags) {
        if (languageTags == null || languageTags.isEmpty()) {
            return EMPTY;
        }

        // A limit of -1 keeps trailing empty strings, so "en,fr," yields three tags, the last one
        // empty.
        String[] tags = languageTags.split(",", -1);
        Locale[] locales = new Locale[tags.length];
        for (int i = 0; i < locales.length; ++i) {
            locales[i] = LocaleHelper.toLocale(tags[i]);
        }

        return new LocaleListCompat(new LocaleListWrapper(ContextHolder.localeListOf(locales)));
    }

    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj instanceof LocaleListCompat) {
            if (wrapper.equals(((LocaleListCompat) obj).wrapper)) {
                ret = true;
            }
        }

        return ret;
    }

    public int hashCode() {
        return wrapper.hashCode();
    }

    public String toString() {
        return wrapper.toString();
    }

}
