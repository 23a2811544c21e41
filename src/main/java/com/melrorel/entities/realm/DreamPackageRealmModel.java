/*
 * Parses a tour package from JSON, optionally saves it to the default Realm, and carries it
 * between Android components as a Parcelable. Image and photo objects are reduced to their feature
 * urls. Tickets are built without saving, so they are stored only together with this package. The
 * Parcel constructor and writeToParcel must read and write the same fields in the same order.
 */
package com.melrorel.entities.realm;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.melrorel.entities.ImageEntity;
import com.melrorel.entities.TicketEntity;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A tour package (deal): name, description, destination, duration and price as display texts,
 * its image and photo urls, the page where it is booked and its tickets.
 */
public class DreamPackageRealmModel extends RealmObject implements Parcelable {

    @PrimaryKey
    private int id;
    private String name;
    private String description;
    private String destination;
    private String duration;
    private String price;
    private String imageUrl;
    private String package_url;
    private RealmList<String> photos;
    private RealmList<TicketEntity> tickets;

    public DreamPackageRealmModel() {
    }

    public DreamPackageRealmModel(JSONObject object, Context context) {
        this(object, context, false);
    }

    /**
     * With skipSave the package is not written to Realm on its own, because it is stored as part
     * of the dream that lists it.
     */
    public DreamPackageRealmModel(JSONObject object, Context context, boolean skipSave) {
        id = object.optInt("id");
        name = object.isNull("name") ? "" : object.optString("name");
        description = object.isNull("description") ? "" : object.optString("description");
        // destination, duration and price stay null when absent, unlike name, description and
        // package_url, which become "". Views must therefore check these three for null.
        destination = object.isNull("destination") ? null : object.optString("destination");
        duration = object.isNull("duration") ? null : object.optString("duration");
        price = object.isNull("price") ? null : object.optString("price");
        ImageEntity image = new ImageEntity(object.optJSONObject("image"));
        // Only the feature url of the image is kept. Without a feature, imageUrl is null.
        imageUrl = image.getFeature() != null ? image.getFeature().getUrl() : null;
        package_url = object.isNull("package_url") ? "" : object.optString("package_url");
        photos = new RealmList<>();
        JSONArray photoArray = object.optJSONArray("photos");
        if (photoArray != null) {
            for (int i = 0; i < photoArray.length(); i++) {
                // Photos without a feature url are skipped, so the list can be shorter than the
                // JSON array. For example, three photos of which one lacks a feature give two
                // urls.
                ImageEntity photo = new ImageEntity(photoArray.optJSONObject(i));
                if (photo.getFeature() != null) {
                    photos.add(photo.getFeature().getUrl());
                }
            }
        }
        tickets = new RealmList<>();
        JSONArray ticketArray = object.optJSONArray("tickets");
        if (ticketArray != null) {
            for (int i = 0; i < ticketArray.length(); i++) {
                if (ticketArray.optJSONObject(i) != null) {
                    // Passing true keeps each ticket from opening its own Realm transaction. The
                    // tickets are written together with the package when copyToRealmOrUpdate
                    // stores this object.
                    tickets.add(new TicketEntity(ticketArray.optJSONObject(i), context, true));
                }
            }
        }
        if (!skipSave) {
            Realm realm = null;
            try {
                // The transaction inserts or updates by the primary key id, so parsing the same
                // package again replaces the stored row. Any failure is only logged, and the
                // object stays usable unmanaged.
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(r -> r.copyToRealmOrUpdate(DreamPackageRealmModel.this));
            } catch (Exception e) {
                Log.e("DreamPackage", e.toString());
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDestination() {
        return destination;
    }

    public String getDuration() {
        return duration;
    }

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPackage_url() {
        return package_url;
    }

    public RealmList<String> getPhotos() {
        return photos;
    }

    public ArrayList<TicketEntity> getTickets() {
        // Returns a new ArrayList filled from the tickets, so adding to or removing from it does
        // not change the package's own list.
        return tickets == null ? null : new ArrayList<>(tickets);
    }

    protected DreamPackageRealmModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        destination = in.readString();
        duration = in.readString();
        price = in.readString();
        imageUrl = in.readString();
        package_url = in.readString();
        photos = new RealmList<>();
        // Reads back the list written by writeStringList. The order of reads in this constructor
        // must match the order of writes in writeToParcel, field by field, or every later value
        // lands in the wrong field.
        photos.addAll(in.createStringArrayList());
        ArrayList<TicketEntity> ticketList = new ArrayList<>();
        // TicketEntity is Serializable, so writeList stores each ticket serialized and readList
        // rebuilds it using TicketEntity's class loader.
        in.readList(ticketList, TicketEntity.class.getClassLoader());
        tickets = new RealmList<>();
        tickets.addAll(ticketList);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(destination);
        dest.writeString(duration);
        dest.writeString(price);
        dest.writeString(imageUrl);
        dest.writeString(package_url);
        // Null lists are written as empty ones, so the reading constructor always finds a list to
        // read.
        dest.writeStringList(photos == null ? new ArrayList<>() : new ArrayList<>(photos));
        dest.writeList(tickets == null ? new ArrayList<>() : new ArrayList<>(tickets));
    }

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild packages from a Parcel through the
     * protected constructor, and to size arrays of them.
     */
    public static final Creator<DreamPackageRealmModel> CREATOR = new Creator<DreamPackageRealmModel>() {
        @Override
        public DreamPackageRealmModel createFromParcel(Parcel in) {
            return new DreamPackageRealmModel(in);
        }

        @Override
        public DreamPackageRealmModel[] newArray(int size) {
            return new DreamPackageRealmModel[size];
        }
    };
}
