/*
 * Parses the countdown settings from a JSON object and stores them in the default Realm from
 * within the constructor. The primary key is set to the same fixed value on every call, so each
 * parse through this constructor writes the same row and replaces the previous one. Optional text
 * fields stay null when their key is absent or null, and the linked event stays null when it
 * cannot be parsed. Absent image keys fall back to empty strings.
 */
package com.melrorel.entities;

import android.util.Log;

import com.melrorel.entities.realm.EventRealmModel;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

public class CountDownEntity extends RealmObject {

    /**
     * Primary key; the JSON constructor assigns it a constant and never reads it from the JSON.
     */
    @PrimaryKey
    private int id;

    private String countdown_to_activity;
    private String countdown_short_desc;
    private boolean countdown_on_home;
    private String countdown_desc;
    private EventRealmModel countdownToEvent;
    /**
     * Holds milliseconds once the constructor has converted the seconds sent in the JSON.
     */
    private long countdown_datetime;

    private boolean ui_type_on_home;
    private String countdown_image_on_page;
    private String countdown_image_on_home;

    public CountDownEntity() {
    }

    public CountDownEntity(JSONObject obj) {
        this.setId(19990);
        // The JSON carries seconds, and the next line multiplies by 1000 to get milliseconds, e.g.
        // 1500000000 becomes 1500000000000; a missing key reads as 0 and stays 0.
        this.setCountdown_datetime(obj.optLong("countdown_datetime"));
        this.setCountdown_datetime(this.getCountdown_datetime()*1000);
        // isNull is true for both an absent key and an explicit JSON null, and in either case the
        // field is left null.
        if(!obj.isNull("countdown_to_activity")) {
            this.setCountdown_to_activity(obj.optString("countdown_to_activity"));
        }
        if(!obj.isNull("countdown_short_desc")) {
            this.setCountdown_short_desc(obj.optString("countdown_short_desc"));
        }

        this.setCountdown_on_home(obj.optBoolean("countdown_on_home"));

        if(!obj.isNull("countdown_desc")) {
            this.setCountdown_desc(obj.optString("countdown_desc"));
        }

        // getJSONObject throws when the key is absent or is not an object; the catch leaves
        // countdownToEvent null and parsing goes on.
        try {
            this.setCountdownToEvent(new EventRealmModel(obj.getJSONObject("countdown_to_event")));
        }
        catch (Exception e){

        }

        this.setUi_type_on_home(obj.optBoolean("ui_type_on_home"));

        // When these keys are absent the fields get empty strings rather than null.
        this.setCountdown_image_on_home(obj.optString("countdown_image_on_home",""));
        this.setCountdown_image_on_page(obj.optString("countdown_image_on_page",""));

        // Declared outside the try so the finally block can close it; it stays null if
        // getDefaultInstance itself throws, which the null check covers.
        Realm realm = null;

        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(CountDownEntity.this);
                }
            });
        }catch (Exception e){
            // Any failure while opening the Realm or writing is logged and swallowed, so the
            // constructor still returns the filled object even though the row was not saved.
            Log.e("HomeEx",e.toString());
        }
        finally {
            if(realm != null)
                realm.close();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCountdown_image_on_home() {
        return countdown_image_on_home;
    }

    public void setCountdown_image_on_home(String countdown_image_on_home) {
        this.countdown_image_on_home = countdown_image_on_home;
    }

    public String getCountdown_image_on_page() {
        return countdown_image_on_page;
    }

    public void setCountdown_image_on_page(String countdown_image_on_page) {
        this.countdown_image_on_page = countdown_image_on_page;
    }

    public boolean isUi_type_on_home() {
        return ui_type_on_home;
    }

    public void setUi_type_on_home(boolean ui_type_on_home) {
        this.ui_type_on_home = ui_type_on_home;
    }

    public EventRealmModel getCountdownToEvent() {
        return countdownToEvent;
    }

    public void setCountdownToEvent(EventRealmModel countdownToEvent) {
        this.countdownToEvent = countdownToEvent;
    }

    public long getCountdown_datetime() {
        return countdown_datetime;
    }

    public void setCountdown_datetime(long countdown_datetime) {
        this.countdown_datetime = countdown_datetime;
    }

    public String getCountdown_to_activity() {
        return countdown_to_activity;
    }

    public void setCountdown_to_activity(String countdown_to_activity) {
        this.countdown_to_activity = countdown_to_activity;
    }

    public String getCountdown_short_desc() {
        return countdown_short_desc;
    }

    public void setCountdown_short_desc(String countdown_short_desc) {
        this.countdown_short_desc = countdown_short_desc;
    }

    public boolean isCountdown_on_home() {
        return countdown_on_home;
    }

    public void setCountdown_on_home(boolean countdown_on_home) {
        this.countdown_on_home = countdown_on_home;
    }

    public String getCountdown_desc() {
        return countdown_desc;
    }

    public void setCountdown_desc(String countdown_desc) {
        this.countdown_desc = countdown_desc;
    }

    @Override
    public String toString() {
        return "CountDownEntity{" +
                "id=" + id +
                ", countdown_datetime=" + countdown_datetime +
                ", countdown_to_activity='" + countdown_to_activity + '\'' +
                ", countdown_short_desc='" + countdown_short_desc + '\'' +
                ", countdown_on_home=" + countdown_on_home +
                ", countdown_desc='" + countdown_desc + '\'' +
                ", countdownToEvent=" + countdownToEvent +
                ", ui_type_on_home=" + ui_type_on_home +
                ", countdown_image_on_page='" + countdown_image_on_page + '\'' +
                ", countdown_image_on_home='" + countdown_image_on_home + '\'' +
                '}';
    }
}
