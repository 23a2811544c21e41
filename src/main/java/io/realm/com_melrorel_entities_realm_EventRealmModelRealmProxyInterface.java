/*
 * Declares the Realm accessor pairs for an event record: identifiers, texts and links, date and
 * time values, destination and dream details, flags, a coordinates object and three lists. Realm's
 * proxy overrides each pair to reach the stored row, so on a managed object every setter must run
 * inside a write transaction.
 */
package io.realm;

import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm.RealmStrObject;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;

@SuppressWarnings("all")
public interface com_melrorel_entities_realm_EventRealmModelRealmProxyInterface {

    /**
     * id is a String and eventId is an int; they are two separate fields, and setting one leaves
     * the other unchanged.
     */
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$thumbUrl();
    public void realmSet$thumbUrl(String value);
    public String realmGet$photoUrl();
    public void realmSet$photoUrl(String value);
    /**
     * Start and end dates and times are four separate long values, and nothing here checks their
     * order, so a start of 200 and an end of 100 are stored just as given.
     */
    public long realmGet$start_date();
    public void realmSet$start_date(long value);
    public long realmGet$end_date();
    public void realmSet$end_date(long value);
    public long realmGet$start_time();
    public void realmSet$start_time(long value);
    public long realmGet$end_time();
    public void realmSet$end_time(long value);
    public int realmGet$destination_id();
    public void realmSet$destination_id(int value);
    public String realmGet$destination_name();
    public void realmSet$destination_name(String value);
    public boolean realmGet$onlyShowOnDreamPage();
    public void realmSet$onlyShowOnDreamPage(boolean value);
    public String realmGet$short_link();
    public void realmSet$short_link(String value);
    public boolean realmGet$weekly_event();
    public void realmSet$weekly_event(boolean value);
    public int realmGet$order();
    public void realmSet$order(int value);
    public boolean realmGet$dream_on_list();
    public void realmSet$dream_on_list(boolean value);
    public boolean realmGet$dream_checked_off();
    public void realmSet$dream_checked_off(boolean value);
    /**
     * dream_id, dream_name and dream_description are plain value fields, not a Realm object link,
     * so Realm does not update them when any other record changes.
     */
    public int realmGet$dream_id();
    public void realmSet$dream_id(int value);
    public String realmGet$dream_name();
    public void realmSet$dream_name(String value);
    public RealmList<RealmStrObject> realmGet$destination_names();
    public void realmSet$destination_names(RealmList<RealmStrObject> value);
    public boolean realmGet$date_confirmed();
    public void realmSet$date_confirmed(boolean value);
    public String realmGet$dream_description();
    public void realmSet$dream_description(String value);
    public boolean realmGet$main_event();
    public void realmSet$main_event(boolean value);
    public boolean realmGet$dream_limited_features();
    public void realmSet$dream_limited_features(boolean value);
    public int realmGet$status();
    public void realmSet$status(int value);
    /**
     * coordinates is a single CoordinateExtraRealmModel link and may be null; coordinates_extra is
     * a separate list of RealmIntObject elements, and the two are not kept in step.
     */
    public CoordinateExtraRealmModel realmGet$coordinates();
    public void realmSet$coordinates(CoordinateExtraRealmModel value);
    public String realmGet$festival_url();
    public void realmSet$festival_url(String value);
    public RealmList<RealmStrObject> realmGet$daysOfWeek();
    public void realmSet$daysOfWeek(RealmList<RealmStrObject> value);
    public RealmList<RealmIntObject> realmGet$coordinates_extra();
    public void realmSet$coordinates_extra(RealmList<RealmIntObject> value);
    public String realmGet$short_description();
    public void realmSet$short_description(String value);
}
