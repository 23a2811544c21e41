/*
 * Represents one activity entry (type, author, comment, rating, submit time and user id) keyed by
 * an integer id. It is parsed from JSON and, in the non-V2 form, written to the default Realm at
 * once. Next to the stored columns it keeps translation state that Realm ignores: a per-language
 * map of translated texts, the selected language and the last translation picked. addTranslations
 * and getTranslation both update translatedText as a side effect, so getTranslatedText returns
 * whatever was last added or found.
 */
package com.melrorel.entities.realm;

import android.util.Log;

import androidx.annotation.NonNull;

import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_melrorel_entities_realm_ActivitiesRealmModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ActivitiesRealmModel extends RealmObject
        implements com_melrorel_entities_realm_ActivitiesRealmModelRealmProxyInterface {
    private String type;
    private String author;
    private String comment;

    private int rating;

    @Ignore
    private boolean isTranslated;
    @Ignore
    private String translatedText;
    @Ignore
    private Map<LANGUAGE_TO_TRANSLATE, String> translations;
    @Ignore
    private LANGUAGE_TO_TRANSLATE selectedLanguage;

    /**
     * Milliseconds, because parseObject multiplies the JSON value by 1000.
     */
    private long submit_date;
    private long user_id;

    /**
     * Primary key used by copyToRealmOrUpdate, so parsing another JSON object with the same id
     * replaces the stored row.
     */
    @Index
    @PrimaryKey
    private int id;

    public ActivitiesRealmModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        isTranslated = false;
        translations = new HashMap<LANGUAGE_TO_TRANSLATE, String>();
        // The default target language comes from the device locale at construction time.
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
    }

    public ActivitiesRealmModel(JSONObject jsonObject, boolean isV2) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        isTranslated = false;
        translations = new HashMap<LANGUAGE_TO_TRANSLATE, String>();
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        parseObject(jsonObject, isV2);
    }

    public ActivitiesRealmModel(JSONObject jsonObject) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        isTranslated = false;
        translations = new HashMap<LANGUAGE_TO_TRANSLATE, String>();
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        parseObject(jsonObject, false);
    }

    private void parseObject(JSONObject jsonObject, boolean isV2) {
        // isNull is true both for a missing key and for JSON null, so either case stores an empty
        // string rather than optString's text "null".
        realmSet$comment(jsonObject.isNull("comment") ? "" : jsonObject.optString("comment"));
        realmSet$rating(jsonObject.optInt("rating"));
        realmSet$type(jsonObject.isNull("type") ? "" : jsonObject.optString("type"));
        realmSet$author((jsonObject.isNull("author")) ? "" : jsonObject.optString("author"));
        // The JSON value is in seconds; e.g. 90 becomes 90000 ms, and a missing key gives 0.
        realmSet$submit_date(jsonObject.optLong("submit_date") * 1000);
        realmSet$user_id(jsonObject.optLong("user_id"));
        // A missing "id" gives 0, so all such entries share primary key 0 and overwrite each other
        // in Realm.
        realmSet$id(jsonObject.optInt("id"));

        // V2 callers get a filled, unsaved object; otherwise a copy is inserted or updated in the
        // default Realm while this instance itself stays unmanaged.
        if (!isV2) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(ActivitiesRealmModel.this);
                    }
                });
            } catch (Exception e) {
                // Failures are logged, not rethrown, so the constructor still returns a filled
                // object; finally closes the Realm either way.
                Log.e("ActivitiesRealmModel", e.toString());
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * Returns the submit time in milliseconds, as converted by parseObject.
     */
    public long getData() {
        return realmGet$submit_date();
    }

    public long getUser_id() {
        return realmGet$user_id();
    }

    public void setUser_id(long user_id) {
        realmSet$user_id(user_id);
    }

    public String getType() {
        return realmGet$type();
    }

    public String getAuthor() {
        return realmGet$author();
    }

    public String getComment() {
        return realmGet$comment();
    }

    public int getRating() {
        return realmGet$rating();
    }

    public boolean isTranslated() {
        return isTranslated;
    }

    public void setTranslated(boolean translated) {
        isTranslated = translated;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }


    /**
     * Reads the selectedLanguage field directly, not getSelectedLanguage, so if that field was set
     * to null the text only goes to translatedText and not into the map.
     */
    public void addTranslations(String text) {
        addTranslations(this.selectedLanguage, text);
    }

    public void addTranslations(LANGUAGE_TO_TRANSLATE language, String translation) {
        // Recreates the map when it is null, so adding still works on an instance whose map was
        // never set.
        if (this.translations == null) {
            this.translations = new HashMap<>();
        }
        if (language != null) {
            this.translations.put(language, translation);
        }
        // Runs even when language is null, making the given text the current translation.
        this.translatedText = translation;
    }


    public String getTranslation() {
        return getTranslation(this.selectedLanguage);
    }

    /**
     * Returns null for a null language or for one with no entry; on a hit it also makes that text
     * the current translatedText.
     */
    public String getTranslation(LANGUAGE_TO_TRANSLATE language_to_translate) {
        if (language_to_translate != null) {
            if (this.translations != null && this.translations.containsKey(language_to_translate)) {
                this.translatedText = this.translations.get(language_to_translate);
                return this.translations.get(language_to_translate);
            }
        }
        return null;
    }

    @NonNull
    public LANGUAGE_TO_TRANSLATE getSelectedLanguage() {
        // Falls back to the device locale without storing it, so the field itself stays null.
        return this.selectedLanguage == null ? LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault()) : this.selectedLanguage;
    }

    public void setSelectedLanguage(LANGUAGE_TO_TRANSLATE selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    public int getId() {
        return realmGet$id();
    }

    @Override
    public String realmGet$author() {
        return author;
    }

    @Override
    public String realmGet$comment() {
        return comment;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$rating() {
        return rating;
    }

    @Override
    public long realmGet$submit_date() {
        return submit_date;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public long realmGet$user_id() {
        return user_id;
    }

    @Override
    public void realmSet$author(String author) {
        this.author = author;
    }

    @Override
    public void realmSet$comment(String comment) {
        this.comment = comment;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$rating(int rating) {
        this.rating = rating;
    }

    @Override
    public void realmSet$submit_date(long submit_date) {
        this.submit_date = submit_date;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$user_id(long user_id) {
        this.user_id = user_id;
    }
}
