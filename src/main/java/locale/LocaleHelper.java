/*
 * Locale utilities: toLocale parses a BCP 47 language tag, and isSameLocale decides whether two
 * locales count as the same. Equal locales match and different languages never do. The two
 * pseudo-locales match only themselves. Otherwise the likely script of target decides, and when no
 * script can be found the decision falls back to country.
 */
package locale;

import icu.IcuLocaleHelper;

import java.util.Locale;

public abstract class LocaleHelper {
    public static final Locale[] PSEUDO_LOCALES = {
        new Locale("en", "XA"), new Locale("ar", "XB")
    };

    public static Locale toLocale(String languageTag) {
        return Locale.forLanguageTag(languageTag);
    }

    public static boolean isSameLocale(Locale target, Locale other) {
        if (target.equals(other)) {
            return true;
        }

        if (!target.getLanguage().equals(other.getLanguage())) {
            return false;
        }

        // Pseudo-locales only match when they are equal.
        for (Locale pseudo : PSEUDO_LOCALES) {
            if (pseudo.equals(target)) {
                return false;
            }
        }

        for (Locale pseudo : PSEUDO_LOCALES) {
            if (pseudo.equals(other)) {
                return false;
            }
        }

        String script = IcuLocaleHelper.getScript(IcuLocaleHelper.addLikelySubtags(IcuLocaleHelper.forLocale(target)));
        // The script check uses target alone, so the result can differ when the arguments are
        // swapped.
        if (script.isEmpty()) {
            String targetCountry = target.getCountry();
            // A target with no country matches any country; otherwise both countries must be
            // equal.
            return targetCountry.isEmpty() || targetCountry.equals(other.getCountry());
        }

        String otherScript = IcuLocaleHelper.getScript(IcuLocaleHelper.addLikelySubtags(IcuLocaleHelper.forLocale(other)));
        // Both scripts come from likely subtags, so a locale that states no script is compared by
        // its inferred script.
        return script.equals(otherScript);
    }

}
