/*
 * Turns an app language code into a java.util.Locale through one if-else chain of exact,
 * case-sensitive string matches. Most codes map to a language plus a country, while fr, zh-Hant
 * and zh-Hans use Locale constants. Any code that matches no branch falls through to the last
 * else, including null and differently cased text such as "EN". That branch calls
 * parseLocale("zh-Hant") and so returns Locale.TRADITIONAL_CHINESE.
 */
package com.dalveren.app.data.store;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class LocaleMapper {
    /**
     * Every branch returns a Locale, so the result is never null.
     */
    @NotNull
    public static Locale parseLocale(String language) {

        // Both "sg" and "en" give English for Singapore, "ms" gives English for Malaysia while
        // "ms-my" gives Malay for Malaysia, and "id" is mapped with the legacy Java code "in".
        if ("sg".equals(language))
            return new Locale("en", "SG");
        else if ("en".equals(language))
            return new Locale("en", "SG");
        else if ("zh-Hant".equals(language))
            return Locale.TRADITIONAL_CHINESE;
        else if ("th".equals(language))
            return new Locale("th", "TH");
        else if ("vi".equals(language))
            return new Locale("vi", "VN");
        else if ("id".equals(language))
            return new Locale("in", "ID");
        else if ("ph".equals(language))
            return new Locale("ph", "PH");
        else if ("ms".equals(language))
            return new Locale("en", "MY");
        else if ("fa".equals(language))
            return new Locale("fa", "IR");
        else if ("zh_HK".equals(language)) // HK
            return new Locale("zh", "HK");
        else if ("my".equals(language))
            return new Locale("my", "MM");
        else if ("ms-my".equals(language)) // MY
            return new Locale("ms", "MY");
        else if ("zh-Hans".equals(language))
            return Locale.SIMPLIFIED_CHINESE;
        else if ("pt-BR".equals(language))
            return new Locale("pt", "BR");
        else if ("es-CO".equals(language))
            return new Locale("es", "CO");
        else if ("es-CL".equals(language))
            return new Locale("es", "CL");
        else if ("es-MX".equals(language))
            return new Locale("es", "MX");
        else if ("es-AR".equals(language))
            return new Locale("es", "AR");
        else if ("pl".equals(language))
            return new Locale("pl", "PL");
        else if ("es-ES".equals(language))
            return new Locale("es", "ES");
        else if ("fr".equals(language))
            return Locale.FRANCE;
        else if ("hi".equals(language))
            return new Locale("hi", "IN");
        else if ("fil".equals(language))
            return new Locale("fil", "PH");
        else if ("km".equals(language))
            return new Locale("km", "KH");
        else if ("zh-Hant".equals(language))
            return new Locale("en", "SG");
        else
            return parseLocale("zh-Hant");
    }
}
