/*
 * Maps one helpful-info JSON record into a Realm-persisted model and carries an in-memory
 * translation state for its description. Both constructors pick the selected language from the
 * device's default locale. The JSON constructor also reads id, name, description, an icon URL,
 * attachments and nested items. The three @Ignore fields are not stored by Realm, so each new
 * instance rebuilds that state, and the TranslateDescriptionObject setters change it afterwards.
 * For English, getTranslatedDesc falls back to the stored description.
 */
package com.melrorel.entities.realm;

import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.entities.HelpfullInfoItem;
import com.melrorel.entities.ImageEntity;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpfulInfoRealmModel extends RealmObject implements TranslateDescriptionObject {
    @PrimaryKey
    private int id;
    private int order;
    private String name, description;
    private String iconUrl;
    private RealmList<AttachmentRealmObject> attachments;
    private RealmList<HelpfullInfoItem> infoItems;

    @Ignore
    private String translatedDesc;
    @Ignore
    private LANGUAGE_TO_TRANSLATE selectedLanguage;
    @Ignore
    private boolean isTranslatedDesc;

    public HelpfulInfoRealmModel() {
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        // The flag starts true only when the locale maps to English, and false for any other
        // language.
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
    }

    public HelpfulInfoRealmModel(int order, JSONObject jsonObject) {
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        this.id = jsonObject.optInt("id");
        this.order = order;
        // A JSON null or a missing key gives an empty string, so name and description are never
        // null after this constructor.
        this.name = jsonObject.isNull("name") ? "" : jsonObject.optString("name");
        this.description = jsonObject.isNull("description") ? "" : jsonObject.optString("description");
        // Any failure while following icon, then digital_map_icon, then the feature URL is
        // swallowed and leaves iconUrl null, for example when there is no icon object.
        try {
            JSONObject iconObj = jsonObject.optJSONObject("icon");
            ImageEntity imageEntity = new ImageEntity(iconObj.optJSONObject("digital_map_icon"));
            setIconUrl(imageEntity.getFeature().getUrl());
        } catch (Exception ignored) {
        }
        // When attachments is missing or null, the list field stays null rather than empty, so
        // callers of getAttachments must allow for null.
        if (!jsonObject.isNull("attachments")) {
            this.attachments = new RealmList<>();
            JSONArray attachments = jsonObject.optJSONArray("attachments");
            for (int i = 0; i < attachments.length(); i++) {
                getAttachments().add(new AttachmentRealmObject(attachments.optJSONObject(i)));
            }
        }
        // Items follow the same rule as attachments: no items key leaves infoItems null.
        if (!jsonObject.isNull("items")) {
            setInfoItems(new RealmList<>());
            JSONArray infoObjects = jsonObject.optJSONArray("items");
            for (int i = 0; i < infoObjects.length(); i++) {
                getInfoItems().add(new HelpfullInfoItem(infoObjects.optJSONObject(i)));
            }
        }

    }

    public RealmList<HelpfullInfoItem> getInfoItems() {
        return infoItems;
    }

    public void setInfoItems(RealmList<HelpfullInfoItem> infoObjects) {
        this.infoItems = infoObjects;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public RealmList<AttachmentRealmObject> getAttachments() {
        return attachments;
    }

    @Override
    public boolean isTranslatedDesc() {
        return isTranslatedDesc;
    }

    @Override
    public void setTranslatedDesc(boolean isTranslatedDesc) {
        this.isTranslatedDesc = isTranslatedDesc;
    }

    @Override
    public void setTranslatedDesc(String translatedDesc) {
        this.translatedDesc = translatedDesc;
    }

    @Override
    public String getTranslatedDesc() {
        // For English only, a null or empty translation is replaced by the original description
        // and kept. For other languages the method returns whatever setTranslatedDesc stored,
        // which may be null.
        if (selectedLanguage == LANGUAGE_TO_TRANSLATE.English) {
            if (translatedDesc == null || translatedDesc.length() == 0 ) {
                translatedDesc = description;
            }
        }
        return translatedDesc;
    }

    @Override
    public void setSelectedLanguage(LANGUAGE_TO_TRANSLATE selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    @Override
    public LANGUAGE_TO_TRANSLATE getSelectedLanguage() {
        return selectedLanguage;
    }
}
