package com.melrorel.component.translate;

import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;

/**
 * An object whose description can be shown translated into a chosen language.
 */
public interface TranslateDescriptionObject {

    String getDescription();

    boolean isTranslatedDesc();

    void setTranslatedDesc(boolean translatedDesc);

    String getTranslatedDesc();

    void setTranslatedDesc(String translatedDesc);

    LANGUAGE_TO_TRANSLATE getSelectedLanguage();

    void setSelectedLanguage(LANGUAGE_TO_TRANSLATE selectedLanguage);
}
