/*
 * Holds an article record (name, description, date, rating, url and author details) keyed by id,
 * parsed from JSON and, in the non-V2 form, saved to the default Realm at once. It also implements
 * TranslateDescriptionObject with state that Realm ignores: the language chosen for the
 * description and a translated text. When that language is English, isTranslatedDesc starts true
 * and the stored description serves as the translation. A stored getSearchableString column
 * mirrors the name on unmanaged objects.
 */
package com.melrorel.entities.realm;

import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_melrorel_entities_realm_ArticleRealmModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Locale;

import org.json.JSONObject;

public class ArticleRealmModel extends RealmObject implements TranslateDescriptionObject,
        com_melrorel_entities_realm_ArticleRealmModelRealmProxyInterface {
    @Index
    @PrimaryKey
    private int id;
    private String name;
    private String description;
    private long date;
    private int rating;
    private String url;
    private int author_id;
    private String author_name;
    private String author_avatar;

    @Ignore
    private LANGUAGE_TO_TRANSLATE selectedLanguage;
    @Ignore
    private String translatedDesc;
    @Ignore
    private boolean isTranslatedDesc;

    /**
     * parseObject never sets it, so the copy saved from the JSON constructors stores null here.
     */
    private String getSearchableString;

    public ArticleRealmModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        // With an English locale, the description counts as already translated from the start.
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
    }

    public ArticleRealmModel(JSONObject jsonObject) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        // A null JSON object keeps only the language defaults; all other fields stay at 0 or null
        // and nothing is saved.
        if (jsonObject == null) {
            return;
        }
        parseObject(jsonObject, false);
    }

    public ArticleRealmModel(JSONObject jsonObject, boolean isV2) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (jsonObject == null) {
            return;
        }
        parseObject(jsonObject, isV2);
    }

    private void parseObject(JSONObject jsonObject, boolean isV2) {
        // optInt and optLong return 0 for missing keys; e.g. a missing "id" saves the article
        // under primary key 0, replacing any other article without an id.
        realmSet$id(jsonObject.optInt("id"));
        // isNull catches both a missing key and JSON null, storing an empty string instead of
        // optString's text "null".
        realmSet$name(jsonObject.isNull("name") ? "" : jsonObject.optString("name"));
        realmSet$description(jsonObject.isNull("description") ? "" : jsonObject.optString("description"));
        // Converts seconds to milliseconds: 120 becomes 120000.
        realmSet$date(jsonObject.optLong("date") * 1000);
        realmSet$rating(jsonObject.optInt("rating"));
        realmSet$url(jsonObject.isNull("url") ? "" : jsonObject.optString("url"));
        realmSet$author_id(jsonObject.optInt("author_id"));
        realmSet$author_name(jsonObject.isNull("author_name") ? "" : jsonObject.optString("author_name"));
        realmSet$author_avatar((jsonObject.isNull("author_avatar")) ? "" : jsonObject.optString("author_avatar"));

        // For V2 nothing is saved; otherwise copyToRealmOrUpdate inserts or replaces the row with
        // this id, and this instance stays unmanaged.
        if (!isV2) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(realm1 -> {
                    ArticleRealmModel model = realm1.copyToRealmOrUpdate(this);
                });
            } catch (Exception e) {
            } finally {
                // The Realm is closed in finally whether or not the write succeeded; any exception
                // is dropped without logging.
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * Returns the current name. On an object not in the Realm it also overwrites the stored value
     * with it, so a value set through setGetSearchableString is replaced the next time it is read;
     * a stored object is not written, as that needs a write transaction.
     */
    public String getGetSearchableString() {
        if (!isManaged()) {
            realmSet$getSearchableString(getName());
        }
        return getName();
    }

    public void setGetSearchableString(String getSearchableString) {
        realmSet$getSearchableString(getSearchableString);
    }

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    @Override
    public String getDescription() {
        return realmGet$description();
    }

    public long getDate() {
        return realmGet$date();
    }

    public int getRating() {
        return realmGet$rating();
    }

    public String getUrl() {
        return realmGet$url();
    }

    public int getAuthor_id() {
        return realmGet$author_id();
    }

    public String getAuthor_name() {
        return realmGet$author_name();
    }

    public String getAuthor_avatar() {
        return realmGet$author_avatar();
    }

    @Override
    public boolean isTranslatedDesc() {
        return isTranslatedDesc;
    }

    /**
     * This overload sets only the flag, and the String overload sets only the text; neither one
     * changes the other.
     */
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
        // Only for English and only while no translation is set, this falls back to the stored
        // description and caches it. For other languages it returns whatever setTranslatedDesc
        // last gave, possibly null.
        if (selectedLanguage == LANGUAGE_TO_TRANSLATE.English && (translatedDesc == null || translatedDesc.length() == 0)) {
            this.translatedDesc = realmGet$description();
        }
        return this.translatedDesc;
    }

    @Override
    public void setSelectedLanguage(LANGUAGE_TO_TRANSLATE selectedLanguage) {
        // Changes only the language; isTranslatedDesc and translatedDesc keep their values, so a
        // previous translation stays in place until it is replaced.
        this.selectedLanguage = selectedLanguage;
    }

    @Override
    public LANGUAGE_TO_TRANSLATE getSelectedLanguage() {
        return this.selectedLanguage;
    }

    @Override
    public String realmGet$author_avatar() {
        return author_avatar;
    }

    @Override
    public int realmGet$author_id() {
        return author_id;
    }

    @Override
    public String realmGet$author_name() {
        return author_name;
    }

    @Override
    public long realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    /**
     * Returns the stored column value, unlike getGetSearchableString, which returns the name; on a
     * managed object the two can differ.
     */
    @Override
    public String realmGet$getSearchableString() {
        return getSearchableString;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$rating() {
        return rating;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$author_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
    }

    @Override
    public void realmSet$author_id(int author_id) {
        this.author_id = author_id;
    }

    @Override
    public void realmSet$author_name(String author_name) {
        this.author_name = author_name;
    }

    @Override
    public void realmSet$date(long date) {
        this.date = date;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$getSearchableString(String getSearchableString) {
        this.getSearchableString = getSearchableString;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$rating(int rating) {
        this.rating = rating;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
