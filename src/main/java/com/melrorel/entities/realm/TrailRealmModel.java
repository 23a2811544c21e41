/*
 * Stores a trail as a Realm record and builds or refreshes it from a JSON object. The static
 * factory merges the JSON into the stored trail with the same id, or into a new instance, persists
 * it with copyToRealmOrUpdate and returns what RealmManager then yields for that id. Related
 * dreams, paths, map drawings, pins and groups are persisted as lists of integer ids, while the
 * matching objects sit in @Ignore fields that are filled during parsing or resolved lazily through
 * RealmManager and then cached. The setters for user state (started tour, planned dream, active
 * path, trail type, discovery, hunted items) go through RealmUpdateManager transactions, and
 * translation state is kept only in memory for the TranslateDescriptionObject contract.
 */
package com.melrorel.entities.realm;

import android.content.Context;
import android.util.Log;

import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ImageEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.MapGroup;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.UniLatLng;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RealmUpdateManager;
import com.melrorel.utils.RealmUpdateTransaction;
import com.melrorel.utils.UpdatableRealmObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrailRealmModel extends RealmObject implements TranslateDescriptionObject, UpdatableRealmObject {

    private boolean discovered;
    private TrailRealmModel model;

    /**
     * The primary key lets copyToRealmOrUpdate overwrite an existing trail instead of inserting a
     * second one; getPrimaryKeyName must keep returning this field's name.
     */
    @PrimaryKey
    @Index
    private int id;
    private String distance;
    private String name;
    private String photoUrl;
    private double lon, lat;
    private float mapZoom;
    private boolean active;
    private String description;
    private RealmList<PointRealmModel> points;
    private RealmList<RealmIntObject> assignedDreams;
    private RealmList<RealmIntObject> paths;
    private int starting_point_type;
    private double starting_point_lon;
    private double starting_point_lat;
    private boolean no_step_by_step_flag;
    private boolean started_tour;
    private int planToVisitId;
    private long activePathId;
    private int trail_type;

    /**
     * Ids of hunted items for this trail; addHuntedItem creates the list on first use and
     * removeHuntedItem empties it but leaves it in place.
     */
    private RealmList<RealmIntObject> huntedItem;

    @Ignore
    private LANGUAGE_TO_TRANSLATE selectedLanguage;

    @Ignore
    private boolean isTranslatedDesc;

    @Ignore
    private String translatedDesc;

    @Ignore
    private boolean check;

    @Ignore
    private ArrayList<DreamEntity> assignedDreamObjects;

    @Ignore
    private ArrayList<PathRealmModel> pathObjects;

    @Ignore
    private boolean isChecked;

    @Ignore
    private ArrayList<MapDrawingsEntity> map_drawings;

    /**
     * Persisted ids of the parsed map drawings, in the same order as map_drawings, because an
     * entry that fails to parse is left out of both lists; getMap_drawings resolves these ids when
     * the in-memory list is null.
     */
    private RealmList<RealmIntObject> map_drawings_id;

    @Ignore
    private ArrayList<PinsForDrawMap> pinsArray;

    private RealmList<RealmIntObject> pins_drawings_id;

    @Ignore
    private ArrayList<MapGroup> groupsArray;

    private RealmList<RealmIntObject> groups_drawings_id;

    @Ignore
    private JSONArray mapsJsonArray;

    @Ignore
    private JSONArray pinsJsonArray;

    @Ignore
    private JSONArray groupsJsonArray;

    /**
     * Merges p into the stored trail with p's id, or into a new one, and saves it. When dreams or
     * jsonArrayPaths are given as arrays of ints, they replace the "dreams" and "paths" keys in p.
     */
    public static TrailRealmModel getTrailInstanceOrCreateNew(JSONObject p, final Context context, JSONArray dreams, JSONArray jsonArrayPaths) {
        // A null JSON object yields a fresh unsaved instance with id 0; no lookup or Realm write
        // happens.
        if (p == null)
            return new TrailRealmModel();
        int id = p.optInt("id");

        TrailRealmModel traMo = null;
        if (RealmManager.getTrailItem(id) != null) {
            traMo = RealmManager.getTrailItem(id);
        } else {
            traMo = new TrailRealmModel();
        }
        // Only a new instance needs this, since a stored trail found by getTrailItem already
        // carries the id.
        if (traMo.getId() != id) {
            traMo.id = id;
        }
        // isNull is true both for a missing key and for JSON null, so on an update every guarded
        // field absent from p keeps its stored value.
        if (!p.isNull("trail_type")) {
            traMo.trail_type = p.optInt("trail_type");
        }
        if (!p.isNull("name")) {
            traMo.name = p.optString("name");
        }
        // Unlike the guarded fields, active is always overwritten: a missing key gives false.
        traMo.active = p.optBoolean("active");
        if (!p.isNull("distance")) {
            traMo.distance = p.optString("distance");
        }
        if (!p.isNull("description")) {
            traMo.description = p.optString("description");
        }
        if (!p.isNull("lat")) {
            traMo.lat = p.optDouble("lat");
        }
        if (!p.isNull("lon")) {
            traMo.lon = p.optDouble("lon");
        }
        if (!p.isNull("map_zoom")) {
            traMo.mapZoom = (float) p.optDouble("map_zoom");
        }
        // optJSONObject gives null when there is no "photo" object; photoUrl changes only when
        // ImageEntity reports a feature, otherwise the old URL stays.
        ImageEntity imgE = new ImageEntity(p.optJSONObject("photo"));
        if (imgE.getFeature() != null) {
            traMo.photoUrl = imgE.getFeature().getUrl();
        }

        if (!p.isNull("starting_point_type")) {
            traMo.starting_point_type = p.optInt("starting_point_type");
        }
        if (!p.isNull("starting_point_lat")) {
            traMo.starting_point_lat = p.optDouble("starting_point_lat");
        }
        if (!p.isNull("starting_point_lon")) {
            traMo.starting_point_lon = p.optDouble("starting_point_lon");
        }
        if (!p.isNull("no_step_by_step_flag")) {
            traMo.no_step_by_step_flag = p.optBoolean("no_step_by_step_flag");
        }
        if (!p.isNull("map_drawings")) {
            JSONObject mapDrawing = p.optJSONObject("map_drawings");
            if (mapDrawing != null) {
                // The three in-memory lists are replaced whenever a map_drawings object is
                // present, even if its arrays turn out to be empty.
                traMo.pinsArray = new ArrayList<>();
                traMo.map_drawings = new ArrayList<>();
                traMo.groupsArray = new ArrayList<>();
                if (!mapDrawing.isNull("maps")) {
                    try {
                        traMo.mapsJsonArray = mapDrawing.getJSONArray("maps");
                    } catch (Exception ignored) {
                    }
                    // The persisted id list is rebuilt only for a non-empty array, so an empty or
                    // unreadable "maps" leaves the previous ids in Realm.
                    if (traMo.mapsJsonArray != null && traMo.mapsJsonArray.length() > 0) {
                        traMo.map_drawings_id = new RealmList<RealmIntObject>();
                        for (int i = 0; i < traMo.mapsJsonArray.length(); i++) {
                            try {
                                // A failing entry is logged and skipped in both the object list
                                // and the id list, which keeps the two aligned; for example, if
                                // element 1 of three fails, both lists hold elements 0 and 2.
                                MapDrawingsEntity entity = new MapDrawingsEntity(traMo.mapsJsonArray.getJSONObject(i));
                                traMo.map_drawings.add(entity);
                                traMo.map_drawings_id.add(new RealmIntObject(entity.getId()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.e("mapsParscr",ex.toString());
                            }
                        }
                    }
                }
                if (!mapDrawing.isNull("pins")) {
                    try {
                        traMo.pinsJsonArray = mapDrawing.getJSONArray("pins");
                    } catch (Exception ignored) {
                    }
                    if (traMo.pinsJsonArray != null && traMo.pinsJsonArray.length() > 0) {
                        traMo.pins_drawings_id = new RealmList<RealmIntObject>();
                        for (int i = 0; i < traMo.pinsJsonArray.length(); i++) {
                            try {
                                // Pins are built with false and the context; as with maps, only
                                // pins that parse get an id.
                                PinsForDrawMap pfdm =new  PinsForDrawMap(traMo.pinsJsonArray.getJSONObject(i),false, context);
                               traMo.pinsArray.add(pfdm);
                                traMo.pins_drawings_id.add(new RealmIntObject(pfdm.getId()));
                            } catch (Exception ex) {
                                Log.e("excParsePins",ex.toString());
                            }
                        }
                    }
                }
                if (!mapDrawing.isNull("groups")) {
                    try {
                        traMo.groupsJsonArray = mapDrawing.getJSONArray("groups");
                    } catch (Exception ignored) {
                    }
                    if (traMo.groupsJsonArray != null && traMo.groupsJsonArray.length() > 0) {
                        traMo.groups_drawings_id = new RealmList<RealmIntObject>();
                        for (int i = 0; i < traMo.groupsJsonArray.length(); i++) {
                            try {
                                // optJSONObject gives null for an element that is not an object;
                                // any exception MapGroup then throws is logged and that group is
                                // skipped.
                                MapGroup entity = new MapGroup(traMo.groupsJsonArray.optJSONObject(i));
                                traMo.groupsArray.add(entity);
                                traMo.groups_drawings_id.add(new RealmIntObject(entity.getId()));
                            } catch (Exception ex) {
                                Log.e("groupscrash", ex.toString());
                            }
                        }
                    }
                }

            }
        }
        // An explicit int array wins over p's "dreams" key: dreams = [4, 9] stores ids 4 and 9 and
        // p's dream objects are not read at all.
        if (dreams != null) {
            traMo.assignedDreams = new RealmList<RealmIntObject>();
            for (int j = 0; j < dreams.length(); j++) {
                traMo.assignedDreams.add(new RealmIntObject(dreams.optInt(j)));
            }
        } else if (!p.isNull("dreams")) {
            traMo.assignedDreams = new RealmList<RealmIntObject>();
            try {
                // Ids are gathered in a temporary list and added only after the loop, so a
                // JSONException midway leaves assignedDreams empty rather than partly filled.
                RealmList<RealmIntObject> assignedDreamList = new RealmList<>();
                JSONArray jsonArray = p.getJSONArray("dreams");
                for (int j = 0; j < jsonArray.length(); j++) {

                    DreamEntity dreamEntity = new DreamEntity(jsonArray.getJSONObject(j), context);
                    assignedDreamList.add(new RealmIntObject(dreamEntity.getId()));
                }
                traMo.assignedDreams.addAll(assignedDreamList);
            } catch (JSONException e) {
                Log.e("ex", e.toString());
            }
        }
        if (!p.isNull("points")) {
            // Points are added one by one, so a JSONException at, say, the third element keeps the
            // first two.
            traMo.points = new RealmList<PointRealmModel>();
            try {
                JSONArray jsonArray = p.getJSONArray("points");
                for (int j = 0; j < jsonArray.length(); j++) {
                    traMo.points.add(new PointRealmModel(jsonArray.getJSONObject(j)));
                }
            } catch (JSONException e) {
                Log.e("ex_point", e.toString());
            }
        }
        // As with dreams, an explicit int array replaces the path objects in p.
        if (jsonArrayPaths != null) {
            traMo.paths = new RealmList<RealmIntObject>();
            for (int j = 0; j < jsonArrayPaths.length(); j++) {
                traMo.paths.add(new RealmIntObject(jsonArrayPaths.optInt(j)));
            }
        } else if (!p.isNull("paths")) {
            traMo.paths = new RealmList<RealmIntObject>();
            RealmList<RealmIntObject> paths = new RealmList<>();
            JSONArray pths = p.optJSONArray("paths");
            if (pths != null && pths.length() > 0) {
                for (int i = 0; i < pths.length(); i++) {
                    PathRealmModel model = new PathRealmModel(pths.optJSONObject(i), null, true);
                    // Path ids are long in PathRealmModel and are narrowed to int to fit
                    // RealmIntObject.
                    paths.add(new RealmIntObject((int) model.getId()));
                }
            }
            // If "paths" is present but not an array, optJSONArray gives null and the stored path
            // list becomes empty.
            traMo.paths.addAll(paths);
        }

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            final TrailRealmModel f = traMo;
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Inserts the trail, or overwrites the row with the same primary key; @Ignore
                    // fields are not written.
                    realm.copyToRealmOrUpdate(f);
                }
            });

        } catch (Exception ex) {
            Log.e("ex", ex.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
            // Returning from finally means the caller always gets what RealmManager.getTrailItem
            // yields for the id, even when the transaction threw; the @Ignore lists filled above
            // belong to traMo and are not stored by Realm.
            return RealmManager.getTrailItem(id);
        }
    }

    /**
     * Translation state starts from the device locale: with English, the description counts as
     * already translated.
     */
    public TrailRealmModel() {
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        // description is still null while the constructor runs, so translatedDesc starts null;
        // getTranslatedDesc fills it from the description on first use.
        translatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English ? getDescription() : null;
    }

    public int getStarting_point_type() {
        return starting_point_type;
    }

    public double getStarting_point_lon() {
        return starting_point_lon;
    }

    public double getStarting_point_lat() {
        return starting_point_lat;
    }

    public int getId() {
        return id;
    }

    public String getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public float getMapZoom() {
        return mapZoom;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns a detached copy of the points, or null when none were ever parsed.
     */
    public ArrayList<PointRealmModel> getPoints() {
        return points != null ? new ArrayList<>(points) : null;
    }

    /**
     * Ids are resolved once and cached in memory; later changes to assignedDreams are not
     * reflected until a new instance is used.
     */
    public ArrayList<DreamEntity> getAssignedDreams() {
        if (assignedDreamObjects == null) {
            assignedDreamObjects = RealmManager.getDreamItems(assignedDreams);
        }
        return assignedDreamObjects;
    }

    /**
     * Expects points to be set. Each pin is numbered from 1 in list order, so the third point
     * becomes pin 3, with empty strings for the two text arguments.
     */
    public ArrayList<PinRealmModel> getMarkerTab() {
        ArrayList<PinRealmModel> arr = new ArrayList<>();

        for (int i = 0; i < points.size(); i++) {
            PointRealmModel rm = points.get(i);
            arr.add(new PinRealmModel((i + 1), new UniLatLng(rm.getLat(), rm.getLon()), "", "", rm));
        }
        return arr;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Resolved once from the persisted ids and cached, like getAssignedDreams.
     */
    public ArrayList<PathRealmModel> getPaths() {

        if (pathObjects == null) {
            pathObjects = RealmManager.getPaths(paths);
        }

        return pathObjects;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isNo_step_by_step_flag() {
        return no_step_by_step_flag;
    }

    @Override
    public boolean isTranslatedDesc() {
        return isTranslatedDesc;
    }

    @Override
    public void setTranslatedDesc(boolean translatedDesc) {
        isTranslatedDesc = translatedDesc;
    }

    @Override
    public void setTranslatedDesc(String desc) {
        translatedDesc = desc;
    }

    /**
     * When no text is stored and isTranslatedDesc is true, the original description is used and
     * cached; for English, the first call after the description is set returns that description.
     */
    @Override
    public String getTranslatedDesc() {
        if ((translatedDesc == null || translatedDesc.length() == 0) && isTranslatedDesc) {
            translatedDesc = getDescription();
        }
        return translatedDesc;
    }

    @Override
    public void setSelectedLanguage(LANGUAGE_TO_TRANSLATE lang) {
        selectedLanguage = lang;
    }

    @Override
    public LANGUAGE_TO_TRANSLATE getSelectedLanguage() {
        return selectedLanguage;
    }

    public boolean isStarted_tour() {
        return started_tour;
    }

    /**
     * The value is written to the object handed to the transaction callback rather than assigned
     * here, so the change goes through Realm; the other persisted setters below work the same way.
     */
    public void setStarted_tour(final boolean started_tour) {
       RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<TrailRealmModel>() {
           @Override
           public void execute(Realm realm, TrailRealmModel object) {
               object.started_tour = started_tour;
           }
       });
    }

    /**
     * Returns the stored id only if that dream still resolves through RealmManager, otherwise 0.
     */
    public int getPlanToVisit() {
        DreamEntity plannedDream = RealmManager.getDreamItem(planToVisitId);
        return plannedDream != null ? plannedDream.getId() : 0;
    }

    public void setPlanToVisitId(final int planToVisitId) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<TrailRealmModel>() {
            @Override
            public void execute(Realm realm, TrailRealmModel object) {
                object.planToVisitId = planToVisitId;
            }
        });
    }

    public long getActivePathId() {
        return activePathId;
    }

    public void setActivePathId(final long activePathId) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<TrailRealmModel>() {
            @Override
            public void execute(Realm realm, TrailRealmModel object) {
                object.activePathId = activePathId;
            }
        });
    }

    /**
     * Lazily resolves drawings from their ids when the list was not filled by parsing on this same
     * instance.
     */
    public ArrayList<MapDrawingsEntity> getMap_drawings() {
        if (map_drawings == null) {
            map_drawings = RealmManager.getMapDrawing(this.map_drawings_id);
        }
        return map_drawings;
    }

    /**
     * Same lazy lookup as getMap_drawings, using pins_drawings_id.
     */
    public ArrayList<PinsForDrawMap> getPinsArray() {
        if (pinsArray == null) {
            pinsArray = RealmManager.getPinsForDrawMap(this.pins_drawings_id);
        }
        return pinsArray;
    }

    public void setPinsArray(ArrayList<PinsForDrawMap> pinsArray) {
        this.pinsArray = pinsArray;
    }

    /**
     * No lazy lookup here: null unless the factory parsed groups on this instance or
     * setGroupsArray was called.
     */
    public ArrayList<MapGroup> getGroupsArray() {
        return groupsArray;
    }

    public void setGroupsArray(ArrayList<MapGroup> groupsArray) {
        this.groupsArray = groupsArray;
    }

    public int getTrail_type() {
        return trail_type;
    }

    public void setTrail_type(final int trail_type) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<TrailRealmModel>() {
            @Override
            public void execute(Realm realm, TrailRealmModel object) {
                object.trail_type = trail_type;
            }
        });

    }

    /**
     * Together with getPrimaryKeyName, lets RealmUpdateManager find this trail by its primary key.
     */
    @Override
    public Object getPrimaryKeyValue() {
        return getId();
    }

    public void setDiscovered(final boolean discovered) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<TrailRealmModel>() {
            @Override
            public void execute(Realm realm, TrailRealmModel object) {
                object.discovered = discovered;
            }
        });
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isDiscovered() {
        return discovered;
    }

    public RealmList<RealmIntObject> getHuntedItem() {
        return huntedItem;
    }

    /**
     * Creates the list when needed and adds huntId once; the contains check depends on how
     * RealmIntObject defines equality.
     */
    public void addHuntedItem(final int huntId) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<TrailRealmModel>() {
            @Override
            public void execute(Realm realm, TrailRealmModel object) {
                if (object.getHuntedItem() == null) {
                    object.huntedItem = new RealmList<RealmIntObject>();
                }
                RealmIntObject oR = new RealmIntObject(huntId);
                if (!object.getHuntedItem().contains(oR)) {
                    object.getHuntedItem().add(oR);
                }
            }
        });
    }

    /**
     * Empties the hunted list inside a transaction; a null list is left as it is.
     */
    public void removeHuntedItem() {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<TrailRealmModel>() {
            @Override
            public void execute(Realm realm, TrailRealmModel object) {
                if (object.getHuntedItem() != null) {
                    object.getHuntedItem().clear();
                }
            }
        });
    }

    public boolean isHuntedItem(int oid) {
        if (getHuntedItem() != null && getHuntedItem().size() > 0) {
            getHuntedItem().contains(oid);
            // Compares the stored ints directly, so a match needs only equal values, not equal
            // RealmIntObject instances.
            for (RealmIntObject oR : getHuntedItem()) {
                if (oR.getObInt() == oid) {
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    public String toString() {
        return "TrailRealmModel{" +
                "discovered=" + discovered +
                ", model=" + model +
                ", id=" + id +
                ", distance='" + distance + '\'' +
                ", name='" + name + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", lon=" + lon +
                ", lat=" + lat +
                ", mapZoom=" + mapZoom +
                ", active=" + active +
                ", description='" + description + '\'' +
                ", points=" + points +
                ", assignedDreams=" + assignedDreams +
                ", paths=" + paths +
                ", starting_point_type=" + starting_point_type +
                ", starting_point_lon=" + starting_point_lon +
                ", starting_point_lat=" + starting_point_lat +
                ", no_step_by_step_flag=" + no_step_by_step_flag +
                ", started_tour=" + started_tour +
                ", planToVisitId=" + planToVisitId +
                ", activePathId=" + activePathId +
                ", trail_type=" + trail_type +
                ", huntedItem=" + huntedItem +
                ", check=" + check +
                ", assignedDreamObjects=" + assignedDreamObjects +
                ", pathObjects=" + pathObjects +
                ", selectedLanguage=" + selectedLanguage +
                ", isTranslatedDesc=" + isTranslatedDesc +
                ", translatedDesc='" + translatedDesc + '\'' +
                ", map_drawings=" + map_drawings +
                ", map_drawings_id=" + map_drawings_id +
                ", pinsArray=" + pinsArray +
                ", pins_drawings_id=" + pins_drawings_id +
                ", groupsArray=" + groupsArray +
                ", groups_drawings_id=" + groups_drawings_id +
                ", mapsJsonArray=" + mapsJsonArray +
                ", pinsJsonArray=" + pinsJsonArray +
                ", groupsJsonArray=" + groupsJsonArray +
                '}';
    }
    @Override
    public String getPrimaryKeyName() {
        return "id";
    }



}
