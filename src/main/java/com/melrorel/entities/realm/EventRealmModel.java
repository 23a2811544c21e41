/*
 * Turns event JSON from the server or from an offline data set into Realm-stored event rows, and
 * lets the same object be passed through an Android Parcel. parseObject reads the server format,
 * builds the composite key and, unless skipSave is set, writes the row with copyToRealmOrUpdate.
 * parseOfflineEvent reads the offline format into an unsaved instance. The dream check-off and
 * on-list flags are read from the stored copy and written through RealmUpdateManager, not through
 * this instance's fields. Fields marked @Ignore hold per-instance caches and translation state
 * that are carried over by the parcel code but never stored in Realm.
 */
package com.melrorel.entities.realm;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;

import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.entities.ImageEntity;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RealmUpdateManager;
import com.melrorel.utils.RealmUpdateTransaction;
import com.melrorel.utils.UpdatableRealmObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_melrorel_entities_realm_EventRealmModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every getter and setter goes through the realmGet$/realmSet$ accessors declared at the bottom
 * rather than touching fields directly.
 */
public class EventRealmModel extends RealmObject implements TranslateDescriptionObject, UpdatableRealmObject, Parcelable,
        com_melrorel_entities_realm_EventRealmModelRealmProxyInterface {

    /**
     * Composite key built by generateId, so two occurrences of the same event on different dates
     * or times get separate rows.
     */
    @PrimaryKey
    private String id;
    /**
     * Position of the event in the offline array; parseObject never sets it, so server-parsed
     * events keep 0.
     */
    private int order;
    private int eventId;
    private String name;
    private String description;
    private String photoUrl;
    private String thumbUrl;
    /**
     * The four date and time fields hold the parsed JSON values multiplied by 1000.
     */
    private long start_date;
    private long end_date;
    private long start_time;
    private long end_time;
    private int status;
    private int dream_id;
    private String dream_description;
    private boolean dream_on_list;
    private boolean main_event;
    private CoordinateExtraRealmModel coordinates;
    private boolean dream_checked_off;
    private String dream_name;
    private String short_description;
    private String url;
    private int destination_id;
    private String destination_name;
    private boolean date_confirmed;
    private String short_link;
    /**
     * Names are wrapped in RealmStrObject because a RealmList here holds Realm objects;
     * getDestination_names unwraps them into a plain list.
     */
    private RealmList<RealmStrObject> destination_names;
    private boolean dream_limited_features;
    private String festival_url;
    private boolean onlyShowOnDreamPage;
    private RealmList<RealmStrObject> daysOfWeek;
    private boolean weekly_event;
    /**
     * Stores only the ids of the extra coordinates; getCoordinates_extra resolves them into full
     * models.
     */
    private RealmList<RealmIntObject> coordinates_extra;

    /**
     * Lazily filled cache of destination_names as plain strings; not persisted, so a freshly
     * loaded row starts with null.
     */
    @Ignore
    private ArrayList<String> destinationNameObjects;
    /**
     * Lazily filled cache of resolved extra coordinates; the parcel constructor fills it directly
     * from the parcel.
     */
    @Ignore
    private ArrayList<CoordinateExtraRealmModel> coordinates_extraObjects;

    /**
     * Language used to pick the description text; set from the device locale in every constructor
     * and overwritten from the parcel.
     */
    @Ignore
    private LANGUAGE_TO_TRANSLATE selectedLanguage;
    /**
     * True from construction when the language is English, because the stored description then
     * needs no translation.
     */
    @Ignore
    private boolean isTranslatedDesc;
    /**
     * Translated description supplied through setTranslatedDesc(String); null until then.
     */
    @Ignore
    private String translatedDesc;

    /**
     * Used for offline parsing; it leaves all persisted fields at their defaults.
     */
    public EventRealmModel() {
        // A RealmObjectProxy instance needs its object context injected before any field is
        // touched, so this check runs first in every constructor.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
    }

    /**
     * Parses the server JSON and also saves the row to the default Realm, as skipSave is false.
     */
    public EventRealmModel(JSONObject object) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        parseObject(object, false);
    }

    /**
     * Same as the one-argument constructor, but skipSave true gives an unmanaged instance that is
     * never written.
     */
    public EventRealmModel(JSONObject object, boolean skipSave) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        parseObject(object, skipSave);
    }

    /**
     * Missing keys fall back to the org.json defaults: 0 for optInt and optLong, false for
     * optBoolean. Strings use isNull so both a missing key and JSON null become an empty string
     * instead of null.
     */
    private void parseObject(JSONObject object, boolean skipSave) {
        realmSet$dream_id(object.optInt("dream_id"));
        realmSet$dream_description(object.isNull("dream_description") ? "" : object.optString("dream_description"));
        realmSet$name(object.isNull("name") ? "" : object.optString("name"));
        // Scaled by 1000, so an end_date of 1500000000 becomes 1500000000000.
        realmSet$end_date(object.optLong("end_date") * 1000L);
        realmSet$date_confirmed(object.optBoolean("date_confirmed"));
        // photo may be absent; the URLs are then null only if ImageEntity leaves its feature or
        // thumbs null, unlike the offline parser, which stores empty strings.
        ImageEntity photo = new ImageEntity(object.optJSONObject("photo"));
        realmSet$photoUrl(photo.getFeature() != null ? photo.getFeature().getUrl() : null);
        realmSet$thumbUrl(photo.getThumbs() != null ? photo.getThumbs().getUrl() : null);
        realmSet$festival_url(object.isNull("festival_url") ? "" : object.optString("festival_url"));
        realmSet$dream_on_list(object.optBoolean("dream_on_list"));
        realmSet$main_event(object.optBoolean("main_event"));
        // coordinates is left untouched when the key is missing or null, so it stays null on a new
        // instance.
        if (!object.isNull("coordinates")) {
            JSONArray arr = object.optJSONArray("coordinates");
            realmSet$coordinates(new CoordinateExtraRealmModel(arr));
        }
        realmSet$eventId(object.optInt("id"));
        realmSet$dream_checked_off(object.optBoolean("dream_checked_off"));
        // Goes through the public setter, which only forwards to realmSet$weekly_event.
        setWeekly_event(object.optBoolean("weekly_event"));
        realmSet$url(object.isNull("url") ? "" : object.optString("url"));
        realmSet$dream_name(object.isNull("dream_name") ? "" : object.optString("dream_name"));
        realmSet$short_description(object.isNull("short_description") ? "" : object.optString("short_description"));
        realmSet$destination_name(object.isNull("destination_name") ? "" : object.optString("destination_name"));
        realmSet$start_date(object.optLong("start_date") * 1000L);
        realmSet$description(object.isNull("description") ? "" : object.optString("description"));
        realmSet$status(object.optInt("status"));
        realmSet$destination_id(object.optInt("destination_id"));
        realmSet$start_time(object.optLong("start_time") * 1000L);
        realmSet$end_time(object.optLong("end_time") * 1000L);
        realmSet$short_link(object.isNull("short_link") ? "" : object.optString("short_link"));
        // Each entry is itself an array turned into a CoordinateExtraRealmModel only to read its
        // id. An entry that throws is skipped and the rest are still added.
        if (!object.isNull("coordinates_extra")) {
            JSONArray arrExtra = object.optJSONArray("coordinates_extra");
            realmSet$coordinates_extra(new RealmList<RealmIntObject>());
            for (int i = 0; i < arrExtra.length(); ++i) {
                try {
                    realmGet$coordinates_extra().add(new RealmIntObject(new CoordinateExtraRealmModel(arrExtra.getJSONArray(i)).getId()));
                } catch (Exception e) {
                    continue;
                }
            }
        }

        // The list is replaced only when the key is present; otherwise it stays null and
        // getDestination_names returns an empty list.
        if (!object.isNull("destination_names")) {
            JSONArray destination_namesArr = object.optJSONArray("destination_names");
            try {
                realmSet$destination_names(new RealmList<RealmStrObject>());
               for (int i = 0; i < destination_namesArr.length(); i++) {
                   // Each entry is either an object with an obStr field or is stored by its string
                   // form. An exception ends the loop, keeping the names added before it.
                   if (!destination_namesArr.getJSONObject(i).isNull("obStr")) {
                       realmGet$destination_names().add(new RealmStrObject(destination_namesArr.getJSONObject(i).optString("obStr")));
                   } else {
                       realmGet$destination_names().add(new RealmStrObject(destination_namesArr.get(i).toString()));
                   }
               }
            } catch (Exception ex) {}
        }
        realmSet$dream_limited_features(object.optBoolean("dream_limited_features"));
        // The key is built from eventId, start_date and start_time, so this must stay after
        // both times are set. Event 7 with a start_date of 1500000000000 and a start_time of
        // 36000000 gives "7_1500000000000_36000000".
        realmSet$id(generateId());

        // The save opens its own default Realm, so it must run on a thread where Realm may be
        // opened. copyToRealmOrUpdate replaces any row with the same composite id.
        if (!skipSave) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(EventRealmModel.this);
                    }
                });
            } catch (Exception e) {
                // Failures are only logged under the tag eventEx; the constructor still returns
                // the parsed, unsaved object.
                Log.e("eventEx", e.toString());
            } finally {
                // Closed in finally so the instance is released whether or not the transaction
                // succeeded.
                if (realm != null) realm.close();
            }
        }
    }

    /**
     * Получение объекта из массива данных оффлайн сценария
     */
    public static EventRealmModel parseOfflineEvent(int position, JSONObject object, int dreamId) {
        // Built with the plain constructor, so nothing is saved here; the caller decides whether
        // to persist the result.
        EventRealmModel eventItem = new EventRealmModel();
        int i;

        // Days are plain strings in the array, each wrapped in a RealmStrObject; a missing key
        // leaves daysOfWeek null.
        if (!object.isNull("days_of_week")) {
            JSONArray daysArr = object.optJSONArray("days_of_week");
            eventItem.realmSet$daysOfWeek(new RealmList<RealmStrObject>());
            for (i = 0; i < daysArr.length(); ++i) {
                eventItem.getDaysOfWeek().add(new RealmStrObject(daysArr.optString(i)));
            }
        }

        // Same id-only handling as in parseObject: failing entries are skipped and the loop goes
        // on.
        if (!object.isNull("coordinates_extra")) {
            JSONArray arrExtra = object.optJSONArray("coordinates_extra");
            eventItem.realmSet$coordinates_extra(new RealmList<RealmIntObject>());
            for (i = 0; i < arrExtra.length(); ++i) {
                try {
                    eventItem.realmGet$coordinates_extra().add(new RealmIntObject(new CoordinateExtraRealmModel(arrExtra.getJSONArray(i)).getId()));
                } catch (Exception e) {
                    continue;
                }
            }
        }

        // The index in the offline array becomes the sort order, so an event at position 3 gets
        // order 3.
        eventItem.realmSet$order(position);
        eventItem.realmSet$name(object.isNull("name") ? "" : object.optString("name"));
        eventItem.realmSet$end_date(object.optLong("end_date") * 1000L);
        eventItem.realmSet$date_confirmed(object.optBoolean("date_confirmed"));
        eventItem.realmSet$start_time(object.optLong("start_time") * 1000L);
        eventItem.realmSet$main_event(object.optBoolean("main_event"));
        eventItem.realmSet$eventId(object.optInt("id"));
        eventItem.realmSet$start_date(object.optLong("start_date") * 1000L);
        eventItem.setWeekly_event(object.optBoolean("weekly_event"));
        eventItem.realmSet$dream_limited_features(object.optBoolean("dream_limited_features"));
        // The single image_url fills both thumbUrl and photoUrl, and a missing value gives an
        // empty string.
        eventItem.realmSet$thumbUrl(object.isNull("image_url") ? "" : object.optString("image_url"));
        eventItem.realmSet$photoUrl(object.isNull("image_url") ? "" : object.optString("image_url"));
        eventItem.realmSet$end_time(object.optLong("end_time") * 1000L);
        eventItem.realmSet$onlyShowOnDreamPage(object.optBoolean("only_show_on_dream_page"));
        eventItem.realmSet$short_description(object.isNull("short_description") ? "" : object.optString("short_description"));
        eventItem.realmSet$destination_name(object.isNull("destination_name") ? "" : object.optString("destination_name"));

        // Offline names are plain strings read with optString, not objects with obStr as in
        // parseObject.
        if (!object.isNull("destination_names")) {
            JSONArray destination_namesArr = object.optJSONArray("destination_names");
            eventItem.realmSet$destination_names(new RealmList<RealmStrObject>());
            for (i = 0; i < destination_namesArr.length(); i++) {
                eventItem.realmGet$destination_names().add(new RealmStrObject(destination_namesArr.optString(i)));
            }
        }

        eventItem.realmSet$description(object.isNull("description") ? "" : object.optString("description"));
        // dream_id comes from the caller, not from the JSON.
        eventItem.realmSet$dream_id(dreamId);
        // Runs last so the id sees the final eventId, start_date and start_time.
        eventItem.realmSet$id(eventItem.generateId());

        return eventItem;
    }

    @NonNull
    @Override
    public Object getPrimaryKeyValue() {
        // Uses getId, so an instance without an id reports an empty string, never null.
        return getId();
    }

    public CoordinateExtraRealmModel getCoordinates() {
        return realmGet$coordinates();
    }

    /**
     * Resolved once through RealmManager and then cached; later changes to coordinates_extra on
     * this instance do not refresh the cached list.
     */
    public ArrayList<CoordinateExtraRealmModel> getCoordinates_extra() {
        if (coordinates_extraObjects == null) {
            coordinates_extraObjects = RealmManager.getCoordinateExtraItems(realmGet$coordinates_extra());
        }
        return coordinates_extraObjects;
    }

    public boolean isDate_confirmed() {
        return realmGet$date_confirmed();
    }

    public boolean isTranslatedDesc() {
        return isTranslatedDesc;
    }

    /**
     * Two overloads share the name: this one sets the flag, the String one below sets the text.
     */
    public void setTranslatedDesc(boolean translatedDesc) {
       isTranslatedDesc = translatedDesc;
    }

    public void setTranslatedDesc(String desc) {
        translatedDesc = desc;
    }

    /**
     * For English with no text yet, it falls back to the stored description and keeps it. For
     * other languages it returns whatever was set, possibly null.
     */
    public String getTranslatedDesc() {
        if (selectedLanguage == LANGUAGE_TO_TRANSLATE.English && (translatedDesc == null || translatedDesc.length() == 0)) {
            translatedDesc = realmGet$description();
        }
        return translatedDesc;
    }

    public void setSelectedLanguage(LANGUAGE_TO_TRANSLATE selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    public LANGUAGE_TO_TRANSLATE getSelectedLanguage() {
        return selectedLanguage;
    }

    public String getDescription() {
        return realmGet$description();
    }

    public int getDestination_id() {
        return realmGet$destination_id();
    }

    public String getDestination_name() {
        return realmGet$destination_name();
    }

    /**
     * Built once from destination_names; if that list is null the cache is an empty list, not
     * null.
     */
    public ArrayList<String> getDestination_names() {
        if (destinationNameObjects == null) {
            destinationNameObjects = new ArrayList<>();
            if (realmGet$destination_names() != null) {
                for(RealmStrObject obItem : (RealmList<RealmStrObject>) realmGet$destination_names()) {
                    destinationNameObjects.add(obItem.getObStr());
                }
            }
        }
        return destinationNameObjects;
    }

    /**
     * Reads the stored row with the same id, not this instance's field. It returns false when no
     * row exists or the lookup throws.
     */
    public boolean isDream_checked_off() {
        try {
            EventRealmModel eventItem = RealmManager.getEventItem(realmGet$id());
            return eventItem != null && eventItem.realmGet$dream_checked_off();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The change is applied inside a RealmUpdateTransaction handed to RealmUpdateManager together
     * with this object and its class. toString gives a text description of the update.
     */
    public void setDream_checked_off(final boolean dream_checked_off) {
        RealmUpdateManager.updateItem(this, this.getClass(), new RealmUpdateTransaction<EventRealmModel>() {
            @Override
            public void execute(Realm realm, EventRealmModel item) {
                item.realmSet$dream_checked_off(dream_checked_off);
            }

            @Override
            public String toString() {
                return "EventRealmModel - updating dreams check off";
            }
        });
    }

    public boolean isWeekly_event() {
        return realmGet$weekly_event();
    }

    public void setWeekly_event(boolean weekly_event) {
        realmSet$weekly_event(weekly_event);
    }

    public String getDream_description() {
        return realmGet$dream_description();
    }

    public int getDream_id() {
        return realmGet$dream_id();
    }

    public boolean isDream_limited_features() {
        return realmGet$dream_limited_features();
    }

    public String getDream_name() {
        return realmGet$dream_name();
    }

    /**
     * Like isDream_checked_off, this reads the stored row and falls back to false on a missing row
     * or an exception.
     */
    public boolean isDream_on_list() {
        try {
            EventRealmModel eventItem = RealmManager.getEventItem(realmGet$id());
            return eventItem != null && eventItem.realmGet$dream_on_list();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Written through RealmUpdateManager in the same way as setDream_checked_off.
     */
    public void setDream_on_list(final boolean dream_on_list) {
        RealmUpdateManager.updateItem(this, this.getClass(), new RealmUpdateTransaction<EventRealmModel>() {
            @Override
            public void execute(Realm realm, EventRealmModel item) {
                item.realmSet$dream_on_list(dream_on_list);
            }

            @Override
            public String toString() {
                return "EventRealmModel - updating dreams on list";
            }
        });
    }

    public long getEnd_date() {
        return realmGet$end_date();
    }

    public long getEnd_time() {
        return realmGet$end_time();
    }

    public String getFestival_url() {
        return realmGet$festival_url();
    }

    public int getEventId() {
        return realmGet$eventId();
    }

    @NonNull
    public String getId() {
        // An unset id maps to an empty string so the @NonNull contract holds.
        return realmGet$id() != null ? realmGet$id() : "";
    }

    private String generateId() {
        // The format is eventId_startDate_startTime, so both times must be set before this is called.
        return realmGet$eventId() + "_" + getStart_date() + "_" + getStart_time();
    }

    public boolean isMain_event() {
        return realmGet$main_event();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getPhotoUrl() {
        return realmGet$photoUrl();
    }

    public String getShort_description() {
        return realmGet$short_description();
    }

    public String getShort_link() {
        return realmGet$short_link();
    }

    public long getStart_date() {
        return realmGet$start_date();
    }

    public long getStart_time() {
        return realmGet$start_time();
    }

    public int getStatus() {
        return realmGet$status();
    }

    public String getThumbUrl() {
        return realmGet$thumbUrl();
    }

    public String getUrl() {
        return realmGet$url();
    }

    public boolean isOnlyShowOnDreamPage() {
        return realmGet$onlyShowOnDreamPage();
    }

    public RealmList<RealmStrObject> getDaysOfWeek() {
        return realmGet$daysOfWeek();
    }

    /**
     * Equality and hashCode use eventId only, so rows with different composite ids for the same
     * event compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventRealmModel item = (EventRealmModel) o;

        // Two instances with eventId 7 are equal even if one starts at 1500000000000 and the other
        // at 1500086400000.
        return realmGet$eventId() == item.realmGet$eventId();
    }

    @Override
    public int hashCode() {
        // Returns eventId directly, which keeps it consistent with equals.
        return realmGet$eventId();
    }

    /////////////////////// PARCELABLE IMPLEMENT ///////////////////////////////

    protected EventRealmModel(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; any change to one side
        // must be mirrored on the other.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Set from the locale first, then overwritten below by the parcelled values.
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        realmSet$id(in.readString());
        realmSet$order(in.readInt());
        realmSet$eventId(in.readInt());
        realmSet$name(in.readString());
        realmSet$description(in.readString());
        realmSet$photoUrl(in.readString());
        realmSet$thumbUrl(in.readString());
        realmSet$start_date(in.readLong());
        realmSet$end_date(in.readLong());
        realmSet$start_time(in.readLong());
        realmSet$end_time(in.readLong());
        realmSet$status(in.readInt());
        realmSet$dream_id(in.readInt());
        realmSet$dream_description(in.readString());
        realmSet$dream_on_list(in.readByte() != 0);
        realmSet$main_event(in.readByte() != 0);
        realmSet$weekly_event(in.readByte() != 0);
        // Read back with readSerializable, matching writeSerializable in writeToParcel.
        realmSet$coordinates((CoordinateExtraRealmModel) in.readSerializable());
        realmSet$dream_checked_off(in.readByte() != 0);
        realmSet$dream_name(in.readString());
        realmSet$short_description(in.readString());
        // the parcelled extra coordinates are restored into coordinates_extraObjects below
        realmSet$coordinates_extra(new RealmList<RealmIntObject>());
        realmSet$url(in.readString());
        realmSet$destination_id(in.readInt());
        realmSet$destination_name(in.readString());
        realmSet$date_confirmed(in.readByte() != 0);
        realmSet$short_link(in.readString());
        realmSet$destination_names(new RealmList<RealmStrObject>());
        // Read into a fresh list; a null list written on the other side leaves it empty here.
        in.readList(realmGet$destination_names(), RealmStrObject.class.getClassLoader());
        realmSet$dream_limited_features(in.readByte() != 0);
        realmSet$festival_url(in.readString());
        realmSet$onlyShowOnDreamPage(in.readByte() != 0);
        realmSet$daysOfWeek(new RealmList<RealmStrObject>());
        in.readList(realmGet$daysOfWeek(), RealmStrObject.class.getClassLoader());
        // Null when the sender's cache was never built; getDestination_names then rebuilds it from
        // destination_names.
        destinationNameObjects = in.createStringArrayList();
        coordinates_extraObjects = new ArrayList<>();
        in.readList(coordinates_extraObjects, CoordinateExtraRealmModel.class.getClassLoader());
        int tmpSelectedLanguage = in.readInt();
        // -1 stands for a null language; any other value is an ordinal, so 2 maps to values()[2].
        // Both ends must use the same enum order.
        selectedLanguage = tmpSelectedLanguage == -1 ? null : LANGUAGE_TO_TRANSLATE.values()[tmpSelectedLanguage];
        isTranslatedDesc = in.readByte() != 0;
        translatedDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write lines up with one read in the parcel constructor. Booleans travel as bytes, 1
        // for true and 0 for false.
        dest.writeString(realmGet$id());
        dest.writeInt(realmGet$order());
        dest.writeInt(realmGet$eventId());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$description());
        dest.writeString(realmGet$photoUrl());
        dest.writeString(realmGet$thumbUrl());
        dest.writeLong(realmGet$start_date());
        dest.writeLong(realmGet$end_date());
        dest.writeLong(realmGet$start_time());
        dest.writeLong(realmGet$end_time());
        dest.writeInt(realmGet$status());
        dest.writeInt(realmGet$dream_id());
        dest.writeString(realmGet$dream_description());
        dest.writeByte((byte) (realmGet$dream_on_list() ? 1 : 0));
        dest.writeByte((byte) (realmGet$main_event() ? 1 : 0));
        dest.writeByte((byte) (realmGet$weekly_event() ? 1 : 0));
        // coordinates is sent as a Serializable and may be null.
        dest.writeSerializable(realmGet$coordinates());
        dest.writeByte((byte) (realmGet$dream_checked_off() ? 1 : 0));
        dest.writeString(realmGet$dream_name());
        dest.writeString(realmGet$short_description());
        dest.writeString(realmGet$url());
        dest.writeInt(realmGet$destination_id());
        dest.writeString(realmGet$destination_name());
        dest.writeByte((byte) (realmGet$date_confirmed() ? 1 : 0));
        dest.writeString(realmGet$short_link());
        // Realm lists are written with writeList, so each element must be something Parcel can
        // write.
        dest.writeList(realmGet$destination_names());
        dest.writeByte((byte) (realmGet$dream_limited_features() ? 1 : 0));
        dest.writeString(realmGet$festival_url());
        dest.writeByte((byte) (realmGet$onlyShowOnDreamPage() ? 1 : 0));
        dest.writeList(realmGet$daysOfWeek());
        // Sends the cache as it stands, possibly null, without building it first.
        dest.writeStringList(destinationNameObjects);
        // Resolved through getCoordinates_extra before parcelling, so the receiver gets the
        // extra coordinates in its cached list.
        dest.writeList(getCoordinates_extra());
        // Matches the -1 sentinel the parcel constructor checks.
        dest.writeInt(selectedLanguage == null ? -1 : selectedLanguage.ordinal());
        dest.writeByte((byte) (isTranslatedDesc ? 1 : 0));
        dest.writeString(translatedDesc);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public String getPrimaryKeyName() {
        // Must match the name of the @PrimaryKey field, id.
        return "id";
    }

    /**
     * Android uses this to rebuild instances; createFromParcel delegates to the parcel
     * constructor.
     */
    public static final Creator<EventRealmModel> CREATOR = new Creator<EventRealmModel>() {
        @Override
        public EventRealmModel createFromParcel(Parcel in) {
            return new EventRealmModel(in);
        }

        @Override
        public EventRealmModel[] newArray(int size) {
            return new EventRealmModel[size];
        }
    };

    /////////////////////// REALM PROXY ACCESSORS ///////////////////////////////

    @Override
    public CoordinateExtraRealmModel realmGet$coordinates() {
        // The accessors from here to the end only read or write the matching field; the rest of
        // the class goes through them and not through the fields.
        return coordinates;
    }

    @Override
    public RealmList realmGet$coordinates_extra() {
        return coordinates_extra;
    }

    @Override
    public boolean realmGet$date_confirmed() {
        return date_confirmed;
    }

    @Override
    public RealmList realmGet$daysOfWeek() {
        return daysOfWeek;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public int realmGet$destination_id() {
        return destination_id;
    }

    @Override
    public String realmGet$destination_name() {
        return destination_name;
    }

    @Override
    public RealmList realmGet$destination_names() {
        return destination_names;
    }

    @Override
    public boolean realmGet$dream_checked_off() {
        return dream_checked_off;
    }

    @Override
    public String realmGet$dream_description() {
        return dream_description;
    }

    @Override
    public int realmGet$dream_id() {
        return dream_id;
    }

    @Override
    public boolean realmGet$dream_limited_features() {
        return dream_limited_features;
    }

    @Override
    public String realmGet$dream_name() {
        return dream_name;
    }

    @Override
    public boolean realmGet$dream_on_list() {
        return dream_on_list;
    }

    @Override
    public long realmGet$end_date() {
        return end_date;
    }

    @Override
    public long realmGet$end_time() {
        return end_time;
    }

    @Override
    public int realmGet$eventId() {
        return eventId;
    }

    @Override
    public String realmGet$festival_url() {
        return festival_url;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$main_event() {
        return main_event;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public boolean realmGet$onlyShowOnDreamPage() {
        return onlyShowOnDreamPage;
    }

    @Override
    public int realmGet$order() {
        return order;
    }

    @Override
    public String realmGet$photoUrl() {
        return photoUrl;
    }

    @Override
    public String realmGet$short_description() {
        return short_description;
    }

    @Override
    public String realmGet$short_link() {
        return short_link;
    }

    @Override
    public long realmGet$start_date() {
        return start_date;
    }

    @Override
    public long realmGet$start_time() {
        return start_time;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$thumbUrl() {
        return thumbUrl;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public boolean realmGet$weekly_event() {
        return weekly_event;
    }

    @Override
    public void realmSet$coordinates(CoordinateExtraRealmModel coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * Accepts a raw RealmList; callers in this class always pass RealmIntObject lists.
     */
    @Override
    public void realmSet$coordinates_extra(RealmList coordinates_extra) {
        this.coordinates_extra = coordinates_extra;
    }

    @Override
    public void realmSet$date_confirmed(boolean date_confirmed) {
        this.date_confirmed = date_confirmed;
    }

    @Override
    public void realmSet$daysOfWeek(RealmList daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$destination_id(int destination_id) {
        this.destination_id = destination_id;
    }

    @Override
    public void realmSet$destination_name(String destination_name) {
        this.destination_name = destination_name;
    }

    @Override
    public void realmSet$destination_names(RealmList destination_names) {
        this.destination_names = destination_names;
    }

    @Override
    public void realmSet$dream_checked_off(boolean dream_checked_off) {
        this.dream_checked_off = dream_checked_off;
    }

    @Override
    public void realmSet$dream_description(String dream_description) {
        this.dream_description = dream_description;
    }

    @Override
    public void realmSet$dream_id(int dream_id) {
        this.dream_id = dream_id;
    }

    @Override
    public void realmSet$dream_limited_features(boolean dream_limited_features) {
        this.dream_limited_features = dream_limited_features;
    }

    @Override
    public void realmSet$dream_name(String dream_name) {
        this.dream_name = dream_name;
    }

    @Override
    public void realmSet$dream_on_list(boolean dream_on_list) {
        this.dream_on_list = dream_on_list;
    }

    @Override
    public void realmSet$end_date(long end_date) {
        this.end_date = end_date;
    }

    @Override
    public void realmSet$end_time(long end_time) {
        this.end_time = end_time;
    }

    @Override
    public void realmSet$eventId(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public void realmSet$festival_url(String festival_url) {
        this.festival_url = festival_url;
    }

    /**
     * Holds the composite key; parseObject and parseOfflineEvent set it only through generateId.
     */
    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$main_event(boolean main_event) {
        this.main_event = main_event;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$onlyShowOnDreamPage(boolean onlyShowOnDreamPage) {
        this.onlyShowOnDreamPage = onlyShowOnDreamPage;
    }

    @Override
    public void realmSet$order(int order) {
        this.order = order;
    }

    @Override
    public void realmSet$photoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public void realmSet$short_description(String short_description) {
        this.short_description = short_description;
    }

    @Override
    public void realmSet$short_link(String short_link) {
        this.short_link = short_link;
    }

    @Override
    public void realmSet$start_date(long start_date) {
        this.start_date = start_date;
    }

    @Override
    public void realmSet$start_time(long start_time) {
        this.start_time = start_time;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$thumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$weekly_event(boolean weekly_event) {
        this.weekly_event = weekly_event;
    }
}
