package com.melrorel.utils;

import java.util.Locale;

/**
 * Languages a description can be translated into. The code is the target language sent to the
 * translation service; the constant name is shown to the user as-is.
 */
public enum LANGUAGE_TO_TRANSLATE {
    English("en"),
    Spanish("es"),
    French("fr"),
    German("de"),
    Italian("it"),
    Portuguese("pt"),
    Russian("ru"),
    Chinese("zh"),
    Japanese("ja"),
    Korean("ko"),
    Arabic("ar");

    private final String code;

    LANGUAGE_TO_TRANSLATE(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The language of the given locale, or English when it is not on the list.
     */
    public static LANGUAGE_TO_TRANSLATE fromLocale(Locale locale) {
        if (locale != null) {
            for (LANGUAGE_TO_TRANSLATE language : values()) {
                if (language.code.equalsIgnoreCase(locale.getLanguage())) {
                    return language;
                }
            }
        }
        return English;
    }
}
