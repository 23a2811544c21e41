/*
 * Parses one companion's home screen setup from JSON and, when it has a code, writes it into the
 * default Realm with copyToRealmOrUpdate, replacing any stored row with that code. Simple fields
 * are read first, then nested event, dream, AR and bottom-menu objects, so the whole graph is
 * saved in one transaction. The has* flags record whether the optional highlight dream and AR
 * details were present. The getters serve the same values whether the object was just parsed or
 * read back from Realm.
 */
package com.melrorel.entities;

import android.util.Log;

import com.melrorel.activity.MyApplication;
import com.melrorel.entities.realm.ArRealmObject;
import com.melrorel.entities.realm.EventRealmModel;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home screen setup of one companion (keyed by its code): tag line and text placement, the
 * countdown, the next event, the highlighted dream, the AR intro and the bottom menu. Building it
 * from JSON stores it in the default Realm, so the home screen can be shown offline.
 */
public class HomeEntity extends RealmObject {

    /**
     * Primary key: parsing the same code again overwrites the stored home setup.
     */
    @PrimaryKey
    private String code;
    private long tbver;
    private String tag_line;
    private int home_text_location;
    private boolean transparency_on_text_row_only;

    private boolean countdown_on_home;
    private long countdown_datetime;
    private String countdown_desc;
    private String countdown_short_desc;
    private String countdown_image_on_home;
    private String countdown_image_on_page;
    private EventRealmModel countdownToEvent;

    private boolean show_next_event_on_home;
    private EventRealmModel next_event;
    private boolean hasHighlightDream;
    private DreamEntity highlightDream;
    private boolean hasArgumentedRealityInfoDetails;
    private ArRealmObject argumentedRealityInfoDetails;
    private RealmList<HomeBottomItem> homeBottomItems;

    public HomeEntity() {
    }

    public HomeEntity(JSONObject object, long tbver) {
        // tbver comes from the caller, not the JSON, and is set before the null check so even an
        // empty object carries it.
        this.tbver = tbver;
        // With a null object, code stays null, so nothing is saved.
        if (object == null) return;
        code = object.isNull("code") ? null : object.optString("code");
        tag_line = object.isNull("tag_line") ? "" : object.optString("tag_line");
        home_text_location = object.optInt("home_text_location");
        transparency_on_text_row_only = object.optBoolean("transparency_on_text_row_only");

        countdown_on_home = object.optBoolean("countdown_on_home");
        // seconds to milliseconds
        countdown_datetime = object.optLong("countdown_datetime") * 1000L;
        countdown_desc = object.isNull("countdown_desc") ? null : object.optString("countdown_desc");
        countdown_short_desc = object.isNull("countdown_short_desc") ? null : object.optString("countdown_short_desc");
        // A missing or null countdown image reads as an empty string, not null.
        countdown_image_on_home = object.isNull("countdown_image_on_home") ? "" : object.optString("countdown_image_on_home", "");
        countdown_image_on_page = object.isNull("countdown_image_on_page") ? "" : object.optString("countdown_image_on_page", "");
        // countdownToEvent stays null when countdown_to_event is missing; no flag tracks it.
        if (object.optJSONObject("countdown_to_event") != null) {
            countdownToEvent = new EventRealmModel(object.optJSONObject("countdown_to_event"));
        }

        show_next_event_on_home = object.optBoolean("show_next_event_on_home");
        if (object.optJSONObject("next_event") != null) {
            next_event = new EventRealmModel(object.optJSONObject("next_event"));
        } else {
            // The flag is forced off when next_event is missing, so a true
            // isShow_next_event_on_home always comes with a non-null next_event.
            show_next_event_on_home = false;
        }
        if (object.optJSONObject("highlight_dream") != null) {
            // DreamEntity needs a Context, and none is passed here, so the application context is
            // used.
            highlightDream = new DreamEntity(object.optJSONObject("highlight_dream"), MyApplication.getAppContext());
            hasHighlightDream = true;
        }
        if (object.optJSONObject("argumented_reality_info_details") != null) {
            argumentedRealityInfoDetails = new ArRealmObject(object.optJSONObject("argumented_reality_info_details"));
            hasArgumentedRealityInfoDetails = true;
        }
        // homeBottomItems stays null when the array is absent, and is empty when the array is
        // present but empty; elements that are not objects are skipped.
        JSONArray bottomItems = object.optJSONArray("home_bottom_items");
        if (bottomItems != null) {
            homeBottomItems = new RealmList<>();
            for (int i = 0; i < bottomItems.length(); i++) {
                if (bottomItems.optJSONObject(i) != null) {
                    homeBottomItems.add(new HomeBottomItem(bottomItems.optJSONObject(i)));
                }
            }
        }

        // Without a code the object is returned unsaved and stays unmanaged.
        if (code == null) return;
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // Stores a copy, and this instance stays unmanaged, so later changes to it are not
            // written back. Failures are only logged, so the constructor still completes.
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(HomeEntity.this));
        } catch (Exception e) {
            Log.e("HomeEntity", e.toString());
        } finally {
            if (realm != null) {
                // Closed in finally, so the Realm instance is released even when the transaction
                // throws.
                realm.close();
            }
        }
    }

    public String getCode() {
        return code;
    }

    public long getTbver() {
        return tbver;
    }

    public String getTag_line() {
        return tag_line;
    }

    public int getHome_text_location() {
        return home_text_location;
    }

    public boolean isTransparency_on_text_row_only() {
        return transparency_on_text_row_only;
    }

    public boolean isCountdown_on_home() {
        return countdown_on_home;
    }

    public long getCountdown_datetime() {
        return countdown_datetime;
    }

    public String getCountdown_desc() {
        return countdown_desc;
    }

    public String getCountdown_short_desc() {
        return countdown_short_desc;
    }

    public String getCountdown_image_on_home() {
        return countdown_image_on_home;
    }

    public String getCountdown_image_on_page() {
        return countdown_image_on_page;
    }

    public EventRealmModel getCountdownToEvent() {
        return countdownToEvent;
    }

    public boolean isShow_next_event_on_home() {
        return show_next_event_on_home;
    }

    public EventRealmModel getNext_event() {
        return next_event;
    }

    public boolean isHasHighlightDream() {
        return hasHighlightDream;
    }

    public DreamEntity getHighlightDream() {
        return highlightDream;
    }

    public boolean isHasArgumentedRealityInfoDetails() {
        return hasArgumentedRealityInfoDetails;
    }

    public ArRealmObject getArgumentedRealityInfoDetails() {
        return argumentedRealityInfoDetails;
    }

    public RealmList<HomeBottomItem> getHomeBottomItems() {
        return homeBottomItems;
    }
}
