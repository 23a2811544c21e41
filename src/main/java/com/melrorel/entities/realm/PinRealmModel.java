/*
 * A map pin that Realm stores, that the maps clustering library can draw, and that can be passed
 * as a Parcelable. Each pin holds coordinates, a name, display state and a link to a related
 * entity. The constructors with coordinates set one of these links. The JSON constructors read
 * icon or image URLs and download each image once into the app cache, recording it as an ImageByte
 * row in the default Realm. Fields marked @Ignore live only in memory and in the parcel, never in
 * Realm. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.melrorel.entities.realm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.melrorel.activity.MyApplication;
import com.melrorel.config.Config;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.WorldCountryEntity;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.utils.IO;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RealmUpdateManager;
import com.melrorel.utils.RealmUpdateTransaction;
import com.melrorel.utils.UpdatableRealmObject;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PinRealmModel extends RealmObject implements ClusterItem, UpdatableRealmObject, Parcelable {

    /**
     * Android rebuilds pins through the protected Parcel constructor, which reads fields back in
     * the order writeToParcel writes them.
     */
    public static final Creator<PinRealmModel> CREATOR = new Creator<PinRealmModel>() {
        @Override
        public PinRealmModel createFromParcel(Parcel in) {
            return new PinRealmModel(in);
        }

        @Override
        public PinRealmModel[] newArray(int size) {
            return new PinRealmModel[size];
        }
    };

    /**
     * Colour codes stored in pinStatus and checked by the pinColorType annotation; setPinStatus
     * maps its input codes onto these values.
     */
    public static final int BLUE_PIN = 0;
    public static final int PURPLE_PIN = 1;
    public static final int GREEN_PIN = 2;


    /**
     * Image URLs filled by the JSON constructor without an icon; each one is the retina URL when
     * Config.retina is on and the JSON has one, otherwise the plain URL.
     */
    private String completed_image;
    private String default_image;
    private String to_do_image;
    /**
     * iconUrl is the remote icon address; iconPath is a separate value set only through setIcon
     * and returned by getIcon.
     */
    private String iconUrl;
    private String iconPath;
    /**
     * Changed only through a RealmUpdateManager transaction in setDownloaded, never by plain
     * assignment.
     */
    private boolean downloaded;
    /**
     * Latitude and longitude decimal strings joined with no separator: lat 1.5 and lon 2.25 give
     * "1.52.25". setLat and setLon do not rebuild it.
     */
    private String searchableItem;
    private DreamEntity dreamEntity;
    private EventRealmModel eventRealmModel;
    private LocationRealmModel locationRealmModel;
    private VuforiaTargetsRealmModel vuforiaTargetsRealmModel;
    private FacilityRealmModel facilityRealmModel;
    private PointRealmModel pointRealmModel;
    private WorldCountryEntity worldCountryEntity;
    /**
     * Realm primary key. insertOrUpdate replaces any stored pin with the same id. The UniLatLng
     * constructors never set it, so it stays 0 unless setId is called.
     */
    @PrimaryKey
    @Index
    private int id;
    private double lat;
    private double lon;
    private String name;
    private ThingsToDo thingsToDo;
    @Ignore
    private String description;
    @Ignore
    private boolean startPointEnd;
    /**
     * Starts as BLUE_PIN (0).
     */
    @Ignore
    private int pinStatus = 0;
    @Ignore
    private String markerId;
    /**
     * Set by the UniLatLng constructors in place of id.
     */
    @Ignore
    private int number;
    /**
     * Used for the cache directory path and for dp conversion. It is not parcelled and is reset to
     * the application context on unparcelling.
     */
    @Ignore
    private Context context;
    @Ignore
    private ImageByte imageByte;

    /**
     * Realm needs a public no-argument constructor to build objects it reads from the database.
     */
    public PinRealmModel() {
        super();
    }

    /**
     * Constructors taking an id and raw coordinates store them, derive searchableItem and attach
     * the given related entity.
     */
    public PinRealmModel(int id, double lat, double lon, String name, String description, DreamEntity dreamEntity) {
        super();
        this.id = id;
        this.lat = lat;
        this.lon = lon;
        this.searchableItem = Double.toString(lat) + Double.toString(lon);
        this.name = name;
        this.description = description;
        this.dreamEntity = dreamEntity;
    }

    public PinRealmModel(int id, double lat, double lon, String name, String description, EventRealmModel eventRealmModel) {
        super();
        this.id = id;
        this.lat = lat;
        this.lon = lon;

        this.searchableItem = Double.toString(lat) + Double.toString(lon);
        this.name = name;
        this.description = description;
        this.eventRealmModel = eventRealmModel;
    }

    public PinRealmModel(int id, double lat, double lon, String name, String description, LocationRealmModel locationRealmModel) {
        super();
        this.id = id;
        this.lat = lat;
        this.lon = lon;
        this.searchableItem = Double.toString(lat) + Double.toString(lon);
        this.name = name;
        this.description = description;
        this.locationRealmModel = locationRealmModel;
    }

    public PinRealmModel(int id, double lat, double lon, String name, String description, VuforiaTargetsRealmModel vuforiaTargetsRealmModel) {
        super();
        this.id = id;
        this.lat = lat;
        this.lon = lon;
        this.searchableItem = Double.toString(lat) + Double.toString(lon);
        this.name = name;
        this.description = description;
        this.vuforiaTargetsRealmModel = vuforiaTargetsRealmModel;
    }

    public PinRealmModel(int id, double lat, double lon, String name, String description, FacilityRealmModel facilityRealmModel) {
        super();
        this.id = id;
        this.lat = lat;
        this.lon = lon;
        this.searchableItem = Double.toString(lat) + Double.toString(lon);
        this.name = name;
        this.description = description;
        this.facilityRealmModel = facilityRealmModel;
    }

    /**
     * Same as the constructors above, but no related entity is attached.
     */
    public PinRealmModel(int id, double lat, double lon, String name, String description) {
        super();
        this.id = id;
        this.lat = lat;
        this.lon = lon;
        this.searchableItem = Double.toString(lat) + Double.toString(lon);
        this.name = name;
        this.description = description;
    }

    /**
     * UniLatLng constructors store the first argument in number, not id. With a null latLng, lat
     * and lon stay 0.0, so searchableItem becomes "0.00.0".
     */
    public PinRealmModel(int i, UniLatLng latLng, String name, String description, DreamEntity dreamEntity) {
        super();
        this.number = i;
        if (latLng != null) {
            this.lat = latLng.latitude;
            this.lon = latLng.longitude;
        }
        this.searchableItem = Double.toString(lat) + Double.toString(lon);
        this.name = name;
        this.description = description;
        this.dreamEntity = dreamEntity;
    }

    public PinRealmModel(int i, UniLatLng latLng, String name, String description, WorldCountryEntity worldCountryEntity) {
        super();
        this.number = i;
        if (latLng != null) {
            this.lat = latLng.latitude;
            this.lon = latLng.longitude;
        }
        this.searchableItem = Double.toString(lat) + Double.toString(lon);
        this.name = name;
        this.description = description;
        this.worldCountryEntity = worldCountryEntity;
    }

    public PinRealmModel(int i, UniLatLng latLng, String name, String description, EventRealmModel eventRealmModel) {
        super();
        this.number = i;
        if (latLng != null) {
            this.lat = latLng.latitude;
            this.lon = latLng.longitude;
        }
        this.searchableItem = Double.toString(lat) + Double.toString(lon);
        this.name = name;
        this.description = description;
        this.eventRealmModel = eventRealmModel;
    }

    public PinRealmModel(int i, UniLatLng latLng, String name, String description, LocationRealmModel locationRealmModel) {
        super();
        this.number = i;
        if (latLng != null) {
            this.lat = latLng.latitude;
            this.lon = latLng.longitude;
        }
        this.searchableItem = Double.toString(lat) + Double.toString(lon);
        this.name = name;
        this.description = description;
        this.locationRealmModel = locationRealmModel;
    }

    public PinRealmModel(int i, UniLatLng latLng, String name, String description, VuforiaTargetsRealmModel vuforiaTargetsRealmModel) {
        super();
        this.number = i;
        if (latLng != null) {
            this.lat = latLng.latitude;
            this.lon = latLng.longitude;
        }
        this.searchableItem = Double.toString(lat) + Double.toString(lon);
        this.name = name;
        this.description = description;
        this.vuforiaTargetsRealmModel = vuforiaTargetsRealmModel;
    }

    public PinRealmModel(int i, UniLatLng latLng, String name, String description, FacilityRealmModel facilityRealmModel) {
        super();
        this.number = i;
        if (latLng != null) {
            this.lat = latLng.latitude;
            this.lon = latLng.longitude;
        }
        this.searchableItem = Double.toString(lat) + Double.toString(lon);
        this.name = name;
        this.description = description;
        this.facilityRealmModel = facilityRealmModel;
    }

    /**
     * pointRealmModel has no setter, so only this constructor or unparcelling can set it.
     */
    public PinRealmModel(int i, UniLatLng latLng, String name, String description, PointRealmModel pointRealmModel) {
        super();
        this.number = i;
        if (latLng != null) {
            this.lat = latLng.latitude;
            this.lon = latLng.longitude;
        }
        this.searchableItem = Double.toString(lat) + Double.toString(lon);
        this.name = name;
        this.description = description;
        this.pointRealmModel = pointRealmModel;
    }

    /**
     * UniLatLng variant with no related entity.
     */
    public PinRealmModel(int i, UniLatLng latLng, String name, String description) {
        super();
        this.number = i;
        if (latLng != null) {
            this.lat = latLng.latitude;
            this.lon = latLng.longitude;
        }
        this.searchableItem = Double.toString(lat) + Double.toString(lon);
        this.name = name;
        this.description = description;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any change to one side must be
     * matched on the other.
     */
    protected PinRealmModel(Parcel in) {
        completed_image = in.readString();
        default_image = in.readString();
        to_do_image = in.readString();
        iconUrl = in.readString();
        iconPath = in.readString();
        downloaded = in.readByte() != 0;
        searchableItem = in.readString();
        dreamEntity = in.readParcelable(DreamEntity.class.getClassLoader());
        eventRealmModel = in.readParcelable(EventRealmModel.class.getClassLoader());
        locationRealmModel = in.readParcelable(LocationRealmModel.class.getClassLoader());
        vuforiaTargetsRealmModel = in.readParcelable(VuforiaTargetsRealmModel.class.getClassLoader());
        facilityRealmModel = in.readParcelable(FacilityRealmModel.class.getClassLoader());
        pointRealmModel = in.readParcelable(PointRealmModel.class.getClassLoader());
        worldCountryEntity = (WorldCountryEntity) in.readSerializable();
        id = in.readInt();
        lat = in.readDouble();
        lon = in.readDouble();
        name = in.readString();
        description = in.readString();
        startPointEnd = in.readByte() != 0;
        pinStatus = in.readInt();
        markerId = in.readString();
        number = in.readInt();
        // Context is not in the parcel, so the application context stands in for it.
        context = MyApplication.getAppContext();
        imageByte = in.readParcelable(ImageByte.class.getClassLoader());
    }

    /**
     * Builds a pin from server JSON. A missing "id" gives 0 through optInt. An "icon" object
     * selects the icon branch; without one, the three state image URLs are read instead.
     */
    public PinRealmModel(JSONObject jsonObject, Context context) {
        super();

        id = jsonObject.optInt("id");
        this.context = context;
        // isNull is true both when the key is absent and when it holds JSON null.
        if (!jsonObject.isNull("icon")) {
            // Prefers retinaUrl, falls back to url, and yields null when both are missing, which
            // skips the download.
            iconUrl = jsonObject.optJSONObject("icon").optString("retinaUrl", jsonObject.optJSONObject("icon").optString("url", null));
            if (iconUrl != null) {
                downloadImage(iconUrl);
            }
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();

                // Runs inside the constructor, so only id, context and iconUrl are set on the row
                // written here; every other persisted field is at its default. Failures are logged
                // and the pin is still built.
                realm.executeTransaction(realm1 -> realm1.insertOrUpdate(PinRealmModel.this));

            } catch (Exception e) {
                Log.e("PinRealmModelcatch", e.toString());
            } finally {
                // realm stays null when getDefaultInstance itself threw, so there is nothing to
                // close.
                if (realm != null) {
                    realm.close();
                }
            }
        } else {
            // getJSONObject and getString throw when a key is missing, so one malformed block
            // skips every image block after it. Fields already read are kept.
            try {
                if (!jsonObject.isNull("completed_image_url")) {
                    // With Config.retina on and an object holding only "url", the else branch
                    // stores that url, so the field always gets a value when "url" exists.
                    if (Config.retina && jsonObject.getJSONObject("completed_image_url").has("retinaUrl")) {
                        completed_image = jsonObject.optJSONObject("completed_image_url").getString("retinaUrl");
                    } else {
                        completed_image = jsonObject.optJSONObject("completed_image_url").getString("url");
                    }
                    Log.e("pinOF", "completed " + completed_image);
                }
                if (!jsonObject.isNull("default_image_url")) {
                    if (Config.retina && jsonObject.getJSONObject("default_image_url").has("retinaUrl")) {
                        default_image = jsonObject.optJSONObject("default_image_url").getString("retinaUrl");
                    } else {
                        default_image = jsonObject.optJSONObject("default_image_url").getString("url");
                    }
                    Log.e("pinOF", "default " + default_image);
                }
                if (!jsonObject.isNull("todo_image_url")) {
                    if (Config.retina && jsonObject.getJSONObject("todo_image_url").has("retinaUrl")) {
                        to_do_image = jsonObject.optJSONObject("todo_image_url").getString("retinaUrl");
                    } else {
                        to_do_image = jsonObject.optJSONObject("todo_image_url").getString("url");
                    }
                    Log.e("pinOF", "todo " + to_do_image);

                }
            } catch (Exception e) {
                Log.e("PinOff", e.toString());
            }
        }
    }

    /**
     * Reads only default_image and downloads it. No id, coordinates or Realm insert of the pin
     * happen here.
     */
    public PinRealmModel(JSONObject jsonObject, Context context, boolean dreamOrPoint) {
        super();

        this.context = context;
        if (!jsonObject.isNull("default_image_url")) {
            // Uses optString, so a missing key returns a default instead of throwing, unlike the
            // constructor above.
            if (Config.retina && jsonObject.optJSONObject("default_image_url").has("retinaUrl")) {
                default_image = jsonObject.optJSONObject("default_image_url").optString("retinaUrl");
            } else {
                default_image = jsonObject.optJSONObject("default_image_url").optString("url");
            }
            downloadImage(default_image);
        }
    }

    public String getSearchableItem() {
        return searchableItem;
    }

    public void setSearchableItem(String searchableItem) {
        this.searchableItem = searchableItem;
    }

    /**
     * The two primary key methods expose the id field name and value through UpdatableRealmObject.
     */
    @NonNull
    @Override
    public Object getPrimaryKeyValue() {
        return getId();
    }

    @Override
    public String getPrimaryKeyName() {
        return "id";
    }

    public double getLat() {
        return lat;
    }

    /**
     * Does not assign this.lat directly. It passes this pin, its class and a callback to
     * RealmUpdateManager.updateItem, and the callback writes to the PinRealmModel instance it
     * receives. searchableItem is left unchanged.
     */
    public void setLat(double lat) {
        RealmUpdateManager.updateItem(this, this.getClass(), new RealmUpdateTransaction<PinRealmModel>() {
            @Override
            public void execute(Realm realm, PinRealmModel updatableRealmObject) {
                updatableRealmObject.lat = lat;
            }

            @Override
            public String toString() {
                return "PinRealmModel - updating downloaded";
            }
        });
    }

    public double getLon() {
        return lon;
    }

    /**
     * Same update path as setLat, for longitude.
     */
    public void setLon(double lon) {
        RealmUpdateManager.updateItem(this, this.getClass(), new RealmUpdateTransaction<PinRealmModel>() {
            @Override
            public void execute(Realm realm, PinRealmModel updatableRealmObject) {
                updatableRealmObject.lon = lon;
            }

            @Override
            public String toString() {
                return "PinRealmModel - updating downloaded";
            }
        });
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    /**
     * Same update path as setLat, for the downloaded flag.
     */
    public void setDownloaded(boolean downloaded) {
        RealmUpdateManager.updateItem(this, this.getClass(), new RealmUpdateTransaction<PinRealmModel>() {
            @Override
            public void execute(Realm realm, PinRealmModel updatableRealmObject) {
                updatableRealmObject.downloaded = downloaded;
            }

            @Override
            public String toString() {
                return "PinRealmModel - updating downloaded";
            }
        });
    }

    public String getName() {
        return name;
    }

    /**
     * The setters from here on are plain assignments with no Realm transaction, unlike setLat,
     * setLon and setDownloaded.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Cluster markers get no title or snippet text from the pin itself.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    /**
     * Returns the local path from setIcon, not iconUrl.
     */
    public String getIcon() {
        return iconPath;
    }

    /**
     * Looks up the cached image row by iconUrl on each call; the imageByte field is not consulted.
     */
    public ImageByte getImageByte() {
        return RealmManager.getImageByteFromRealm(getIconUrl());
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @SuppressLint("WrongConstant")
    public int getPinStatus() {
        return pinStatus;
    }

    /**
     * Input codes differ from the stored values. 1 becomes GREEN_PIN (2), 0 becomes BLUE_PIN (0),
     * and any other value, such as 5 or -1, becomes PURPLE_PIN (1).
     */
    public void setPinStatus(int pinStatus) {
        if (pinStatus == 1) {
            this.pinStatus = GREEN_PIN;
        } else if (pinStatus == 0) {
            this.pinStatus = BLUE_PIN;
        } else {
            this.pinStatus = PURPLE_PIN;
        }
    }

    public DreamEntity getDreamEntity() {
        return dreamEntity;
    }

    public void setDreamEntity(DreamEntity dreamEntity) {
        this.dreamEntity = dreamEntity;
    }

    public ThingsToDo getThingsToDo() {
        return thingsToDo;
    }

    public void setThingsToDo(ThingsToDo thingsToDo) {
        this.thingsToDo = thingsToDo;
    }

    public EventRealmModel getEventRealmModel() {
        return eventRealmModel;
    }

    public void setEventRealmModel(EventRealmModel eventRealmModel) {
        this.eventRealmModel = eventRealmModel;
    }

    public LocationRealmModel getLocationRealmModel() {
        return locationRealmModel;
    }

    public void setLocationRealmModel(LocationRealmModel locationRealmModel) {
        this.locationRealmModel = locationRealmModel;
    }

    public VuforiaTargetsRealmModel getVuforiaTargetsRealmModel() {
        return vuforiaTargetsRealmModel;
    }

    public void setVuforiaTargetsRealmModel(VuforiaTargetsRealmModel vuforiaTargetsRealmModel) {
        this.vuforiaTargetsRealmModel = vuforiaTargetsRealmModel;
    }

    public FacilityRealmModel getFacilityRealmModel() {
        return facilityRealmModel;
    }

    public void setFacilityRealmModel(FacilityRealmModel facilityRealmModel) {
        this.facilityRealmModel = facilityRealmModel;
    }

    /**
     * Returns null when either coordinate is NaN, so clustering code must handle a missing
     * position.
     */
    @Override
    public LatLng getPosition() {
        if (!Double.isNaN(lat) && !Double.isNaN(lon)) {
            return new LatLng(lat, lon);
        } else {
            return null;
        }
    }

    /**
     * Performs no NaN check, unlike getPosition.
     */
    public UniLatLng getUniPosition() {
        return new UniLatLng(lat, lon);
    }

    public boolean isStartPointEnd() {
        return startPointEnd;
    }

    public void setStartPointEnd(boolean startPointEnd) {
        this.startPointEnd = startPointEnd;
    }

    /**
     * Stores the URL first and then downloads it when asked; downloadImage skips the download if
     * the file or its Realm record already exists.
     */
    public void setIconUrl(String iconUrl, boolean needToDownload) {
        this.iconUrl = iconUrl;
        if (needToDownload) {
            downloadImage(iconUrl);
        }
    }

    /**
     * The given path is also passed to downloadImage as the source address when a download is
     * requested.
     */
    public void setIcon(String path, boolean needToDownload) {
        this.iconPath = path;
        if (needToDownload) {
            downloadImage(path);
        }
    }

    public String getCompleted_image() {
        return completed_image;
    }

    public String getDefault_image() {
        return default_image;
    }

    public String getTo_do_image() {
        return to_do_image;
    }

    public int getNumber() {
        return number;
    }

    public String getMarkerId() {
        return markerId;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the pins from items at nearly this pin's spot, with same-named near duplicates
     * removed. A null or empty list gives an empty result.
     */
    public List<PinRealmModel> getNearbyItems(List<PinRealmModel> items) {
        List<PinRealmModel> dreamList = new ArrayList<>();
        if (items != null && items.size() != 0) {
            for (PinRealmModel pin : items) {
                // Each coordinate must differ by at most 4.53e-6 degrees. With this pin at lat
                // 10.0, a pin at 10.000004 passes and one at 10.00001 does not. This pin passes
                // too if it is in items. contains stops equal entries from being collected twice.
                if (Math.abs(pin.getLat() - getLat()) <= 4.53e-6 && Math.abs(pin.getLon() - getLon()) <= 4.53e-6 && !dreamList.contains(pin)) {
                    dreamList.add(pin);
                }
            }
            // Pairwise pass: a later pin is dropped when it has the same non-null name as an
            // earlier one and lies under 5 metres from it.
            for (int i = 0; i < dreamList.size(); i++) {
                PinRealmModel p1 = dreamList.get(i);
                for (int j = i + 1; j < dreamList.size(); j++) {
                    PinRealmModel p2 = dreamList.get(j);
                    // distanceBetween writes the distance in metres into res[0].
                    float[] res = new float[1];
                    Location.distanceBetween(p1.lat, p1.lon, p2.lat, p2.lon, res);
                    if (p1.getName() != null && p1.getName().equals(p2.getName())
                            && res[0] < 5) {
                        // Removing shifts the next pin into index j, and j-- makes the loop check
                        // that index again instead of skipping a pin.
                        dreamList.remove(p2);
                        j--;

                    }
                }
            }
        }
        return dreamList;
    }

    /**
     * Falls back to density 1 when context, its resources or its display metrics are missing.
     * Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private int convertDpToPx(float dp) {
        float density = 1;

        if (context != null) {
            if (context.getResources() != null) {
                if (context.getResources().getDisplayMetrics() != null) {
                    density = this.context.getResources().getDisplayMetrics().density;
                }
            }
        }
        return (int) (dp * density + 0.5f);
    }

    /**
     * Downloads only when neither the cached file nor an ImageByte row for this URL exists. The
     * download runs on the calling thread.
     */
    private void downloadImage(String path) {
        if (!IO.isFileExists(IO.getPath(context) + "/cache/" + IO.getFileName(path)) && (RealmManager.getImageByteFromRealm(path) == null)) {
            boolean fileDownloaded = IO.downloadFile(MyApplication.getAppContext(), path, "cache", false);
            //works only if download is successful;
            if (fileDownloaded) {
                // On success, records the URL together with its local cache path, so later calls
                // and getImageByte can find the file without downloading it again.
                Realm realm1 = null;

                try {
                    ImageByte imageByte1 = new ImageByte();
                    realm1 = Realm.getDefaultInstance();


                    imageByte1.setUrl(path);
                    imageByte1.setPath(IO.getPath(context) + "/cache/" + IO.getFileName(path));
                    realm1.executeTransaction(realm11 -> realm11.insertOrUpdate(imageByte1));
                } catch (Exception e) {
                    Log.e("downloadImageExc", " " + e.toString());
                } finally {
                    if (realm1 != null) {
                        realm1.close();
                    }
                }
            }
        }
    }

    /**
     * Prints dreamEntity by id only; the other related entities use their own toString.
     */
    @Override
    public String toString() {
        return "PinRealmModel{" +
                "completed_image='" + completed_image + '\'' +
                ", default_image='" + default_image + '\'' +
                ", to_do_image='" + to_do_image + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", iconPath='" + iconPath + '\'' +
                ", downloaded=" + downloaded +
                ", searchableItem='" + searchableItem + '\'' +
                ", dreamEntity=" + (dreamEntity == null ? null : dreamEntity.getId()) +
                ", eventRealmModel=" + eventRealmModel +
                ", locationRealmModel=" + locationRealmModel +
                ", vuforiaTargetsRealmModel=" + vuforiaTargetsRealmModel +
                ", facilityRealmModel=" + facilityRealmModel +
                ", pointRealmModel=" + pointRealmModel +
                ", worldCountryEntity=" + worldCountryEntity +
                ", id=" + id +
                ", lat=" + lat +
                ", lon=" + lon +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", startPointEnd=" + startPointEnd +
                ", pinStatus=" + pinStatus +
                ", markerId='" + markerId + '\'' +
                ", number=" + number +
                ", context=" + context +
                '}';
    }

    /**
     * The parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the read order in the Parcel constructor. worldCountryEntity
     * goes in as Serializable, and context is left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(completed_image);
        dest.writeString(default_image);
        dest.writeString(to_do_image);
        dest.writeString(iconUrl);
        dest.writeString(iconPath);
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeString(searchableItem);
        dest.writeParcelable(dreamEntity, flags);
        dest.writeParcelable(eventRealmModel, flags);
        dest.writeParcelable(locationRealmModel, flags);
        dest.writeParcelable(vuforiaTargetsRealmModel, flags);
        dest.writeParcelable(facilityRealmModel, flags);
        dest.writeParcelable(pointRealmModel, flags);
        dest.writeSerializable(worldCountryEntity);
        dest.writeInt(id);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeByte((byte) (startPointEnd ? 1 : 0));
        dest.writeInt(pinStatus);
        dest.writeString(markerId);
        dest.writeInt(number);
        dest.writeParcelable(imageByte, flags);
    }

    /**
     * Lint-only check that limits int values to the three colour constants. SOURCE retention keeps
     * the annotation out of the compiled class.
     */
    @IntDef({BLUE_PIN, PURPLE_PIN, GREEN_PIN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface pinColorType {
    }
}
