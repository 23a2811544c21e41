/*
 * Defines a category that is stored in Realm under a key made of its id plus a companion string,
 * so one category can exist once per companion. The main constructor parses JSON and stores
 * region, subcategory and country ids as RealmIntObject lists. It can also persist nested
 * subcategories and itself to the default Realm. The getters turn those id lists into objects
 * through RealmManager and cache them in @Ignore fields. setAppRegions and setParent apply changes
 * through RealmUpdateManager transactions. The class also travels between components as a
 * Parcelable and acts as a FilterOption.
 */
package com.melrorel.entities.realm;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;

import com.melrorel.dialog.filter_option.FilterOption;
import com.melrorel.entities.ImageEntity;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RealmUpdateManager;
import com.melrorel.utils.RealmUpdateTransaction;
import com.melrorel.utils.UpdatableRealmObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryRealmModel extends RealmObject implements UpdatableRealmObject, Parcelable, FilterOption {
    /**
     * Realm ignores this field, so it is never persisted. It is filled from JSON "is_checked" and
     * carried through the parcel, and it is separate from the persisted checked flag that
     * FilterOption uses.
     */
    @Ignore
    private boolean isCheck;

    // id combined with the companion, so the same category can be stored once per companion
    @PrimaryKey
    private String idMultiCompanion;
    /**
     * parent never comes from the JSON; only the main constructor argument or setParent set it.
     */
    private int id, parent, to_do_count, main_parks_count, order, dreams_on_list_count, dreams_checkoff_count;
    private boolean is_home_parent, checked;
    private String name, imageUrl, companion;
    private RealmList<RealmIntObject> subcategories, appRegions, countries;

    /**
     * A null value means the subcategory ids have not yet been resolved. getSubcategories fills
     * this cache on first call, and setSubcategoryObjects can set it directly.
     */
    @Ignore
    private ArrayList<CategoryRealmModel> subcategoryObjects;

    @Ignore
    private ArrayList<AppRegionRealmModel> appRegionObjects;

    @Ignore
    private ArrayList<CountryRealmModel> countryObjects;

    public CategoryRealmModel(){}
    /**
     * Sets only the id, so idMultiCompanion stays null and the object has no usable key.
     */
    public CategoryRealmModel(int id){
        this.id = id;
    }

    /**
     * Delegates with no id arrays, parent 0, saving on and an empty companion, so the key is the
     * bare id (for example, id 7 gives "7").
     */
    public CategoryRealmModel(JSONObject object){
        this(object,  null,  null,  null, 0, true, "");

    }

    public CategoryRealmModel(JSONObject object, boolean isRealmSaving){
        this(object,  null,  null,  null, 0, isRealmSaving,"");

    }

    /**
     * The whole body runs inside one try block. An exception partway through is logged, and every
     * field after the failing step keeps its default.
     */
    public CategoryRealmModel(JSONObject object, JSONArray app_region_id,  JSONArray subcategories_id,  JSONArray countries, int parent, boolean isRealmSaving, String companion){
        try{

            setCompanion(companion);
            // A non-null array always produces a fresh list, even when the array is empty.
            if (app_region_id != null) {
                appRegions = new RealmList<>();
                for (int i = 0; i < app_region_id.length(); i++){
                    getAppRegionIds().add(new RealmIntObject(app_region_id.optInt(i)));
                }
            }

            // Explicit subcategory ids take precedence. Nested "subcategories" JSON is read only
            // when this array is null.
            if (subcategories_id != null) {
                subcategories = new RealmList<>();
                for (int i = 0; i < subcategories_id.length(); i++){

                    subcategories.add(new RealmIntObject(subcategories_id.optInt(i)));
                }
            }

            else if (!object.isNull("subcategories")){
                    // Each nested entry goes through the one-argument constructor, which already
                    // saves it with an empty companion. The collected entries are then inserted
                    // again in a single transaction below.
                    subcategories = new RealmList<>();
                    RealmList<CategoryRealmModel> categoryRealmModels = new RealmList<>();

                    JSONArray cat = object.optJSONArray("subcategories");
                    for (int i = 0; i < cat.length(); i++){
                        // An entry that fails to parse is skipped without logging, and the loop
                        // carries on with the rest.
                        try {
                            CategoryRealmModel subcategory = new CategoryRealmModel(cat.getJSONObject(i));
                            categoryRealmModels.add(subcategory);
                            subcategories.add(new RealmIntObject(subcategory.getId()));
                        }
                        catch (Exception e){

                        }

                    }
                    // A Realm instance is opened only when at least one subcategory was built.
                    if (categoryRealmModels.size() > 0) {
                        Realm realm = null;
                        try{
                            realm = Realm.getDefaultInstance();
                            realm.executeTransaction((realm1) -> realm1.insertOrUpdate(categoryRealmModels));

                        }catch (Exception e){
                            Log.e("crashonsave", e.toString());
                        }
                        finally {
                            if(realm != null)realm.close();
                        }
                    }

            }
            // JSON "dreams_count" is stored here and returned by getDreams_count.
            to_do_count = object.optInt("dreams_count", 0);
            name = object.isNull("name") ? "" : object.optString("name");
            main_parks_count = object.optInt("main_parks_count");
            order = object.optInt("order");
            isCheck = object.optBoolean("is_checked");
            setDreams_on_list_count(object.optInt("dreams_on_list_count"));
            setDreams_checkoff_count(object.optInt("dreams_checkoff_count"));

            // "image_url" wins over the nested image. If neither yields a feature URL, imageUrl
            // stays null.
            if (!object.isNull("image_url")) imageUrl = object.optString("image_url");
            else if (!object.isNull("image")) {
                ImageEntity entity = new ImageEntity(object.optJSONObject("image"));
                if (entity.getFeature() != null)
                    imageUrl = entity.getFeature().getUrl();
            }

            is_home_parent = object.optBoolean("is_home_parent");
            id = object.optInt("id");
            // The key must be built after id is assigned on the line above. It is plain string
            // concatenation: id 12 with companion "abc" gives "12abc", and a null companion gives
            // "12null".
            setIdMultiCompanion(getId() + companion);
            this.parent = parent;

            if (countries != null) {
                this.countries = new RealmList<>();
                for (int i = 0; i < countries.length(); i++){
                    this.countries.add(new RealmIntObject(countries.optInt(i)));
                }
            }
            // Saving comes last so that every field is set first. The managed copy that is
            // returned goes unused, so this instance stays unmanaged.
            if (isRealmSaving){
                Realm realm = null;
                try{
                    realm = Realm.getDefaultInstance();
                    realm.executeTransaction(realm1 -> {
                        CategoryRealmModel categoryRealmModel = realm1.copyToRealmOrUpdate(CategoryRealmModel.this);
                    });

                }catch (Exception e){
                    Log.e("categoryrlm", e.toString());
                }
                finally {
                    if(realm != null)realm.close();
                }
            }
        }
        catch (Exception e){
            Log.e("CategoryRealmModel", e.toString());
            e.printStackTrace();
        }

    }
    /**
     * Sets only companion, name and id. It never sets idMultiCompanion and never writes to Realm.
     */
    public CategoryRealmModel(JSONObject object, String companion){

        setCompanion(companion);
        name = object.optString("name");
        id = object.optInt("id");

    }
    public String getIdMultiCompanion() {
        return idMultiCompanion;
    }

    public void setIdMultiCompanion(String idMultiCompanion) {
        this.idMultiCompanion = idMultiCompanion;
    }

    public String getCompanion() {
        return companion;
    }

    public void setCompanion(String companion) {
        this.companion = companion;
    }

    public int getDreams_on_list_count() {
        return dreams_on_list_count;
    }

    public void setDreams_on_list_count(int dreams_on_list_count) {
        this.dreams_on_list_count = dreams_on_list_count;
    }

    public int getDreams_checkoff_count() {
        return dreams_checkoff_count;
    }

    public void setDreams_checkoff_count(int dreams_checkoff_count) {
        this.dreams_checkoff_count = dreams_checkoff_count;
    }

    @NonNull
    @Override
    public Object getPrimaryKeyValue() {
        // This value and getPrimaryKeyName must both refer to the @PrimaryKey field
        // idMultiCompanion, and the two are passed together as RealmUpdateTransaction's key pair.
        return getIdMultiCompanion();
    }

    @Override
    public String getPrimaryKeyName() {
        return "idMultiCompanion";
    }

        /**
         * A null argument only makes sure an id list exists and keeps its current ids, while a
         * non-null list replaces them. Both paths clear the cached objects on the object handed to
         * the transaction, so the next getAppRegions looks them up again.
         */
        public  void setAppRegions(final List<AppRegionRealmModel> appRegions){
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<CategoryRealmModel>() {
            @Override
            public void execute(Realm realm, CategoryRealmModel object) {
                if (object.getAppRegionIds() == null) object.appRegions = new RealmList<>();
                if (appRegions != null){
                    object.getAppRegionIds().clear();
                    for (AppRegionRealmModel appRegionRealmModel : appRegions)
                        object.getAppRegionIds().add(new RealmIntObject(appRegionRealmModel.getId()));
                }
                object.appRegionObjects = null;
            }

            @Override
            public String toString() {
                return "CategoryRealmModel - updating app regions";
            }
        });
    }

    /**
     * The new value is written only on the object that RealmUpdateManager hands to the
     * transaction, not directly on this field.
     */
    public void setParent(final int parent){

        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<CategoryRealmModel>() {
            @Override
            public void execute(Realm realm, CategoryRealmModel object) {
                object.parent = parent;
            }

            @Override
            public String toString() {
                return "CategoryRealmModel - updating parents";
            }
        });
    }



    public ArrayList<AppRegionRealmModel> getAppRegions(){
        // Resolves only once. After that the cached list is returned even if the stored ids
        // change, until something resets the cache.
        if (appRegionObjects == null) appRegionObjects = RealmManager.getAppRegionsFromRealm(getAppRegionIds());
        return appRegionObjects;
    }

    public RealmList<RealmIntObject> getAppRegionIds() {
        return appRegions;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean is_home_parent() {
        return is_home_parent;
    }

    public int getOrder() {
        return order;
    }

    public int getDreams_count() {
        return to_do_count;
    }

    public int getMain_parks_count() {
        return main_parks_count;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public ArrayList<CategoryRealmModel> getSubcategories() {
        // Subcategories are looked up by their plain ids, not by id plus companion.
        if (subcategoryObjects == null) subcategoryObjects = RealmManager.getCategoriesFromRealm(subcategories);
        return subcategoryObjects;
    }
    public ArrayList<CountryRealmModel> getCountries() {
        // Cached the same way as regions and subcategories: the first call resolves the ids and
        // later calls return the same list.
        if (countryObjects == null) countryObjects = RealmManager.getCountryFromRealm(countries);
        return countryObjects;
    }

    public void setSubcategoryObjects(ArrayList<CategoryRealmModel> subcategoryObjects) {
        this.subcategoryObjects = subcategoryObjects;
    }
    public int getParent() {
        return parent;
    }

    @Override
    public String displayName() {
        return name;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String itemId() {
        // Returns the numeric id as text, for example 12 gives "12".
        return id + "";
    }

    public static final Creator<CategoryRealmModel> CREATOR = new Creator<CategoryRealmModel>() {
        @Override
        public CategoryRealmModel createFromParcel(Parcel in) {
            return new CategoryRealmModel(in);
        }

        @Override
        public CategoryRealmModel[] newArray(int size) {
            return new CategoryRealmModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field for field. The RealmList id lists
     * and the checked flag are not written; only the cached object lists travel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(idMultiCompanion);
        dest.writeString(companion);
        dest.writeInt(to_do_count);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeInt(main_parks_count);
        dest.writeInt(order);
        dest.writeByte((byte) (is_home_parent ? 1 : 0));
        dest.writeInt(parent);
        dest.writeInt(dreams_on_list_count);
        dest.writeInt(dreams_checkoff_count);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeTypedList(subcategoryObjects);
        dest.writeList(appRegionObjects);
        dest.writeList(countryObjects);
    }

    protected CategoryRealmModel(Parcel in) {
        id = in.readInt();
        setIdMultiCompanion(in.readString());
        setCompanion(in.readString());
        to_do_count = in.readInt();
        name = in.readString();
        imageUrl = in.readString();
        main_parks_count = in.readInt();
        order = in.readInt();
        is_home_parent = in.readByte() != 0;
        parent = in.readInt();
        setDreams_on_list_count(in.readInt());
        setDreams_checkoff_count(in.readInt());
        isCheck = in.readByte() != 0;
        // Reads nested categories through CREATOR, so each one is rebuilt with this same
        // constructor. A null cache that was written arrives as null, so the restored copy
        // resolves its subcategories from Realm again.
        subcategoryObjects = in.createTypedArrayList(CREATOR);
        // Starts from an empty list, so a null cache that was written arrives as an empty list.
        // getAppRegions and getCountries on the copy then return it without querying Realm.
        appRegionObjects = new ArrayList<>();
        in.readList(appRegionObjects, AppRegionRealmModel.class.getClassLoader());
        countryObjects = new ArrayList<>();
        in.readList(countryObjects, CountryRealmModel.class.getClassLoader());
    }

    @Override
    public int itemType() {
        return 4;
    }
}
