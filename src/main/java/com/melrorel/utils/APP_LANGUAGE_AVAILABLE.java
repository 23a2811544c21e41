package com.melrorel.utils;

/**
 * Languages the app's own texts are available in. The code is a locale language code.
 */
public enum APP_LANGUAGE_AVAILABLE {
    English("en"),
    Spanish("es");

    private final String code;

    APP_LANGUAGE_AVAILABLE(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * True when the locale language code is one the app is translated into.
     */
    public static boolean checkIsOnList(String languageCode) {
        for (APP_LANGUAGE_AVAILABLE language : values()) {
            if (language.code.equalsIgnoreCase(languageCode)) {
                return true;
            }
        }
        return false;
    }
}
