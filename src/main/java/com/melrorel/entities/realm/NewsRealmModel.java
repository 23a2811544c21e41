/*
 * Holds one news item as a Realm-stored record that can also be passed between Android components
 * as a Parcelable, and that carries the state for showing its description in a chosen language.
 * Server JSON enters through the JSONObject constructors, which fill the fields in parseObject
 * and, unless in offline mode, write the object to the default Realm. parseOfflineNews builds a
 * record from a compact offline shape without writing it. Related blog posts and dreams are stored
 * only as lists of integer ids; getBlog and getDreams resolve them through RealmManager on first
 * call and cache the result in ignored fields.
 */
package com.melrorel.entities.realm;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ImageEntity;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsRealmModel extends RealmObject implements Parcelable,TranslateDescriptionObject {

    private static final long serialVersionUID = -4962712856116248623L;

    private int category_id;
    private String description;
    private String photoUrl;
    private String thumbUrl;
    private String external_url;
    private long date;
    private String name;
    private String category_name;
    /**
     * Primary key, so copyToRealmOrUpdate replaces any stored record with the same id, and equals
     * compares only this field.
     */
    @PrimaryKey
    private int id;
    private String companion;

    private Boolean show_dream_t2ds;
    private String short_link;
    private DreamEntity dream;

    /**
     * Only ids are persisted here; getBlog and getDreams turn them into full objects.
     */
    private RealmList<RealmIntObject> blog;
    private RealmList<RealmIntObject> dreams;

    /**
     * Set only by parseOfflineNews and carried through the parcel; nothing else in this class
     * reads it.
     */
    private  int order;

    @Ignore
    private ArrayList<BlogRealmModel> blogObjects;
    @Ignore
    private ArrayList<DreamEntity> dreamObjects;
    @Ignore
    private boolean isTranslatedDesc;
     @Ignore
     private String translatedDesc;
     @Ignore
     private LANGUAGE_TO_TRANSLATE selectedLanguage;


    /**
     * The first three assignments set defaults, but selectedLanguage and isTranslatedDesc are
     * overwritten from the parcel at the end. Every read must stay in the same order as the writes
     * in writeToParcel, or later fields receive the wrong bytes.
     */
    protected NewsRealmModel(Parcel in) {
        blog = null;
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English ? true : false;
        category_id = in.readInt();
        description = in.readString();
        photoUrl = in.readString();
        thumbUrl = in.readString();
        external_url = in.readString();
        date = in.readLong();
        name = in.readString();
        category_name = in.readString();
        id = in.readInt();
        companion = in.readString();
        // readValue pairs with writeValue so that a null Boolean survives the round trip.
        show_dream_t2ds = (Boolean) in.readValue(Boolean.class.getClassLoader());
        short_link = in.readString();
        dream = in.readParcelable(DreamEntity.class.getClassLoader());
        order = in.readInt();
        // The blog travels as its id list (BlogRealmModel is not Parcelable); getBlog resolves
        // it. The dreams travel as the resolved list.
        ArrayList<RealmIntObject> blogIds = in.createTypedArrayList(RealmIntObject.CREATOR);
        // createTypedArrayList returns null when a null list was written, and blog then stays
        // null.
        if (blogIds != null) {
            blog = new RealmList<>();
            blog.addAll(blogIds);
        }
        // dreamObjects is restored directly, so getDreams returns it without a lookup when it is
        // non-null; the dreams id list is not parcelled and stays null here.
        dreamObjects = in.createTypedArrayList(DreamEntity.CREATOR);
        int tmpSelectedLanguage = in.readInt();
        // -1 stands for a null language and any other value is an enum ordinal, so reordering
        // LANGUAGE_TO_TRANSLATE changes how existing parcels are read.
        selectedLanguage = tmpSelectedLanguage == -1 ? null : LANGUAGE_TO_TRANSLATE.values()[tmpSelectedLanguage];
        isTranslatedDesc = in.readByte() != 0;
        translatedDesc = in.readString();
    }

    public static final Creator<NewsRealmModel> CREATOR = new Creator<NewsRealmModel>() {
        @Override
        public NewsRealmModel createFromParcel(Parcel in) {
            return new NewsRealmModel(in);
        }

        @Override
        public NewsRealmModel[] newArray(int size) {
            return new NewsRealmModel[size];
        }
    };

    /**
     * Realm needs a public no-argument constructor, and parseOfflineNews also starts from this
     * one.
     */
    public NewsRealmModel() {
        blog = null;
        // The language comes from the device locale, and the description counts as already
        // translated when that language is English.
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English ? true : false;
    }

    /**
     * If either argument is null, only the defaults are set and nothing is saved.
     */
    public NewsRealmModel(JSONObject jsonObject, Context context){
        blog = null;
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English ? true : false;
        if (jsonObject != null && context != null) parseObject(jsonObject,context,false);
    }

    public NewsRealmModel(JSONObject jsonObject, Context context, boolean isOfflineMode){
        blog = null;
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English ? true : false;
        // With isOfflineMode true the fields are parsed but the Realm write is skipped.
        if (jsonObject != null && context != null) parseObject(jsonObject,context,isOfflineMode);
    }

    private void parseObject(JSONObject jsonObject,Context context,boolean isOfflineMode){
        //news
        category_id = jsonObject.optInt("category_id");
        id = jsonObject.optInt("id");
        // The server sends seconds and the field holds milliseconds, so for example 1234 becomes
        // 1234000.
        date = jsonObject.optLong("date") * 1000;
        // isNull is true both for an absent key and for an explicit JSON null, and either case
        // stores an empty string.
        description = !jsonObject.isNull("description") ? jsonObject.optString("description") : "";
        external_url = !jsonObject.isNull("external_url") ? jsonObject.optString("external_url") : "";
        name = !jsonObject.isNull("name") ? jsonObject.optString("name") : "";
        ImageEntity imageEntity = new ImageEntity(jsonObject.optJSONObject("photo"));
        // A missing feature or thumbs image leaves the matching URL null, unlike the text fields,
        // which fall back to empty strings.
        photoUrl = imageEntity.getFeature() != null ? imageEntity.getFeature().getUrl() : null;
        thumbUrl = imageEntity.getThumbs() != null ? imageEntity.getThumbs().getUrl() : null;
        category_name = !jsonObject.isNull("category_name") ? jsonObject.optString("category_name") : "";
        short_link = !jsonObject.isNull("short_link") ? jsonObject.optString("short_link") : "";
        // optBoolean yields false for a missing key, so after parsing this Boolean is never null.
        show_dream_t2ds = jsonObject.optBoolean("show_dream_t2ds");
        //dream entity
        dream = new DreamEntity(jsonObject.optJSONObject("dream"),context);
        //blog
        if (!jsonObject.isNull("blog_posts")){
            JSONArray blog_posts = jsonObject.optJSONArray("blog_posts");
            blog = new RealmList<>();
            for (int i = 0; i < blog_posts.length() ; i++){
               // Entries that are not JSON objects are skipped, and of each blog post only its id
               // is kept.
               if (blog_posts.optJSONObject(i) != null)
                    blog.add(new RealmIntObject(new BlogRealmModel(blog_posts.optJSONObject(i)).getId()));
            }
        }
        //dreams
        if (!jsonObject.isNull("dreams")){
            JSONArray dreams = jsonObject.optJSONArray("dreams");
            this.dreams = new RealmList<>();
            Log.e("adre","dream");
            for (int i = 0; i < dreams.length() ; i++) {
                // Each dream is parsed inside its own try, so a failing entry is logged and
                // skipped while the rest are still added; a null result is skipped too.
                try {
                    DreamEntity dreamForNews = DreamEntity.getDreamForNews(dreams.optJSONObject(i),context);
                    if (dreamForNews != null) this.dreams.add(new RealmIntObject(dreamForNews.getId()));
                }catch (Exception e){
                    Log.e("dreaminnews",e.toString());
                }
            }
        }
        // Saving comes last so that the stored copy includes every parsed field.
        if (!isOfflineMode) saveData();
    }

    /**
     * Opens the default Realm, copies this object inside a transaction and closes the Realm in
     * finally. Exceptions are logged and swallowed, so a caller cannot tell whether the write
     * happened.
     */
    private void saveData(){
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(NewsRealmModel.this);
                }
            });
        }catch (Exception e){
            Log.e("newsrlm",e.toString());
        }finally {
            if (realm != null) realm.close();
        }
    }

    public ArrayList<BlogRealmModel> getBlog() {
        // The result is cached on first call, so later changes to the blog id list are not seen by
        // this instance.
        if (blogObjects == null){
            blogObjects = RealmManager.getBlogItems(blog);
        }
        return blogObjects;
    }

    public ArrayList<DreamEntity> getDreams(){
        if (dreamObjects == null) dreamObjects = RealmManager.getDreamItems(dreams);
        return dreamObjects;
    }

    public String getCompanion() {
        return companion;
    }

    public void setCompanion(String companion) {
        this.companion = companion;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public DreamEntity getDream() {
        return dream;
    }

    public Boolean getShow_dream_t2ds() {
        return show_dream_t2ds;
    }

    public String getCategory_name() {
        return category_name;
    }

    /**
     * Looks the category up by id on every call; nothing is cached.
     */
    public CategoryRealmModel getCategory(){
        return RealmManager.getCategoryItem(category_id);
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String getExternal_url() {
        return external_url;
    }

    public long getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getShort_link() {
        return short_link;
    }

    /**
     * Builds an unsaved record from the offline format, where dreams is a plain array of integer
     * ids and category and companion are supplied separately. Any exception during parsing makes
     * the method return null.
     */
    public static NewsRealmModel parseOfflineNews(int order, JSONObject jsonObject, JSONArray dreams, int categoryId, String companion) {
        NewsRealmModel newsRealmModel = null;
        try {
            newsRealmModel = new NewsRealmModel();
            newsRealmModel.order = order;
            newsRealmModel.setCompanion(companion);
            newsRealmModel.category_id = categoryId;
            if (dreams != null) {
                RealmList<RealmIntObject> dreamObjects = new RealmList<>();
                for (int j = 0; j < dreams.length(); j++) {
                    dreamObjects.add(new RealmIntObject(dreams.optInt(j)));
                }
                newsRealmModel.dreams = dreamObjects;
            }
            newsRealmModel.date = jsonObject.optLong("date") * 1000;
            // One image URL serves as both thumbnail and full photo, and a missing or null value
            // becomes an empty string.
            String imageUrl = jsonObject.isNull("image_url") ? "" : jsonObject.optString("image_url");
            newsRealmModel.thumbUrl = imageUrl;
            newsRealmModel.photoUrl = imageUrl;
            newsRealmModel.id = jsonObject.optInt("id");
            newsRealmModel.name = !jsonObject.isNull("name") ? jsonObject.optString("name") : "";
            newsRealmModel.description = !jsonObject.isNull("description") ? jsonObject.optString("description") : "";
            newsRealmModel.category_name = !jsonObject.isNull("category_name") ? jsonObject.optString("category_name") : "";
        } catch (Exception e) {
            Log.e("newspaoff", e.toString());
            return null;
        }
        return newsRealmModel;
    }

    @Override
    public boolean isTranslatedDesc() { return isTranslatedDesc; }

    @Override
    public void setTranslatedDesc(boolean translatedDesc) { isTranslatedDesc = translatedDesc; }

    @Override
    public void setTranslatedDesc(String desc) { this.translatedDesc = desc;}

    @Override
    public String getTranslatedDesc() {
        // For English, an empty or missing translation falls back to the original description and
        // is stored in translatedDesc; for other languages null is returned until
        // setTranslatedDesc(String) supplies a text.
        if (selectedLanguage == LANGUAGE_TO_TRANSLATE.English && (translatedDesc == null || translatedDesc.length() == 0))
              translatedDesc = description;
          return translatedDesc;
      }

    @Override
    public void setSelectedLanguage(LANGUAGE_TO_TRANSLATE selectedLanguage) { this.selectedLanguage = selectedLanguage; }

    @Override
    public LANGUAGE_TO_TRANSLATE getSelectedLanguage() { return selectedLanguage; }


    @Override
    public String toString() {
        return "NewsRealmModel{" +
                "category_id=" + category_id +
                ", description='" + description + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", external_url='" + external_url + '\'' +
                ", date=" + date +
                ", name='" + name + '\'' +
                ", category_name='" + category_name + '\'' +
                ", id=" + id +
                ", show_dream_t2ds=" + show_dream_t2ds +
                ", short_link='" + short_link + '\'' +
                ", dream=" + dream +
                ", blog=" + blog +
                ", dreams=" + dreams +
                ", order=" + order +
                ", blogObjects=" + blogObjects +
                ", dreamObjects=" + dreamObjects +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on id, so two records with id 7 but different names are equal.
        return obj instanceof NewsRealmModel && ((NewsRealmModel) obj).getId() == id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here defines the parcel layout that the Parcel constructor reads back.
        parcel.writeInt(category_id);
        parcel.writeString(description);
        parcel.writeString(photoUrl);
        parcel.writeString(thumbUrl);
        parcel.writeString(external_url);
        parcel.writeLong(date);
        parcel.writeString(name);
        parcel.writeString(category_name);
        parcel.writeInt(id);
        parcel.writeString(companion);
        parcel.writeValue(show_dream_t2ds);
        parcel.writeString(short_link);
        parcel.writeParcelable(dream,i);
        parcel.writeInt(order);
        // blog goes out as its id list, while dreamObjects goes out as whatever resolved list is
        // cached. If getDreams was never called it is null, and the receiver's getDreams then asks
        // RealmManager with a null id list.
        parcel.writeTypedList(blog);
        parcel.writeTypedList(dreamObjects);
        parcel.writeInt(selectedLanguage == null ? -1 : selectedLanguage.ordinal());
        parcel.writeByte((byte) (isTranslatedDesc ? 1 : 0));
        parcel.writeString(translatedDesc);
    }
}
