package com.melrorel.entities;

import android.content.Context;
import android.os.Parcelable;

import com.syrato.kotlin.extensions.json.JSONParsable;
import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.dialog.filter_option.FilterOption;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.UpdatableRealmObject;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_melrorel_entities_DreamEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import java.util.ArrayList;
import java.util.Locale;
import org.json.JSONObject;

/**
 * Realm-persisted dream that can also be built from server JSON; every constructor sets up the
 * same defaults before any parsing.
 */
public class DreamEntity extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject, JSONParsable, Parcelable,
        com_melrorel_entities_DreamEntityRealmProxyInterface {
    /**
     * Not stored by Realm, so the language and translation flag live only on this instance.
     */
    @Ignore
    private LANGUAGE_TO_TRANSLATE selectedLanguage;
    @Ignore
    private boolean isTranslatedDesc;

    public DreamEntity(JSONObject jsonObject, Context context) {
        // Only Realm proxy subclasses get their object context injected; plain instances skip this
        // step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Set before parsing so that any value the parse writes is not overwritten afterwards.
        realmSet$fullDataLoaded(false);
        // The language comes from the default locale at construction time; later locale changes
        // are not picked up.
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        // English descriptions need no translation
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        // With null JSON or context, nothing is parsed and only the defaults above remain.
        if (jsonObject != null && context != null) {
            parseObject(jsonObject, 0L, context, false, false, null, null);
        }
    }

    /**
     * Map-list data goes through parseMapListObject instead of parseObject.
     */
    public DreamEntity(JSONObject jsonObject, Context context,
                       ArrayList<CoordinateExtraRealmModel> coordinateExtraRealmModels,
                       ArrayList<LocationRealmModel> locationRealmModels,
                       ArrayList<PinRealmModel> pinRealmModels) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (jsonObject != null && context != null) {
            parseMapListObject(jsonObject, context, coordinateExtraRealmModels, locationRealmModels, pinRealmModels);
        }
    }

    public DreamEntity(JSONObject jsonObject, Context context, boolean deepParse, boolean multideepParse) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (jsonObject != null && context != null) {
            parseObject(jsonObject, 0L, context, deepParse, multideepParse, null, null);
        }
    }

    public DreamEntity(JSONObject jsonObject, Context context, boolean deepParse,
                       boolean multideepParse, ArrayList<CoordinateExtraRealmModel> coordinateExtraRealmModels) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (jsonObject != null && context != null) {
            parseObject(jsonObject, 0L, context,
                    deepParse, multideepParse,
                    coordinateExtraRealmModels, null);
        }
    }

    public DreamEntity(JSONObject jsonObject, Context context,
                       boolean deepParse, boolean multideepParse,
                       ArrayList<CoordinateExtraRealmModel> coordinateExtraRealmModels,
                       ArrayList<LocationRealmModel> locationRealmModels) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (jsonObject != null && context != null) {
            parseObject(jsonObject, 0L, context, deepParse, multideepParse, coordinateExtraRealmModels, locationRealmModels);
        }
    }

    private void parseForHome(JSONObject jsonObject, long parentServerId, Context context) {
        // A missing id becomes 0.
        realmSet$id(jsonObject.optInt("id"));
        // An explicit JSON null is checked first, so the name becomes an empty string rather than
        // the text "null".
        realmSet$name(jsonObject.isNull("name") ? "" : jsonObject.optString("name"));

        ImageEntity imageEntity = new ImageEntity(jsonObject.optJSONObject("image"));
        // imageUrl stays null when the image has no feature entry.
        realmSet$imageUrl(imageEntity.getFeature() != null ? imageEntity.getFeature().getUrl() : null);
    }

}
