/*
 * Turns one location JSON object into a Realm row and saves it as soon as it is built. The JSON
 * constructors hand off to parseObject, which fills the fields from the JSON (missing or null text
 * becomes an empty string), builds the weather and pin sub-objects, then runs one insertOrUpdate
 * transaction keyed on id. The copy constructor and the Parcel constructor only copy fields and
 * never write to Realm. When no pin object is set, getIcon looks it up lazily through RealmManager
 * using pinIcon.
 */
package com.melrorel.entities.realm;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.melrorel.entities.ImageEntity;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

public class LocationRealmModel extends RealmObject implements Parcelable {

    /**
     * Pin id used by getIcon for lookup; the caller's value is replaced by the parsed icon's id
     * when the JSON carries an "icon" object.
     */
    private int pinIcon;
    private String city;
    private String shortName;
    private String address1;
    private String address2;
    private String name;
    private String phone;
    private String state;
    private String address;
    private String country;
    private String zipCode;
    private String yelpUrl;
    /**
     * optInt yields 0 when "id" is absent, so every such record shares key 0, and each
     * insertOrUpdate overwrites the last.
     */
    @PrimaryKey
    @Index
    private int id;
    private int order;
    private double lat;
    private double lon;
    private String description;
    private boolean show_location;
    private boolean not_on_main_dream_map;
    private boolean starting_location;
    /**
     * Set from "image_url" first, then overridden by a non-null "photo" object, which can leave it
     * null instead of an empty string.
     */
    private String imageUrl; //main picture
    /**
     * Read from "web_url", falling back to the key spelled with a space, "web url".
     */
    private String web_url;
    private WeatherRealmModel weather;
    private PinRealmModel pin;

    /**
     * Realm needs a public no-argument constructor to create managed instances; it leaves every
     * field at its default.
     */
    public LocationRealmModel(){

    }

    /**
     * A null JSON object returns before parseObject runs, so the instance keeps default values and
     * nothing is written to Realm.
     */
    public LocationRealmModel(int order, JSONObject jsonObject, int pinIcon,Context mContext){
        if(jsonObject == null) return;
        parseObject(order, jsonObject, pinIcon, mContext, false,false);
    }

    /**
     * withStartingPoint decides whether "starting_point_flag" is read; the one-flag constructor
     * above passes false, so starting_location stays false there.
     */
    public LocationRealmModel(int order, JSONObject jsonObject, int pinIcon,Context mContext,boolean withStartingPoint){
        if(jsonObject == null) return;
        parseObject(order, jsonObject, pinIcon, mContext, withStartingPoint,false);
    }

    public LocationRealmModel(int order, JSONObject jsonObject, int pinIcon,Context mContext,boolean withStartingPoint, boolean startingPoint){
        if(jsonObject == null) return;
        parseObject(order, jsonObject, pinIcon, mContext, withStartingPoint,startingPoint);
    }

