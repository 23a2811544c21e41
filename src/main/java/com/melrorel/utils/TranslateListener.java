package com.melrorel.utils;

/**
 * Receives a translated text. language is null when the text was translated to the app language.
 */
public interface TranslateListener {
    void onTranslate(LANGUAGE_TO_TRANSLATE language, String text);
}
