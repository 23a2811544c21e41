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
import io.realm.com_melrorel_entities_ThingsToDoRealmProxyInterface;
import java.util.ArrayList;
import java.util.Locale;
import org.json.JSONObject;

/**
 * Realm entity for a thing to do, built from server JSON. Every constructor starts with
 * fullDataLoaded false and picks the description language from the device locale.
 */
public class ThingsToDo extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject, JSONParsable, Parcelable, com_melrorel_entities_ThingsToDoRealmProxyInterface {
    /**
     * Not stored by Realm, so these are set again on each instance the constructors create.
     */
    @Ignore
    private LANGUAGE_TO_TRANSLATE selectedLanguage;
    @Ignore
    private boolean isTranslatedDesc;

    public ThingsToDo(JSONObject object, Context context) {
        super();
        realmSet$fullDataLoaded(false);
        this.selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        // Starts true only when the device locale maps to English; any other locale starts
        // untranslated.
        this.isTranslatedDesc = this.selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        // With a null object or context no parsing happens, leaving only the defaults set above.
        if (object != null && context != null) {
            // Shortest form: parent id 0, extras and details off, no coordinate or location lists.
            parseObject(object, 0, context, false, false, null, null);
        }
    }

    public ThingsToDo(JSONObject object, Context context, ArrayList<CoordinateExtraRealmModel> coordinates, ArrayList<LocationRealmModel> locations, ArrayList<PinRealmModel> pins) {
        super();
        realmSet$fullDataLoaded(false);
        this.selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        this.isTranslatedDesc = this.selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (object != null && context != null) {
            parseMapListObject(object, context, coordinates, locations, pins);
        }
    }

    public ThingsToDo(JSONObject object, Context context, boolean toParseExtra, boolean withDetails) {
        super();
        realmSet$fullDataLoaded(false);
        this.selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        this.isTranslatedDesc = this.selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (object != null && context != null) {
            parseObject(object, 0, context, toParseExtra, withDetails, null, null);
        }
    }

    public ThingsToDo(JSONObject object, Context context, boolean toParseExtra, boolean withDetails, ArrayList<CoordinateExtraRealmModel> coordinates) {
        super();
        realmSet$fullDataLoaded(false);
        this.selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        this.isTranslatedDesc = this.selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (object != null && context != null) {
            parseObject(object, 0, context, toParseExtra, withDetails, coordinates, null);
        }
    }

    public ThingsToDo(JSONObject object, Context context, boolean toParseExtra, boolean withDetails, ArrayList<CoordinateExtraRealmModel> coordinates, ArrayList<LocationRealmModel> locations) {
        super();
        realmSet$fullDataLoaded(false);
        this.selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        this.isTranslatedDesc = this.selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (object != null && context != null) {
            parseObject(object, 0, context, toParseExtra, withDetails, coordinates, locations);
        }
    }

    /**
     * A missing id becomes 0 through optInt. The isNull check turns a JSON null name into ""
     * rather than the text "null". imageUrl stays null when the image has no feature entry.
     */
    private void parseForHome(JSONObject object, long parentId, Context context) {
        realmSet$id(object.optInt("id"));
        realmSet$name(object.isNull("name") ? "" : object.optString("name"));
        ImageEntity image = new ImageEntity(object.optJSONObject("image"));
        realmSet$imageUrl(image.getFeature() != null ? image.getFeature().getUrl() : null);
    }
}