    /**
     * The order matters: every field is assigned before the closing transaction, so the stored row
     * holds the complete parsed state. The constructors never pass a null jsonObject here.
     */
    private void parseObject(int order, JSONObject jsonObject, int pinIcon,Context mContext,boolean withStartingPoint,boolean startingPoint){
        this.order = order;

        this.pinIcon = pinIcon;

        if(jsonObject != null){
            // isNull is true both for a missing key and for JSON null, so either gives "";
            // otherwise optString returns the value as text, turning a number like 94105 into
            // "94105".
            city = jsonObject.isNull("city") ? "" : jsonObject.optString("city");
        }
        // With withStartingPoint false the flag is forced to false whatever the JSON says.
        if(!withStartingPoint){
            starting_location = false;
        } else if (jsonObject != null){
            starting_location = jsonObject.optBoolean("starting_point_flag");
        }
        if(jsonObject != null){

            description = jsonObject.isNull("description") ? "" : jsonObject.optString("description");
            yelpUrl = jsonObject.isNull("yelp_url") ? "" : jsonObject.optString("yelp_url");
            shortName = jsonObject.isNull("short_name") ? "" : jsonObject.optString("short_name");
            address1 = jsonObject.isNull("address1") ? "" : jsonObject.optString("address1");
            address2 = jsonObject.isNull("address2") ? "" : jsonObject.optString("address2");
            // optDouble returns NaN when "lon" is missing or not numeric, so an absent coordinate
            // is stored as NaN rather than 0; "lat" below behaves the same way.
            setLon(jsonObject.optDouble("lon"));
            name = jsonObject.isNull("name") ? "" : jsonObject.optString("name");
            phone = jsonObject.isNull("phone") ? "" : jsonObject.optString("phone");
            state = jsonObject.isNull("state") ? "" : jsonObject.optString("state");
            imageUrl = jsonObject.isNull("image_url") ? "" : jsonObject.optString("image_url");
        }
        // The photo's feature URL wins over "image_url"; for example,
        // {"image_url":"a","photo":{...}} ends with the feature's URL, or null if getFeature
        // returns null.
        if(!jsonObject.isNull("photo")){
            ImageEntity noteFeature =  new ImageEntity(jsonObject.optJSONObject("photo"));
            imageUrl = noteFeature.getFeature() != null ? noteFeature.getFeature().getUrl() : null;
        }
        if(jsonObject != null){
            // optBoolean gives false when the key is absent or is not a boolean.
            show_location = jsonObject.optBoolean("show_location");
            address = jsonObject.isNull("address") ? "" : jsonObject.optString("address");
            setLat(jsonObject.optDouble("lat"));
            country = jsonObject.isNull("country") ? "" : jsonObject.optString("country");
            id = jsonObject.optInt("id");
            zipCode = jsonObject.isNull("zip_code") ? "" : jsonObject.optString("zip_code");
            // Example: {"web url":"x"} gives "x", {"web_url":"y","web url":"x"} gives "y", and
            // neither key gives "".
            web_url = !jsonObject.isNull("web_url") ? jsonObject.optString("web_url") : (jsonObject.isNull("web url") ? "" : jsonObject.optString("web url"));
            setNot_on_main_dream_map(jsonObject.optBoolean("not_on_main_dream_map"));
        }
        // Any failure while building the weather is swallowed, leaving weather null, and the
        // location is still saved.
        if(!jsonObject.isNull("weather")) {
            try {
                weather = new WeatherRealmModel(jsonObject.getJSONObject("weather"));
            } catch (Exception e) {
            }
        }

        // On success the pin object is kept and pinIcon is replaced with its id, so a later
        // getIcon lookup by pinIcon matches the same pin; on failure the error is logged and
        // pinIcon keeps the caller's value.
        if(!jsonObject.isNull("icon")) {
            try {
                setIcon(new PinRealmModel(jsonObject.optJSONObject("icon"),mContext));
                Log.e("PinIcon",getId()+" "+getIcon().getId()+" a");
                this.pinIcon = getIcon().getId();
            }catch (Exception ex){
                Log.e("addicon","addiconError");
            }
        }
        // Declared outside try so the finally block can close whatever instance was opened.
        Realm realm = null;

        try {
            realm = Realm.getDefaultInstance();
            // insertOrUpdate copies this object into Realm, replacing any row with the same id;
            // this instance itself stays an unmanaged plain object.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(LocationRealmModel.this);
                }
            });
        } catch (Exception e) {
            // A failed write is only logged; the constructor still returns the populated object.
            Log.e("LocationRM", e.toString());
        } finally {
            // Each getDefaultInstance must be balanced by close, including when the transaction
            // throws.
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Copies field by field without touching Realm; weather and pin are shared references, not new
     * copies.
     */
    public LocationRealmModel(LocationRealmModel locRealm){

        id = locRealm.id;
        pinIcon = locRealm.pinIcon;
        city = locRealm.city;
        shortName = locRealm.shortName;
        address1 = locRealm.address1;
        address2 = locRealm.address2;
        name = locRealm.name;
        phone = locRealm.phone;
        state = locRealm.state;
        address = locRealm.address;
        country = locRealm.country;
        zipCode = locRealm.zipCode;
        yelpUrl = locRealm.yelpUrl;
        order = locRealm.order;
        lat = locRealm.lat;
        lon = locRealm.lon;
        description = locRealm.description;
        show_location = locRealm.show_location;
        not_on_main_dream_map = locRealm.not_on_main_dream_map;
        starting_location = locRealm.starting_location;
        imageUrl = locRealm.imageUrl;
        web_url = locRealm.web_url;
        weather = locRealm.weather;
        pin = locRealm.pin;
    }

    public int getPinIcon() {
        return pinIcon;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public String getPhone() {
        return phone;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean isShow_location() {
        return show_location;
    }

    public boolean isStarting_location() {
        return starting_location;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public WeatherRealmModel getWeather() {
        return weather;
    }

    public String getWeb_url() {
        return web_url;
    }

    public String getYelpUrl() {
        return yelpUrl;
    }

    /**
     * On first call with no pin set, fetches it from RealmManager by pinIcon and caches it in pin;
     * if that lookup returns null, the next call tries again.
     */
    public PinRealmModel getIcon() {
        if(pin == null){
            pin = RealmManager.getPinItem(getPinIcon());
        }
        return pin;
    }

    public boolean isNot_on_main_dream_map() {
        return not_on_main_dream_map;
    }

    public void setNot_on_main_dream_map(boolean not_on_main_dream_map) {
        this.not_on_main_dream_map = not_on_main_dream_map;
    }

    public void setIcon(PinRealmModel icon) {
        this.pin = icon;
    }

    @Override
    public String toString() {
        return "LocationRealmModel{" +
                "pinIcon=" + pinIcon +
                ", city='" + city + '\'' +
                ", shortName='" + shortName + '\'' +
                ", address1='" + address1 + '\'' +
                ", address2='" + address2 + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", state='" + state + '\'' +
                ", address='" + address + '\'' +
                ", country='" + country + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", yelpUrl='" + yelpUrl + '\'' +
                ", id=" + id +
                ", order=" + order +
                ", lat=" + lat +
                ", lon=" + lon +
                ", description='" + description + '\'' +
                ", show_location=" + show_location +
                ", not_on_main_dream_map=" + not_on_main_dream_map +
                ", starting_location=" + starting_location +
                ", imageUrl='" + imageUrl + '\'' +
                ", web_url='" + web_url + '\'' +
                ", weather=" + weather +
                ", pin=" + pin +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor must read back in exactly the
     * same order; booleans go out as bytes 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pinIcon);
        dest.writeString(this.city);
        dest.writeString(this.shortName);
        dest.writeString(this.address1);
        dest.writeString(this.address2);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.state);
        dest.writeString(this.address);
        dest.writeString(this.country);
        dest.writeString(this.zipCode);
        dest.writeString(this.yelpUrl);
        dest.writeInt(this.id);
        dest.writeInt(this.order);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeString(this.description);
        dest.writeByte(this.show_location ? (byte) 1 : (byte) 0);
        dest.writeByte(this.not_on_main_dream_map ? (byte) 1 : (byte) 0);
        dest.writeByte(this.starting_location ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageUrl);
        dest.writeString(this.web_url);
        // The nested weather and pin objects travel as Parcelables and may be null.
        dest.writeParcelable(this.weather, flags);
        dest.writeParcelable(this.pin, flags);
    }

    /**
     * Mirrors writeToParcel field for field; adding or reordering a field in one without the other
     * shifts every value after it.
     */
    protected LocationRealmModel(Parcel in) {
        this.pinIcon = in.readInt();
        this.city = in.readString();
        this.shortName = in.readString();
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.state = in.readString();
        this.address = in.readString();
        this.country = in.readString();
        this.zipCode = in.readString();
        this.yelpUrl = in.readString();
        this.id = in.readInt();
        this.order = in.readInt();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.description = in.readString();
        this.show_location = in.readByte() != 0;
        this.not_on_main_dream_map = in.readByte() != 0;
        this.starting_location = in.readByte() != 0;
        this.imageUrl = in.readString();
        this.web_url = in.readString();
        // The class loaders let Parcel find and create the nested Parcelable types.
        this.weather = in.readParcelable(WeatherRealmModel.class.getClassLoader());
        this.pin = in.readParcelable(PinRealmModel.class.getClassLoader());
    }

    /**
     * Android unmarshals Parcelables through this static CREATOR field; it builds instances with
     * the Parcel constructor, which does not save them to Realm.
     */
    public static final Creator<LocationRealmModel> CREATOR = new Creator<LocationRealmModel>() {
        @Override
        public LocationRealmModel createFromParcel(Parcel source) {
            return new LocationRealmModel(source);
        }

        @Override
        public LocationRealmModel[] newArray(int size) {
            return new LocationRealmModel[size];
        }
    };
}
