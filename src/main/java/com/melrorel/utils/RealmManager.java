/*
 * Reads, counts and in one case deletes the app's locally stored content in the default Realm,
 * handing results back as detached copies. Most methods follow one pattern: open
 * Realm.getDefaultInstance(), build a query, turn the results into unmanaged objects with
 * copyFromRealm so they stay usable after the Realm is closed, and close the instance in a finally
 * block. Many lookups take a RealmList of RealmIntObject or RealmStrObject wrappers, unpack them
 * into an array for an in() query, and some re-sort the copies into the caller's id order through
 * indexOfId. Failures are swallowed: list methods mostly return an empty list, counters return 0
 * and single-object lookups return null. Some queries also read the shared Config.wsCompanion
 * value, and the nearby search reads Companions.getCompanion().
 */
package com.melrorel.utils;

import android.location.Location;
import android.util.Log;

import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.entities.BeaconTHEntity;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.CompanionItems;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.FavoriteTrailRealmModel;
import com.melrorel.entities.HomeEntity;
import com.melrorel.entities.HomeSaveConfigEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.MapGroup;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.TBAppEntity;
import com.melrorel.entities.TagEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.TicketEntity;
import com.melrorel.entities.WhatsNewPopupEntity;
import com.melrorel.entities.WorldCountryEntity;
import com.melrorel.entities.realm.ActivitiesRealmModel;
import com.melrorel.entities.realm.AppRegionRealmModel;
import com.melrorel.entities.realm.ArticleRealmModel;
import com.melrorel.entities.realm.BlogRealmModel;
import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.entities.realm.ContinentRealmModel;
import com.melrorel.entities.realm.CountryRealmModel;
import com.melrorel.entities.realm.DreamIconRealmModel;
import com.melrorel.entities.realm.DreamListForCountry;
import com.melrorel.entities.realm.DreamPackageRealmModel;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm.FaqItemRealmModel;
import com.melrorel.entities.realm.FaqRealmModel;
import com.melrorel.entities.realm.FoodAndDrinksLocationRealmObject;
import com.melrorel.entities.realm.HelpfulInfoRealmModel;
import com.melrorel.entities.realm.HotelsLocationRealmObject;
import com.melrorel.entities.realm.ItemsOrderRealmModel;
import com.melrorel.entities.realm.LocationIconRealmModel;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.entities.realm.PathRealmModel;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.entities.realm.PhotoRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm.RealmStrObject;
import com.melrorel.entities.realm.TipRealmModel;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.entities.realm.VideoRealmModel;
import com.melrorel.entities.realm.VuforiaTargetsRealmModel;
import com.melrorel.entities.realm_online.AudioByte;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.entities.realm_online.ImageByte;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Has only static methods and no fields, so no state is kept between calls; every Realm instance a
 * method opens is closed before that method returns.
 */
public class RealmManager {

    /**
     * Returns the settings row stored under id 1. When that row is missing or the query throws, it
     * returns a fresh HomeSaveConfigEntity built from the current time in milliseconds, so callers
     * never receive null.
     */
    public static HomeSaveConfigEntity getHomeConfig() {
        final Realm realm = Realm.getDefaultInstance();
        try {
            HomeSaveConfigEntity homeSaveConfigEntity = realm.where(HomeSaveConfigEntity.class).equalTo("id", 1).findFirst();

            if (homeSaveConfigEntity != null) {
                // The detached copy is needed because a managed object can no longer be read once
                // the Realm is closed in finally.
                return realm.copyFromRealm(homeSaveConfigEntity);
            } else {
                return new HomeSaveConfigEntity(System.currentTimeMillis());
            }
        } catch (Exception e) {
            return new HomeSaveConfigEntity(System.currentTimeMillis());
        } finally {
            // The isClosed check stops a second close on an instance that is already closed; the
            // same close step ends almost every method below.
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }


    /**
     * Returns a detached copy of the single popup row with id 1, or null when no such row exists
     * or the query fails, so callers have to handle null.
     */
    public static WhatsNewPopupEntity getWhatsNew() {
        final Realm realm = Realm.getDefaultInstance();
        try {

            WhatsNewPopupEntity whatsNewPopupEntity = realm.where(WhatsNewPopupEntity.class).equalTo("id", 1).findFirst();
            if (whatsNewPopupEntity != null) {
                return realm.copyFromRealm(whatsNewPopupEntity);
            } else {
                return null;
            }

        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Returns dreams linked to the given category id, optionally narrowed to one app region. A
     * category of 0 returns an empty list without opening the Realm. For example, category 5 with
     * country 0 gives every dream whose categories list holds 5, while country 12 also requires
     * the dream's appRegions list to hold 12.
     */
    public static ArrayList<DreamEntity> getDreamsForCategory(int category, int country) {
        if (category == 0) {
            return new ArrayList<>();
        }
        final Realm realm = Realm.getDefaultInstance();
        try {
            // The condition on categories.obInt matches a dream if any element of its categories
            // list has that value; the query object is kept so the region filter can be added to
            // it later.
            RealmQuery<DreamEntity> dreamQuery = realm.where(DreamEntity.class)
                    .equalTo("categories.obInt", category);


            // Loads every dream only to feed the log lines below; it plays no part in the returned
            // list.
            RealmResults<DreamEntity> dreamEntities0 = realm.where(DreamEntity.class)

                    .findAll();


            // Logs the size of the category-only match, taken before any region condition is
            // added.
            Log.e("query", dreamQuery.findAll().size() + "aa");

            // Debug output of the categories of every stored dream
            if (dreamEntities0 != null) {
                for (int i = 0; i < dreamEntities0.size(); i++) {

                    if (dreamEntities0.get(i).getDream_categories() != null) {
                        Log.e("arr", dreamEntities0.get(i).getDream_categories().toString());
                    }


                }
            }

            // Only positive country ids add the region condition; 0 or negative values leave the
            // search spanning all regions.
            if (country > 0) {
                dreamQuery.equalTo("appRegions.obInt", country);
            }

            // This run includes every condition appended above, so when country is positive the
            // result reflects both the category and the region filter.
            RealmResults<DreamEntity> dreamEntities = dreamQuery
                    .findAll();

            return (dreamEntities != null) ? new ArrayList<>(realm.copyFromRealm(dreamEntities)) : new ArrayList<>();


        } catch (Exception e) {
            // Any failure is logged and reported as an empty list, so callers cannot tell an error
            // from a category that simply has no dreams.
            Log.e("getDreamsForCategory", e.toString());
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Same search as the two-argument version with one extra condition: the dream's companion
     * string must contain the dummy argument as a substring. Because the test is a substring
     * match, an argument that is part of a longer stored companion string also matches.
     */
    public static ArrayList<DreamEntity> getDreamsForCategory(int category, int country, String dummy) {
        if (category == 0) {
            return new ArrayList<>();
        }
        final Realm realm = Realm.getDefaultInstance();
        try {
            // Category and companion conditions are chained here so both must hold; the region
            // filter is still appended further down.
            RealmQuery<DreamEntity> dreamQuery = realm.where(DreamEntity.class)

                    .equalTo("categories.obInt", category).contains("companion", dummy);


            // Loaded only for the debug logging; the returned list comes from dreamQuery.
            RealmResults<DreamEntity> dreamEntities0 = realm.where(DreamEntity.class)

                    .findAll();

            // Debug output of the categories of every stored dream
            if (dreamEntities0 != null) {
                for (int i = 0; i < dreamEntities0.size(); i++) {

                    if (dreamEntities0.get(i).getDream_categories() != null) {
                        Log.e("arr", dreamEntities0.get(i).getDream_categories().toString());
                    }


                }
            }

            // As in the overload above, the region filter applies only for positive country ids.
            if (country > 0) {
                dreamQuery.equalTo("appRegions.obInt", country);
            }

            RealmResults<DreamEntity> dreamEntities = dreamQuery
                    .findAll();

            return (dreamEntities != null) ? new ArrayList<>(realm.copyFromRealm(dreamEntities)) : new ArrayList<>();


        } catch (Exception e) {
            Log.e("getDreamsForCategory", e.toString());
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Counts dreams whose categories list contains the given category's id, without copying any
     * objects. A null category gives 0 before any Realm is opened, and query failures also give 0.
     */
    public static long countDreamsForCategory(CategoryRealmModel realmObject) {
        if (realmObject == null)
            return 0;
        final Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(DreamEntity.class)
                    .equalTo("categories.obInt", realmObject.getId())
                    .count();
        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Counts all stored dreams regardless of companion, category or status; errors read as 0.
     */
    public static long countDreams() {

        final Realm realm = Realm.getDefaultInstance();

        try {
            return realm.where(DreamEntity.class)

                    .count();
        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Builds the category list for the nearby screen from the dreams that are currently close to
     * the user. It first calls getDreamForWhatsNearby with no category filter, gathers every
     * category id those dreams carry, and then loads the matching categories that also belong to
     * Config.wsCompanion. If nothing is nearby the id array is empty, and the result is an empty
     * list either from the query or from the catch block.
     */
    public static ArrayList<CategoryRealmModel> getCategoriesForNearbyFromRealm(Location location) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            // The nested call opens and closes its own Realm instance, separate from the one held
            // here, and also reads Companions.getCompanion() for its distance cutoff.
            ArrayList<DreamEntity> firstDreams = getDreamForWhatsNearby(Config.wsCompanion, null, location);

            RealmList<RealmIntObject> realmIntObjectRealmList = new RealmList<>();

            // The set gathers the categories of all nearby dreams; whether repeated ids collapse
            // depends on how RealmIntObject defines equality, and a repeated id in the in() query
            // matches the same rows anyway.
            HashSet<RealmIntObject> hashSetReal = new HashSet<>();
            for (int i = 0; i < firstDreams.size(); i++) {
                if (firstDreams.get(i).getCategories() != null &&
                        firstDreams.get(i).getCategories().size() > 0) {
                    hashSetReal.addAll(firstDreams.get(i).getCategories());
                }
            }
            // The set is moved into an unmanaged RealmList only so the ids can be read by index in
            // the loop below.
            realmIntObjectRealmList.addAll(hashSetReal);

            Integer[] ids = new Integer[realmIntObjectRealmList.size()];
            for (int i = 0; i < realmIntObjectRealmList.size(); i++)
                ids[i] = realmIntObjectRealmList.get(i).getObInt();


            // A category must both be in the gathered id set and have a companion string
            // containing Config.wsCompanion.
            RealmResults<CategoryRealmModel> taskList =
                    realm.where(CategoryRealmModel.class).in("id", ids).and().contains("companion", Config.wsCompanion).findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }


    /**
     * Returns the position of the first element whose value equals id, or -1 if none does, by a
     * linear scan. The comparators below use it to restore the caller's id order; with n ids each
     * comparison costs two scans of up to n elements. A repeated id always reports its first
     * position.
     */
    private static int indexOfId(RealmList<RealmIntObject> list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getObInt() == id)
                return i;
        }
        return -1;
    }

    /**
     * Loads the categories named by the given id list and returns them in the same order as that
     * list. A null or empty list returns an empty list before the Realm is opened.
     */
    public static ArrayList<CategoryRealmModel> getCategoriesFromRealm(RealmList<RealmIntObject> categories) {
        if (categories == null || categories.size() == 0) {
            return new ArrayList<>();
        }
        final Realm realm = Realm.getDefaultInstance();
        try {

            Integer[] ids = new Integer[categories.size()];
            for (int i = 0; i < categories.size(); i++)
                ids[i] = categories.get(i).getObInt();


            RealmResults<CategoryRealmModel> taskList =
                    realm.where(CategoryRealmModel.class).in("id", ids).findAll();

            ArrayList<CategoryRealmModel> objects = (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();

            // Result order from the in() query is not tied to the order of the id array, so the
            // copies are re-sorted by each id's position in the list. For ids [7, 3, 9] the
            // positions are 0, 1 and 2, so category 7 comes first and 9 last whatever order the
            // query produced.
            Collections.sort(objects, new Comparator<CategoryRealmModel>() {
                @Override
                public int compare(CategoryRealmModel o1,
                                   CategoryRealmModel o2) {

                    return Integer.compare(indexOfId(categories, o1.getId()), indexOfId(categories, o2.getId()));
                }
            });
            return objects;
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns every category whose comapanion field contains the given argument as a substring, in
     * query order; a failing query yields an empty list.
     */
    public static ArrayList<CategoryRealmModel> getAllCategories(String comapanion) {

        final Realm realm = Realm.getDefaultInstance();
        try {


            RealmResults<CategoryRealmModel> taskList =
                    realm.where(CategoryRealmModel.class).contains("comapanion", comapanion)
                            .findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Returns detached copies of every stored location, with no filter and in query order; an
     * error gives an empty list.
     */
    public static ArrayList<LocationRealmModel> getAllLocation() {

        final Realm realm = Realm.getDefaultInstance();
        try {


            RealmResults<LocationRealmModel> taskList =
                    realm.where(LocationRealmModel.class)
                            .findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Returns categories for one level of the category tree, sorted by their order field
     * ascending. Parent 0 selects the top level by the current Config.wsCompanion appearing in
     * idMultiCompanion; any other value selects the rows whose parent field equals it. The child
     * branch applies no companion filter of its own.
     */
    public static ArrayList<CategoryRealmModel> getCategoriesFromRealmByParent(int parent) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            Log.e("companin", Config.wsCompanion);
            // Zero acts as the root marker here: top-level rows are found through their companion
            // string rather than through a parent value.
            if (parent == 0) {
                RealmResults<CategoryRealmModel> taskList =
                        realm.where(CategoryRealmModel.class)
                                .contains("idMultiCompanion", Config.wsCompanion).sort("order")
                                .findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();
            } else {
                RealmResults<CategoryRealmModel> taskList =
                        realm.where(CategoryRealmModel.class)
                                .equalTo("parent", parent).sort("order")
                                .findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();
            }

        } catch (Exception e) {
            Log.e("CFromRealmByParent", e.toString());
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns a copy of the category with this id; when it is missing or the query fails, a new
     * CategoryRealmModel built from that id is returned instead of null, so callers always get an
     * object.
     */
    public static CategoryRealmModel getCategoryItem(int id) {

        final Realm realm = Realm.getDefaultInstance();
        try {
            CategoryRealmModel category = realm.where(CategoryRealmModel.class).equalTo("id", id).findFirst();
            return (category != null) ? realm.copyFromRealm(category) : new CategoryRealmModel(id);
        } catch (Exception e) {
            return new CategoryRealmModel(id);
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves a list of companion codes into their CompanionDetailRealm rows through a string
     * in() query on the code field. The Realm is opened before the empty check, so a null or empty
     * list still opens and closes an instance before returning an empty list. Result order follows
     * the query, not the code list.
     */
    public static ArrayList<CompanionDetailRealm> getSubCompanionsFromRealm(RealmList<RealmStrObject> companionList) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (companionList == null || companionList.size() == 0) {
                return new ArrayList<>();
            }
            String[] companion = new String[companionList.size()];
            for (int i = 0; i < companionList.size(); i++)
                companion[i] = companionList.get(i).getObStr();


            RealmResults<CompanionDetailRealm> taskList =
                    realm.where(CompanionDetailRealm.class).in("code", companion).findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves country ids to detached CountryRealmModel copies in query order; a null or empty
     * list returns an empty list without touching the Realm.
     */
    public static ArrayList<CountryRealmModel> getCountryFromRealm(RealmList<RealmIntObject> countries) {
        if (countries == null || countries.size() == 0) {
            return new ArrayList<>();
        }
        final Realm realm = Realm.getDefaultInstance();
        try {

            Integer[] ids = new Integer[countries.size()];
            for (int i = 0; i < countries.size(); i++)
                ids[i] = countries.get(i).getObInt();


            RealmResults<CountryRealmModel> taskList =
                    realm.where(CountryRealmModel.class).in("id", ids).findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Looks up one country by id, and ids of zero or below return null straight away. A missing
     * row leaves findFirst null and the copy step then throws, so the catch block is what turns an
     * absent country into null.
     */
    public static CountryRealmModel getCountryFromRealm(int id) {
        if (id <= 0) {
            return null;
        }
        final Realm realm = Realm.getDefaultInstance();
        try {

            CountryRealmModel country = realm.where(CountryRealmModel.class)
                    .equalTo("id", id).findFirst();
            return realm.copyFromRealm(country);
        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Same shape as the single-country lookup: non-positive ids return null without opening the
     * Realm, and a missing continent reaches the caller as null through the catch block.
     */
    public static ContinentRealmModel getContinentFromRealm(int id) {
        if (id <= 0) {
            return null;
        }
        final Realm realm = Realm.getDefaultInstance();
        try {

            ContinentRealmModel continent = realm.where(ContinentRealmModel.class)
                    .equalTo("id", id).findFirst();
            return realm.copyFromRealm(continent);
        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }


    /**
     * Reads a WorldCountryEntity by id under the same rules as the country and continent lookups:
     * ids of zero or below, a missing row and any query failure all give null.
     */
    public static WorldCountryEntity getStateFromRealm(int id) {
        if (id <= 0) {
            return null;
        }
        final Realm realm = Realm.getDefaultInstance();
        try {

            WorldCountryEntity state = realm.where(WorldCountryEntity.class)
                    .equalTo("id", id).findFirst();
            return realm.copyFromRealm(state);
        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }


    /**
     * Resolves region ids into AppRegionRealmModel copies in query order. The Realm is opened
     * before the empty check, so even an empty request opens an instance, and the early return
     * still passes through finally, which closes it.
     */
    public static ArrayList<AppRegionRealmModel> getAppRegionsFromRealm(RealmList<RealmIntObject> regions) {

        final Realm realm = Realm.getDefaultInstance();
        try {
            if (regions == null || regions.size() == 0) {
                return new ArrayList<>();
            }
            Integer[] ids = new Integer[regions.size()];
            for (int i = 0; i < regions.size(); i++) {
                ids[i] = regions.get(i).getObInt();
            }


            RealmResults<AppRegionRealmModel> taskList =
                    realm.where(AppRegionRealmModel.class).in("id", ids).findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Counts how many of the given region ids exist as stored regions, without copying them.
     * Unlike the list version, a null or empty list returns 0 before a Realm is opened. Repeated
     * ids do not inflate the count: ids [4, 4, 8] with both regions stored give 2, since each row
     * is counted once.
     */
    public static long countAppRegionsFromRealm(RealmList<RealmIntObject> regions) {
        if (regions == null || regions.size() == 0) {
            return 0;
        }
        final Realm realm = Realm.getDefaultInstance();
        try {
            Integer[] ids = new Integer[regions.size()];
            for (int i = 0; i < regions.size(); i++) {
                ids[i] = regions.get(i).getObInt();
            }


            return realm.where(AppRegionRealmModel.class).in("id", ids).count();

        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Counts FAQ items whose faqCategory field equals the given category's id; a null category
     * returns 0 without opening the Realm.
     */
    public static long countFaqItemsForCategory(FaqRealmModel realmObject) {
        if (realmObject == null)
            return 0;
        final Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(FaqItemRealmModel.class)
                    .equalTo("faqCategory", realmObject.getId())
                    .count();
        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns the FAQ items filed under the given category's id, in query order. A null category
     * still opens the Realm first, and the early return passes through finally, which closes it.
     */
    public static ArrayList<FaqItemRealmModel> getFaqItemsByCategory(FaqRealmModel category) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (category == null)
                return new ArrayList<>();


            RealmResults<FaqItemRealmModel> taskList =
                    realm.where(FaqItemRealmModel.class).equalTo("faqCategory", category.getId()).findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }


    /**
     * Returns one FAQ item by id; a missing row makes the copy throw, which the catch turns into
     * null.
     */
    public static FaqItemRealmModel getFaqItem(int id) {

        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(
                    realm.where(FaqItemRealmModel.class).equalTo("id", id).findFirst());

        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Counts all FAQ categories; errors read as 0.
     */
    public static long countFaqCategories() {

        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.where(FaqRealmModel.class)

                    .count();
        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns every FAQ category, unfiltered and in query order, or an empty list on failure.
     */
    public static ArrayList<FaqRealmModel> getFaqCategories() {

        final Realm realm = Realm.getDefaultInstance();
        try {

            RealmResults<FaqRealmModel> taskList =
                    realm.where(FaqRealmModel.class).findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Looks up one FAQ category by id; a missing row reaches the caller as null through the catch
     * block.
     */
    public static FaqRealmModel getFaqCategory(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            return realm.copyFromRealm(realm.where(FaqRealmModel.class)
                    .equalTo("id", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Counts all helpful-info entries; errors read as 0.
     */
    public static long countHelpfulInfo() {

        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.where(HelpfulInfoRealmModel.class)
                    .count();
        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns every helpful-info entry in query order, or an empty list on error.
     */
    public static ArrayList<HelpfulInfoRealmModel> getHelpfulInfo() {
        final Realm realm = Realm.getDefaultInstance();
        try {

            RealmResults<HelpfulInfoRealmModel> taskList =
                    realm.where(HelpfulInfoRealmModel.class).findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns one helpful-info entry by id, or null when it is absent or the lookup fails.
     */
    public static HelpfulInfoRealmModel getHelpfullDetail(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            return realm.copyFromRealm(realm.where(HelpfulInfoRealmModel.class)
                    .equalTo("id", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Counts every stored news item, with no companion filter.
     */
    public static long countNewsItems() {
        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.where(NewsRealmModel.class).count();
        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns how many news items carry this id, for use as a presence test where any value above
     * 0 means present. An id of 0 returns 0 without opening the Realm.
     */
    public static long hasNewsItem(int id) {
        if (id == 0) {
            return 0;
        } else {
            final Realm realm = Realm.getDefaultInstance();
            try {

                return realm.where(NewsRealmModel.class).equalTo("id", id).count();
            } catch (Exception e) {
                return 0;
            } finally {
                if (realm != null && !realm.isClosed())
                    realm.close();
            }
        }
    }


    /**
     * Loads the dreams named by the id list and orders them by approved_date. The comparator
     * returns 1 when the first date is larger, so the sort is ascending: dates 300, 100 and 200
     * come back as 100, 200, 300, oldest first. A null or empty list returns an empty list after
     * opening and closing the Realm.
     */
    public static ArrayList<DreamEntity> getNewestDream(RealmList<RealmIntObject> dream_items) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (dream_items == null || dream_items.size() == 0) {
                return new ArrayList<>();
            }

            Integer[] ids = new Integer[dream_items.size()];
            for (int i = 0; i < dream_items.size(); i++) {
                ids[i] = dream_items.get(i).getObInt();
            }


            RealmResults<DreamEntity> taskList =
                    realm.where(DreamEntity.class).
                            in("id", ids)
                            .findAll();

            ArrayList<DreamEntity> dreams = (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();
            Collections.sort(dreams, new Comparator<DreamEntity>() {
                @Override
                public int compare(DreamEntity o1, DreamEntity o2) {
                    return (o1.getApproved_date() > o2.getApproved_date()) ? 1 : (o1.getApproved_date() < o2.getApproved_date()) ? -1 : 0;
                }
            });

            return dreams;


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Resolves location ids and returns the copies in the same order as the given list, using
     * indexOfId as the sort key. Null or empty input returns an empty list.
     */
    public static ArrayList<LocationRealmModel> getCompanionLocationItems(RealmList<RealmIntObject> locations) {
        final Realm realm = Realm.getDefaultInstance();

        try {
            if (locations == null || locations.size() == 0) {
                return new ArrayList<>();
            }

            Integer[] ids = new Integer[locations.size()];
            for (int i = 0; i < locations.size(); i++) {
                ids[i] = locations.get(i).getObInt();
            }


            RealmResults<LocationRealmModel> taskList =
                    realm.where(LocationRealmModel.class).in("id", ids).findAll();

            ArrayList<LocationRealmModel> objects = (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();

            // Sorting by list position lets the caller decide display order: ids [12, 4] return
            // location 12 before location 4.
            Collections.sort(objects, new Comparator<LocationRealmModel>() {
                @Override
                public int compare(LocationRealmModel o1, LocationRealmModel o2) {

                    return Integer.compare(indexOfId(locations, o1.getId()), indexOfId(locations, o2.getId()));
                }
            });
            return objects;

        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }


    /**
     * Resolves CompanionItems by id and keeps the caller's id order through indexOfId, the same
     * way the location variant does; null or empty input gives an empty list.
     */
    public static ArrayList<CompanionItems> getCompanionItems(RealmList<RealmIntObject> companions) {
        final Realm realm = Realm.getDefaultInstance();

        try {
            if (companions == null || companions.size() == 0) {
                return new ArrayList<>();
            }

            Integer[] ids = new Integer[companions.size()];
            for (int i = 0; i < companions.size(); i++) {
                ids[i] = companions.get(i).getObInt();
            }


            RealmResults<CompanionItems> taskList =
                    realm.where(CompanionItems.class).in("id", ids).findAll();

            ArrayList<CompanionItems> objects = (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();

            Collections.sort(objects, new Comparator<CompanionItems>() {
                @Override
                public int compare(CompanionItems o1, CompanionItems o2) {

                    return Integer.compare(indexOfId(companions, o1.getId()), indexOfId(companions, o2.getId()));
                }
            });
            return objects;

        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Unwraps the RealmIntObject list into plain integers and delegates to the List overload. A
     * null list becomes an empty list, which the overload answers with an empty result, so null is
     * never passed on.
     */
    public static ArrayList<MapDrawingsEntity> getMapDrawing(RealmList<RealmIntObject> ids) {
        List<Integer> arrays = new ArrayList<>();
        if (ids != null) {
            for (RealmIntObject realmIntObject : ids) {
                arrays.add(realmIntObject.getObInt());
            }
        }
        return getMapDrawing(arrays);
    }

    /**
     * Returns the map drawings for the given ids sorted by id ascending, not by their position in
     * the input. For ids [9, 2, 5] the drawings come back as 2, 5, 9. Errors are logged under
     * getMapDrawing and give an empty list.
     */
    public static ArrayList<MapDrawingsEntity> getMapDrawing(List<Integer> ids) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (ids == null || ids.size() == 0) {
                return new ArrayList<>();
            }
            Integer[] idarr = ids.toArray(new Integer[ids.size()]);


            RealmResults<MapDrawingsEntity> mapDrawings =
                    realm.where(MapDrawingsEntity.class).in("id", idarr).findAll();

            ArrayList<MapDrawingsEntity> maps = (mapDrawings != null) ? new ArrayList<>(realm.copyFromRealm(mapDrawings)) : new ArrayList<>();

            Collections.sort(maps, new Comparator<MapDrawingsEntity>() {
                @Override
                public int compare(MapDrawingsEntity o1, MapDrawingsEntity o2) {

                    return o1.getId() > o2.getId() ? 1 : -1;
                }
            });
            return maps;

        } catch (Exception e) {
            Log.e("getMapDrawing", e.toString());
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }


    }

    /**
     * Resolves PinsForDrawMap rows by id and returns them in the order of the given id list,
     * unlike getMapDrawing, which sorts by id. Errors are logged under getPinsForDrawMap and give
     * an empty list.
     */
    public static ArrayList<PinsForDrawMap> getPinsForDrawMap(RealmList<RealmIntObject> ids) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (ids == null || ids.size() == 0) {
                return new ArrayList<>();
            }

            Integer[] idArr = new Integer[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                idArr[i] = ids.get(i).getObInt();
            }


            RealmResults<PinsForDrawMap> pins =
                    realm.where(PinsForDrawMap.class).in("id", idArr).findAll();

            ArrayList<PinsForDrawMap> pinsForDrawMaps = (pins != null) ? new ArrayList<>(realm.copyFromRealm(pins)) : new ArrayList<>();

            Collections.sort(pinsForDrawMaps, new Comparator<PinsForDrawMap>() {
                @Override
                public int compare(PinsForDrawMap o1, PinsForDrawMap o2) {

                    return Integer.compare(indexOfId(ids, o1.getId()), indexOfId(ids, o2.getId()));
                }
            });
            return pinsForDrawMaps;

        } catch (Exception e) {
            Log.e("getPinsForDrawMap", e.toString());
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Returns one PinsForDrawMap by id, or null when it is missing or the lookup fails.
     */
    public static PinsForDrawMap getPinForDrawMap(int id) {
        final Realm realm = Realm.getDefaultInstance();

        try {


            return realm.copyFromRealm(realm.where(PinsForDrawMap.class)
                    .equalTo("id", id).findFirst());

        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Returns one MapGroup by id, or null when none matches or the query throws.
     */
    public static MapGroup getDrawingMapGroup(int id) {
        final Realm realm = Realm.getDefaultInstance();


        try {


            return realm.copyFromRealm(realm.where(MapGroup.class)
                    .equalTo("id", id).findFirst());

        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }


    /**
     * Resolves news ids to copies ordered like the given list: for ids [30, 10, 20] news item 30
     * comes first. Null or empty input gives an empty list.
     */
    public static ArrayList<NewsRealmModel> getNewsItems(RealmList<RealmIntObject> news_items) {
        final Realm realm = Realm.getDefaultInstance();

        try {
            if (news_items == null || news_items.size() == 0) {
                return new ArrayList<>();
            }

            Integer[] ids = new Integer[news_items.size()];
            for (int i = 0; i < news_items.size(); i++) {
                ids[i] = news_items.get(i).getObInt();
            }


            RealmResults<NewsRealmModel> taskList =
                    realm.where(NewsRealmModel.class).in("id", ids).findAll();

            ArrayList<NewsRealmModel> objects = (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();

            Collections.sort(objects, new Comparator<NewsRealmModel>() {
                @Override
                public int compare(NewsRealmModel o1, NewsRealmModel o2) {

                    return Integer.compare(indexOfId(news_items, o1.getId()), indexOfId(news_items, o2.getId()));
                }
            });
            return objects;

        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Returns news items whose companion string contains the current Config.wsCompanion value,
     * read from that shared setting at call time; errors give an empty list.
     */
    public static ArrayList<NewsRealmModel> getNewsItems(String companion) {
        final Realm realm = Realm.getDefaultInstance();
        try {


            RealmResults<NewsRealmModel> taskList =
                    realm.where(NewsRealmModel.class).contains("companion", Config.wsCompanion)
                            .findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();

        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }


    }

    /**
     * Single news lookup by id; null when it is not found or on error.
     */
    public static NewsRealmModel getNewsItem(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(NewsRealmModel.class)
                    .equalTo("id", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Resolves path ids to PathRealmModel copies in query order, with no re-sorting into the input
     * order.
     */
    public static ArrayList<PathRealmModel> getPaths(RealmList<RealmIntObject> paths) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (paths == null || paths.size() == 0) {
                return new ArrayList<>();
            }

            Integer[] ids = new Integer[paths.size()];
            for (int i = 0; i < paths.size(); i++) {
                ids[i] = paths.get(i).getObInt();
            }


            RealmResults<PathRealmModel> taskList =
                    realm.where(PathRealmModel.class).in("id", ids).findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns dreams whose companion string contains the argument and whose hotel_flag is set;
     * both conditions must hold. No matches and failures both give an empty list.
     */
    public static ArrayList<DreamEntity> getLodgingItem(String companion) {
        final Realm realm = Realm.getDefaultInstance();
        try {


            RealmResults<DreamEntity> taskList =
                    realm.where(DreamEntity.class).
                            contains("companion", companion)
                            .equalTo("hotel_flag", true)
                            .findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Collects the dreams listed for one country. It first copies the DreamListForCountry row
     * keyed by countryId, then fetches and copies each listed dream one query at a time, keeping
     * the order of that stored list. If the country row is absent, or any listed id has no stored
     * dream, a copy call throws and the catch returns an empty list rather than a partial one.
     */
    public static ArrayList<DreamEntity> getDreamForCountry(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            // Copying the list row first gives a detached id list that is walked while the Realm
            // stays open for the per-dream queries.
            DreamListForCountry dreams = realm.copyFromRealm(realm.where(DreamListForCountry.class).equalTo("countryId", id).findFirst());

            ArrayList<DreamEntity> dreamEntities = new ArrayList<>();

            for (int i = 0; i < dreams.getDreamsIdArr().size(); i++) {
                dreamEntities.add(realm.copyFromRealm(realm.where(DreamEntity.class).equalTo("id", dreams.getDreamsIdArr().get(i).getObInt()).findFirst()));
            }

            return dreamEntities;
        } catch (Exception e) {
            Log.e("getDreamForCountry", e.toString());
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Returns dreams whose companion string contains the argument and whose food_flag is set;
     * failures are logged and give an empty list.
     */
    public static ArrayList<DreamEntity> getFoodItems(String companion) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            RealmResults<DreamEntity> taskList =
                    realm.where(DreamEntity.class).
                            contains("companion", companion)
                            .equalTo("food_flag", true).findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


        } catch (Exception e) {
            Log.e("getFoodItems", e.toString());
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }


    }

    /**
     * Returns all dreams for a companion string, ordered by a sort keyword. The keyword is tested
     * by substring in a fixed order: containing order sorts by the order field ascending, else asc
     * sorts by partial_short_name ascending, else desc sorts by it descending, and any other
     * keyword returns an empty list. For example, order_desc still takes the first branch. A null
     * keyword throws and the catch returns an empty list.
     */
    public static ArrayList<DreamEntity> getDreamMostPopularItems(String companion, String sort) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (sort.contains("order")) {
                // findAll() runs first and sort() then orders those results; the copy keeps the
                // sorted order.
                RealmResults<DreamEntity> dreams2 = realm.where(DreamEntity.class).
                        contains("companion", companion)

                        .findAll().sort("order", Sort.ASCENDING);
                Log.e("dreamlistsize", "" + dreams2.size());

                return (dreams2 != null) ? new ArrayList<>(realm.copyFromRealm(dreams2)) : new ArrayList<>();
            } else if (sort.contains("asc")) {
                RealmResults<DreamEntity> dreams2 = realm.where(DreamEntity.class).
                        contains("companion", companion)

                        .findAll().sort("partial_short_name", Sort.ASCENDING);

                Log.e("dreamlistsize", "" + dreams2.size());
                return (dreams2 != null) ? new ArrayList<>(realm.copyFromRealm(dreams2)) : new ArrayList<>();
            } else if (sort.contains("desc")) {
                RealmResults<DreamEntity> dreams2 = realm.where(DreamEntity.class).
                        contains("companion", companion)


                        .findAll().sort("partial_short_name", Sort.DESCENDING);

                Log.e("dreamlistsize", "" + dreams2.size());
                return (dreams2 != null) ? new ArrayList<>(realm.copyFromRealm(dreams2)) : new ArrayList<>();
            } else {
                return new ArrayList<>();
            }


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            realm.close();
        }

    }


    /**
     * Finds dreams of a companion whose partial_short_name contains the search text, then orders
     * them by the order field ascending. Realm's contains is case sensitive by default, so
     * searching for paris does not match Paris.
     */
    public static ArrayList<DreamEntity> searchForDream(String check, String companion) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<DreamEntity> dreams2 = realm.where(DreamEntity.class).
                    contains("companion", companion)
                    .contains("partial_short_name", check)


                    .findAll().sort("order", Sort.ASCENDING);

            Log.e("dreamlistsize", "" + dreams2.size());
            return (dreams2 != null) ? new ArrayList<>(realm.copyFromRealm(dreams2)) : new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            realm.close();
        }
    }

    /**
     * Finds dreams close to a location for one companion string. Both branches keep dreams not
     * hidden on the main map or the nearby list, measure the distance from the location to each
     * dream's first stored coordinate, sort by that distance ascending and keep only those closer
     * than the companion's nearby_zoom_distance. A null categoryArray means no category filter, a
     * non-empty one restricts to dreams in any of those categories, and an empty one returns an
     * empty list.
     */
    public static ArrayList<DreamEntity> getDreamForWhatsNearby(String category, List<Integer> categoryArray, Location location) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            // The null branch returns only when it found at least one dream; with zero matches it
            // falls through to the final empty return.
            if (categoryArray == null) {


                // detailed_fields.hide_on_nearby is a link query, so each dream is matched on a
                // field of its linked detail object.
                RealmResults<DreamEntity> dreamEntitiesTask = realm.where(DreamEntity.class)

                        .contains("companion", category)
                        .and()
                        .equalTo("hide_on_main_maps", false)
                        .and()
                        .equalTo("detailed_fields.hide_on_nearby", false)
                        .findAll();


                ArrayList<DreamEntity> dreamEntities = (dreamEntitiesTask != null) ? new ArrayList<>(realm.copyFromRealm(dreamEntitiesTask)) : new ArrayList<>();
                if (dreamEntities.size() > 0) {

                    for (int i = 0; i < dreamEntities.size(); i++) {
                        // Dreams without coordinates keep whatever value their distance field
                        // already had, so their place in the sort and the cutoff depends on that
                        // value, not on the user's location.
                        if (dreamEntities.get(i).getLocations() != null
                                && dreamEntities.get(i).getLocations().size() > 0) {
                            Location destination = new Location("dream");
                            destination.setLatitude(dreamEntities.get(i).getLocations().get(0).getLat());
                            destination.setLongitude(dreamEntities.get(i).getLocations().get(0).getLon());
                            // Location.distanceTo gives meters, so nearby_zoom_distance is
                            // compared as a meter value: a dream 1500 m away with a cutoff of 2000
                            // is kept.
                            dreamEntities.get(i).setDistance_to_user_loc(destination.distanceTo(location));
                        }

                    }
                    // Ascending by distance: dreams at 300 m, 1200 m and 80 m come out as 80, 300,
                    // 1200.
                    Collections.sort(dreamEntities, (lhs, rhs) -> {
                        // -1 - less than, 1 - greater than, 0 - equal
                        return lhs.getDistance_to_user_loc() > rhs.getDistance_to_user_loc() ? 1 : (lhs.getDistance_to_user_loc() < rhs.getDistance_to_user_loc()) ? -1 : 0;
                    });

                    ArrayList<DreamEntity> dreamExceeds = new ArrayList<>();

                    // The cutoff comes from the current companion detail; if that call returns
                    // null, the loop throws and the whole call reports an empty list through the
                    // catch.
                    CompanionDetailRealm dd = Companions.getCompanion();
                    for (DreamEntity dream : dreamEntities) {
                        // The test is strictly less than, so a dream exactly at the cutoff
                        // distance is dropped.
                        if (dream.getDistance_to_user_loc() < dd.getNearby_zoom_distance()) {
                            dreamExceeds.add(dream);
                        }
                    }
                    return dreamExceeds;
                }

            }
            // Category ids are boxed into an array for the in() query on categories.obInt, so a
            // dream matches if any one of its categories is listed.
            if (categoryArray != null && categoryArray.size() > 0) {

                Integer[] ids = new Integer[categoryArray.size()];

                for (int i = 0; i < categoryArray.size(); i++)
                    ids[i] = categoryArray.get(i);

                RealmResults<DreamEntity> dreamEntitiesTask = realm.where(DreamEntity.class)

                        .contains("companion", category)
                        .and()
                        .equalTo("hide_on_main_maps", false)
                        .and()
                        .equalTo("detailed_fields.hide_on_nearby", false)

                        .and()
                        .in("categories.obInt", ids)


                        .findAll();


                ArrayList<DreamEntity> dreamEntities = (dreamEntitiesTask != null) ? new ArrayList<>(realm.copyFromRealm(dreamEntitiesTask)) : new ArrayList<>();
                if (dreamEntities.size() > 0) {

                    for (int i = 0; i < dreamEntities.size(); i++) {
                        if (dreamEntities.get(i).getLocations() != null
                                && dreamEntities.get(i).getLocations().size() > 0) {
                            Location destination = new Location("dream");
                            destination.setLatitude(dreamEntities.get(i).getLocations().get(0).getLat());
                            destination.setLongitude(dreamEntities.get(i).getLocations().get(0).getLon());
                            dreamEntities.get(i).setDistance_to_user_loc(destination.distanceTo(location));
                        }

                    }
                    Collections.sort(dreamEntities, (lhs, rhs) -> {
                        // -1 - less than, 1 - greater than, 0 - equal
                        return lhs.getDistance_to_user_loc() > rhs.getDistance_to_user_loc() ? 1 : (lhs.getDistance_to_user_loc() < rhs.getDistance_to_user_loc()) ? -1 : 0;
                    });

                    ArrayList<DreamEntity> dreamExceeds = new ArrayList<>();

                    // Same cutoff and strict comparison as in the uncategorized branch.
                    CompanionDetailRealm dd = Companions.getCompanion();
                    for (DreamEntity dream : dreamEntities) {
                        if (dream.getDistance_to_user_loc() < dd.getNearby_zoom_distance()) {
                            dreamExceeds.add(dream);
                        }
                    }
                    return dreamExceeds;
                }


            }

            // Reached for an empty categoryArray or when the query found no dreams.
            return new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            realm.close();
        }
    }

    /**
     * Unwraps the id wrappers and delegates to the List overload. Null or empty input is forwarded
     * as an empty list, which still opens and closes a Realm in the overload before it returns an
     * empty result.
     */
    public static ArrayList<DreamEntity> getDreamItems(RealmList<RealmIntObject> dream_items) {
        try {
            if (dream_items == null || dream_items.size() == 0) {
                return getDreamItems(new ArrayList<>());
            }
            List<Integer> bucket = new ArrayList<>();
            for (int i = 0; i < dream_items.size(); i++) {
                bucket.add(dream_items.get(i).getObInt());
            }

            return getDreamItems(bucket);
        } catch (Exception e) {
            return new ArrayList<>();
        }

    }

    /**
     * Resolves plain dream ids into copies in query order; input order is not restored here,
     * unlike the location or news lookups.
     */
    public static ArrayList<DreamEntity> getDreamItems(List<Integer> dream_items) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (dream_items == null || dream_items.size() == 0) {
                return new ArrayList<>();
            }

            Integer[] ids = new Integer[dream_items.size()];
            for (int i = 0; i < dream_items.size(); i++) {
                ids[i] = dream_items.get(i);
            }

            RealmResults<DreamEntity> dreamItems = realm.where(DreamEntity.class).
                    in("id", ids).findAll();

            Log.e("items", dreamItems.size() + "");


            return (dreamItems != null) ? new ArrayList<>(realm.copyFromRealm(dreamItems)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Returns all dreams whose companion string contains the current Config.wsCompanion, unsorted;
     * errors are logged under flyG and give an empty list.
     */
    public static ArrayList<DreamEntity> getDreamItems() {
        final Realm realm = Realm.getDefaultInstance();
        try {
            Log.e("getDreamItems", Config.wsCompanion);


            RealmResults<DreamEntity> dreamItems = realm.where(DreamEntity.class).
                    contains("companion", Config.wsCompanion)
                    .findAll();


            return (dreamItems != null) ? new ArrayList<>(realm.copyFromRealm(dreamItems)) : new ArrayList<>();


        } catch (Exception e) {
            Log.e("flyG", e.toString());
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Returns the current companion's dreams sorted by approved_date descending, so the most
     * recently approved comes first, the opposite direction from getNewestDream, which sorts
     * ascending.
     */
    public static ArrayList<DreamEntity> getNewestDreams() {
        final Realm realm = Realm.getDefaultInstance();
        try {
            Log.e("getDreamItems", Config.wsCompanion);


            RealmResults<DreamEntity> dreamItems = realm.where(DreamEntity.class).
                    contains("companion", Config.wsCompanion)
                    .sort("approved_date", Sort.DESCENDING)
                    .findAll();


            return (dreamItems != null) ? new ArrayList<>(realm.copyFromRealm(dreamItems)) : new ArrayList<>();


        } catch (Exception e) {
            Log.e("flyG", e.toString());
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Returns the number of all stored dreams as an int by sizing the full result set; countDreams
     * gives the same figure as a long through count().
     */
    public static int getDreamItemsCount() {
        final Realm realm = Realm.getDefaultInstance();
        try {


            RealmResults<DreamEntity> realmResults = realm.where(DreamEntity.class).findAll();
            return realmResults.size();


        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Returns dreams with a pendingStatus of 1 or more whose review flag is true; both conditions
     * must hold.
     */
    public static ArrayList<DreamEntity> getMyNotReviewedDreamsDreamItems() {
        final Realm realm = Realm.getDefaultInstance();
        try {


            RealmResults<DreamEntity> dreamItems = realm.where(DreamEntity.class).
                    greaterThanOrEqualTo("pendingStatus", 1)
                    .and()
                    .equalTo("review", true)
                    .findAll();


            return (dreamItems != null) ? new ArrayList<>(realm.copyFromRealm(dreamItems)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns dreams with any pendingStatus from 1 upward, which covers the status-1 set of
     * getCheckedOffDreamItems, the 2 to 4 range of getToDoDreamItems and any higher value.
     */
    public static ArrayList<DreamEntity> getAllMyDreamsDreamItems() {
        final Realm realm = Realm.getDefaultInstance();
        try {


            RealmResults<DreamEntity> dreamItems = realm.where(DreamEntity.class).
                    greaterThanOrEqualTo("pendingStatus", 1)
                    .findAll();


            return (dreamItems != null) ? new ArrayList<>(realm.copyFromRealm(dreamItems)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns only dreams whose pendingStatus is exactly 1.
     */
    public static ArrayList<DreamEntity> getCheckedOffDreamItems() {
        final Realm realm = Realm.getDefaultInstance();
        try {


            RealmResults<DreamEntity> dreamItems = realm.where(DreamEntity.class).
                    equalTo("pendingStatus", 1)
                    .findAll();


            return (dreamItems != null) ? new ArrayList<>(realm.copyFromRealm(dreamItems)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Counts the same status-1 dreams that getCheckedOffDreamItems returns, without copying them.
     */
    public static long countCheckedOffDreamItems() {
        final Realm realm = Realm.getDefaultInstance();
        try {


            return realm.where(DreamEntity.class).
                    equalTo("pendingStatus", 1)
                    .count();


        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Returns dreams whose pendingStatus lies between 2 and 4; Realm's between is inclusive, so
     * statuses 2, 3 and 4 match while 1 and 5 do not.
     */
    public static ArrayList<DreamEntity> getToDoDreamItems() {
        final Realm realm = Realm.getDefaultInstance();
        try {


            RealmResults<DreamEntity> dreamItems = realm.where(DreamEntity.class).
                    between("pendingStatus", 2, 4)
                    .findAll();


            return (dreamItems != null) ? new ArrayList<>(realm.copyFromRealm(dreamItems)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Counts the same 2 to 4 status range as getToDoDreamItems.
     */
    public static long countToDoDreamItems() {
        final Realm realm = Realm.getDefaultInstance();
        try {


            return realm.where(DreamEntity.class).
                    between("pendingStatus", 2, 4)
                    .count();


        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns one dream by id; a missing id reaches the caller as null through the catch block.
     */
    public static DreamEntity getDreamItem(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(DreamEntity.class)
                    .equalTo("id", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }


    /**
     * Returns one ThingsToDo row by id, or null when it is missing or on failure.
     */
    public static ThingsToDo getT2dItem(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(ThingsToDo.class)
                    .equalTo("id", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Returns one map drawing by id, or null when it is missing or on failure.
     */
    public static MapDrawingsEntity getMapItem(int id) {
        final Realm realm = Realm.getDefaultInstance();

        try {
            return realm.copyFromRealm(realm.where(MapDrawingsEntity.class).equalTo("id", id).findFirst());
        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns the pins whose linked position has the given map_id. Unlike most list lookups here,
     * a failure returns null instead of an empty list, so callers must check for null.
     */
    public static ArrayList<PinsForDrawMap> getPinForMap(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            // position.map_id is a link query through each pin's position object.
            RealmResults<PinsForDrawMap> pinsForDrawMap = realm.where(PinsForDrawMap.class).equalTo("position.map_id", id).findAll();
            Log.e("getPinForMap", pinsForDrawMap.size() + "");
            return (pinsForDrawMap != null) ? new ArrayList<>(realm.copyFromRealm(pinsForDrawMap)) : new ArrayList<>();


        } catch (Exception e) {
            Log.e("getPinForMap", e.toString());
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }


    /**
     * Returns the HomeEntity whose code equals the argument exactly, or null if none matches or
     * the lookup fails.
     */
    public static HomeEntity getHomeDetail(String code) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(HomeEntity.class)
                    .equalTo("code", code).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Counts HomeEntity rows with this code as a presence test. A null or empty code returns 0
     * before any Realm is opened.
     */
    public static long hasHomeItem(String code) {
        if (code == null || code.length() == 0) {
            return 0;
        } else {
            final Realm realm = Realm.getDefaultInstance();
            try {

                return realm.where(HomeEntity.class).equalTo("code", code).count();
            } catch (Exception e) {
                return 0;
            } finally {
                if (realm != null && !realm.isClosed())
                    realm.close();
            }
        }
    }


    /**
     * Returns the companion detail with an exactly matching code; a missing row or error prints
     * the stack trace and returns null.
     */
    public static CompanionDetailRealm getCompanionDetail(String code) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            return realm.copyFromRealm(realm.where(CompanionDetailRealm.class).equalTo("code", code).findFirst());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }


    /**
     * Deletes the first companion detail with the given code inside a write transaction and
     * reports the outcome as a boolean. If no row matches, findFirst gives null, the delete throws
     * inside the transaction, executeTransaction cancels it and rethrows, and the method returns
     * false. True is returned only when the transaction completed.
     */
    public static boolean removeCompanionDetail(String code) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            // executeTransaction begins and commits the write itself; the delete has to run inside
            // it because Realm rejects writes outside a transaction.
            realm.executeTransaction(realm1 ->
                    realm.where(CompanionDetailRealm.class).equalTo("code", code).findFirst().deleteFromRealm()
            );
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
        return true;
    }

    /**
     * Returns every stored companion detail in query order. A failure returns null rather than an
     * empty list, so callers have to check for null.
     */
    public static ArrayList<CompanionDetailRealm> getCompanionArray() {
        final Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<CompanionDetailRealm> companionDetailRealms = realm.where(CompanionDetailRealm.class).findAll();

            return (companionDetailRealms != null) ? new ArrayList<>(realm.copyFromRealm(companionDetailRealms)) : new ArrayList<>();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns the branding row whose companion field equals the argument exactly, or null when
     * there is none or the query fails.
     */
    public static BrandingCompanion getBrandDetail(String companion) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            return realm.copyFromRealm(realm.where(BrandingCompanion.class).equalTo("companion", companion).findFirst());
        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Counts companion details with this code as a presence test. The Realm is opened before the
     * null or empty check, so that early 0 still closes the instance in finally.
     */
    public static long hasCompanionItem(String code) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (code == null || code.length() == 0) {
                return 0;
            }
            return realm.where(CompanionDetailRealm.class).equalTo("code", code).count();
        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Counts dreams with this id as a presence test; id 0 returns 0 without a query, though the
     * Realm is already open and is closed in finally.
     */
    public static long hasDreamItem(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            if (id == 0) {
                return 0;
            } else {

                return realm.where(DreamEntity.class).equalTo("id", id).count();
            }
        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves trail ids to copies in query order; null or empty input returns an empty list.
     */
    public static ArrayList<TrailRealmModel> getTrailItems(RealmList<RealmIntObject> trail_items) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (trail_items == null || trail_items.size() == 0) {
                return new ArrayList<>();
            } else {
                Integer[] ids = new Integer[trail_items.size()];
                for (int i = 0; i < trail_items.size(); i++)
                    ids[i] = trail_items.get(i).getObInt();


                RealmResults<TrailRealmModel> taskList =
                        realm.where(TrailRealmModel.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();

            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns every stored trail, unfiltered and in query order.
     */
    public static ArrayList<TrailRealmModel> getTrailItems() {
        final Realm realm = Realm.getDefaultInstance();
        try {

            RealmResults<TrailRealmModel> taskList =
                    realm.where(TrailRealmModel.class).findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();

        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Counts all stored trails; errors read as 0.
     */
    public static long countTrailItems() {
        final Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(TrailRealmModel.class)
                    .count();
        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }


    /**
     * Returns one trail by id, or null when it is missing or on failure.
     */
    public static TrailRealmModel getTrailItem(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(TrailRealmModel.class).equalTo("id", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves location ids in query order without restoring input order, unlike
     * getCompanionLocationItems; errors are logged and give an empty list.
     */
    public static ArrayList<LocationRealmModel> getLocationItems(RealmList<RealmIntObject> loc_items) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (loc_items == null || loc_items.size() == 0) {
                return new ArrayList<>();
            } else {
                Integer[] ids = new Integer[loc_items.size()];
                for (int i = 0; i < loc_items.size(); i++)
                    ids[i] = loc_items.get(i).getObInt();

                RealmResults<LocationRealmModel> taskList =
                        realm.where(LocationRealmModel.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();
            }
        } catch (Exception e) {
            Log.e("getLocationItems", e.toString());
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns one location by id; null when absent or on failure.
     */
    public static LocationRealmModel getLocationItem(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(LocationRealmModel.class).equalTo("id", id).findFirst());

        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }


    /**
     * Returns one VuforiaTargetsRealmModel by id, or null when absent or on failure.
     */
    public static VuforiaTargetsRealmModel getVuforiaTargetsRealmModel(int id) {

        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(VuforiaTargetsRealmModel.class).equalTo("id", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves dream icon ids and sorts them by their own order field ascending inside the query,
     * so the input list order plays no part: icons with order 3, 1 and 2 come back as 1, 2, 3.
     */
    public static ArrayList<DreamIconRealmModel> getDreamIconItems(RealmList<RealmIntObject> dream_icons) {

        final Realm realm = Realm.getDefaultInstance();
        try {
            if (dream_icons == null || dream_icons.size() == 0) {
                return new ArrayList<>();
            } else {
                Integer[] ids = new Integer[dream_icons.size()];
                for (int i = 0; i < dream_icons.size(); i++)
                    ids[i] = dream_icons.get(i).getObInt();

                RealmResults<DreamIconRealmModel> taskList =
                        realm.where(DreamIconRealmModel.class).in("id", ids).sort("order",Sort.ASCENDING).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves location icon ids in query order, with no sort, unlike the dream icon lookup above.
     */
    public static ArrayList<LocationIconRealmModel> getLocationIconItems(RealmList<RealmIntObject> loc_icons) {

        final Realm realm = Realm.getDefaultInstance();
        try {
            if (loc_icons == null || loc_icons.size() == 0) {
                return new ArrayList<>();
            } else {
                Integer[] ids = new Integer[loc_icons.size()];
                for (int i = 0; i < loc_icons.size(); i++)
                    ids[i] = loc_icons.get(i).getObInt();

                RealmResults<LocationIconRealmModel> taskList =
                        realm.where(LocationIconRealmModel.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }


    /**
     * Resolves tag ids to TagEntity copies in query order; null or empty input gives an empty
     * list.
     */
    public static ArrayList<TagEntity> getTagEntity(RealmList<RealmIntObject> tags) {

        final Realm realm = Realm.getDefaultInstance();
        try {
            if (tags == null || tags.size() == 0) {
                return new ArrayList<>();
            } else {
                Integer[] ids = new Integer[tags.size()];
                for (int i = 0; i < tags.size(); i++)
                    ids[i] = tags.get(i).getObInt();

                RealmResults<TagEntity> taskList =
                        realm.where(TagEntity.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves media ids to PhotoOrVideoRealmModel copies in query order; null or empty input
     * gives an empty list.
     */
    public static ArrayList<PhotoOrVideoRealmModel> getPhotoOrVideoItems(RealmList<RealmIntObject> photoOrVideos) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (photoOrVideos == null || photoOrVideos.size() == 0) {
                return new ArrayList<>();
            } else {

                Integer[] ids = new Integer[photoOrVideos.size()];
                for (int i = 0; i < photoOrVideos.size(); i++)
                    ids[i] = photoOrVideos.get(i).getObInt();

                RealmResults<PhotoOrVideoRealmModel> taskList =
                        realm.where(PhotoOrVideoRealmModel.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();

            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns one PhotoOrVideoRealmModel by id, or null when absent or on failure.
     */
    public static PhotoOrVideoRealmModel getPhotoOrVideoItem(int id) {

        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(PhotoOrVideoRealmModel.class).equalTo("id", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves tip ids to copies in query order; a failure is silent and gives an empty list.
     */
    public static ArrayList<TipRealmModel> getTipItems(RealmList<RealmIntObject> tips) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (tips == null || tips.size() == 0) {
                return new ArrayList<>();
            } else {

                Integer[] ids = new Integer[tips.size()];
                for (int i = 0; i < tips.size(); i++)
                    ids[i] = tips.get(i).getObInt();
                RealmResults<TipRealmModel> taskList =
                        realm.where(TipRealmModel.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }


    /**
     * Resolves facility ids in query order, returning an empty list for null or empty input or on
     * error.
     */
    public static ArrayList<FacilityRealmModel> getFacilityItems(RealmList<RealmIntObject> facilities) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (facilities == null || facilities.size() == 0) {
                return new ArrayList<>();
            } else {

                Integer[] ids = new Integer[facilities.size()];
                for (int i = 0; i < facilities.size(); i++)
                    ids[i] = facilities.get(i).getObInt();
                RealmResults<FacilityRealmModel> taskList =
                        realm.where(FacilityRealmModel.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Single facility lookup by id; null when not found.
     */
    public static FacilityRealmModel getFacilityItem(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(FacilityRealmModel.class).equalTo("id", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }


    /**
     * Resolves article ids to copies in query order; null or empty input gives an empty list.
     */
    public static ArrayList<ArticleRealmModel> getArticleItems(RealmList<RealmIntObject> articles) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (articles == null || articles.size() == 0) {
                return new ArrayList<>();
            } else {

                Integer[] ids = new Integer[articles.size()];
                for (int i = 0; i < articles.size(); i++)
                    ids[i] = articles.get(i).getObInt();
                RealmResults<ArticleRealmModel> taskList =
                        realm.where(ArticleRealmModel.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns every stored article, unfiltered and in query order.
     */
    public static ArrayList<ArticleRealmModel> getArticleItems() {
        final Realm realm = Realm.getDefaultInstance();
        try {

            RealmResults<ArticleRealmModel> taskList =
                    realm.where(ArticleRealmModel.class).findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Counts all stored articles; errors read as 0.
     */
    public static long countArticleItems() {
        final Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(ArticleRealmModel.class)
                    .count();
        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }


    /**
     * Single article lookup by id; null when missing or on failure.
     */
    public static ArticleRealmModel getArticleItem(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(ArticleRealmModel.class).equalTo("id", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves activity ids to ActivitiesRealmModel copies in query order.
     */
    public static ArrayList<ActivitiesRealmModel> getActivityItems(RealmList<RealmIntObject> activities) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (activities == null || activities.size() == 0) {
                return new ArrayList<>();
            } else {

                Integer[] ids = new Integer[activities.size()];
                for (int i = 0; i < activities.size(); i++)
                    ids[i] = activities.get(i).getObInt();
                RealmResults<ActivitiesRealmModel> taskList =
                        realm.where(ActivitiesRealmModel.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Single activity lookup by id; null when missing.
     */
    public static ActivitiesRealmModel getActivityItem(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(ActivitiesRealmModel.class).equalTo("id", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves food and drink location ids to copies in query order; empty input or errors give an
     * empty list.
     */
    public static ArrayList<FoodAndDrinksLocationRealmObject> getFoodAndDrinkLocationItems(RealmList<RealmIntObject> foodAndDrinks) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (foodAndDrinks == null || foodAndDrinks.size() == 0) {
                return new ArrayList<>();
            } else {

                Integer[] ids = new Integer[foodAndDrinks.size()];
                for (int i = 0; i < foodAndDrinks.size(); i++)
                    ids[i] = foodAndDrinks.get(i).getObInt();
                RealmResults<FoodAndDrinksLocationRealmObject> taskList =
                        realm.where(FoodAndDrinksLocationRealmObject.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves hotel location ids to HotelsLocationRealmObject copies in query order.
     */
    public static ArrayList<HotelsLocationRealmObject> getHotelLocationRealmItem(RealmList<RealmIntObject> hotelLocRealmArray) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (hotelLocRealmArray == null || hotelLocRealmArray.size() == 0) {
                return new ArrayList<>();
            } else {

                Integer[] ids = new Integer[hotelLocRealmArray.size()];
                for (int i = 0; i < hotelLocRealmArray.size(); i++)
                    ids[i] = hotelLocRealmArray.get(i).getObInt();
                RealmResults<HotelsLocationRealmObject> taskList =
                        realm.where(HotelsLocationRealmObject.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves CoordinateExtraRealmModel rows by id in query order; empty input or errors give an
     * empty list.
     */
    public static ArrayList<CoordinateExtraRealmModel> getCoordinateExtraItems(RealmList<RealmIntObject> cordExtraArray) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (cordExtraArray == null || cordExtraArray.size() == 0) {
                return new ArrayList<>();
            } else {

                Integer[] ids = new Integer[cordExtraArray.size()];
                for (int i = 0; i < cordExtraArray.size(); i++)
                    ids[i] = cordExtraArray.get(i).getObInt();
                RealmResults<CoordinateExtraRealmModel> taskList =
                        realm.where(CoordinateExtraRealmModel.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Maps each search string to at most one pin: the first PinRealmModel whose searchableItem
     * contains that string. Results follow the order of the input strings. Because matching is by
     * substring, one pin can be picked for several strings and appear more than once, while a
     * string that matches several pins yields only the first.
     */
    public static ArrayList<PinRealmModel> getPinReadyForMap(RealmList<RealmStrObject> pinForMap) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (pinForMap == null || pinForMap.size() == 0) {
                return new ArrayList<>();
            } else {

                String[] ids = new String[pinForMap.size()];
                for (int i = 0; i < pinForMap.size(); i++)
                    ids[i] = pinForMap.get(i).getObStr();

                // Look up pins one by one so that a failing lookup doesn't drop the rest
                ArrayList<PinRealmModel> pins = new ArrayList<>();
                for (int i = 0; i < ids.length; i++) {
                    try {
                        // A string with no matching pin leaves findFirst null and the copy throws;
                        // the inner catch logs it under getpinIn and the loop moves on to the next
                        // string.
                        PinRealmModel pinRealmModel = realm.copyFromRealm(realm.where(PinRealmModel.class).contains("searchableItem", ids[i]).findFirst());
                        if (pinRealmModel != null)
                            pins.add(pinRealmModel);
                    } catch (Exception ex) {
                        Log.e("getpinIn", ex.toString());
                    }
                }

                return pins;
            }
        } catch (Exception e) {
            // Only failures outside the per-pin loop reach this outer catch.
            Log.e("getpinOut", e.toString());
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves Vuforia target ids to copies in query order; empty input or errors give an empty
     * list.
     */
    public static ArrayList<VuforiaTargetsRealmModel> getVuforiaTargets(RealmList<RealmIntObject> ids) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (ids == null || ids.size() == 0) {
                return new ArrayList<>();
            } else {
                Integer[] vuforiaIds = new Integer[ids.size()];
                for (int i = 0; i < ids.size(); i++)
                    vuforiaIds[i] = ids.get(i).getObInt();

                RealmResults<VuforiaTargetsRealmModel> vuforiaTargets =
                        realm.where(VuforiaTargetsRealmModel.class).in("id", vuforiaIds).findAll();

                return (vuforiaTargets != null) ? new ArrayList<>(realm.copyFromRealm(vuforiaTargets)) : new ArrayList<>();
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves photo ids to PhotoRealmModel copies in query order.
     */
    public static ArrayList<PhotoRealmModel> getPhotoItems(RealmList<RealmIntObject> photos) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (photos == null || photos.size() == 0) {
                return new ArrayList<>();
            } else {
                Integer[] ids = new Integer[photos.size()];
                for (int i = 0; i < photos.size(); i++)
                    ids[i] = photos.get(i).getObInt();

                RealmResults<PhotoRealmModel> taskList =
                        realm.where(PhotoRealmModel.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Single photo lookup by id; null when absent.
     */
    public static PhotoRealmModel getPhotoItem(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(PhotoRealmModel.class).equalTo("id", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }


    /**
     * Resolves pins by their numeric id in query order, rather than by the searchableItem text
     * used by getPinReadyForMap.
     */
    public static ArrayList<PinRealmModel> getPinItems(RealmList<RealmIntObject> pins) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (pins == null || pins.size() == 0) {
                return new ArrayList<>();
            } else {

                Integer[] ids = new Integer[pins.size()];
                for (int i = 0; i < pins.size(); i++)
                    ids[i] = pins.get(i).getObInt();


                RealmResults<PinRealmModel> taskList =
                        realm.where(PinRealmModel.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Single pin lookup by id; any failure, a missing pin included, is logged with its message
     * before null is returned.
     */
    public static PinRealmModel getPinItem(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(PinRealmModel.class).equalTo("id", id).findFirst());


        } catch (Exception e) {
            Log.e("RealmManager", "getPinItem: " + e.getMessage());
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves events by their string id field, which is a different field from the integer
     * eventId used by getEventItemsByEventId, getEventItem(int) and hasEventItem.
     */
    public static ArrayList<EventRealmModel> getEventItems(RealmList<RealmStrObject> strings) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (strings == null || strings.size() == 0) {
                return new ArrayList<>();
            }
            String[] stringsArray = new String[strings.size()];
            for (int i = 0; i < strings.size(); i++)
                stringsArray[i] = strings.get(i).getObStr();
            RealmResults<EventRealmModel> taskList =
                    realm.where(EventRealmModel.class).in("id", stringsArray).findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Returns every stored event, unfiltered and in query order.
     */
    public static ArrayList<EventRealmModel> getEventItems() {
        final Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<EventRealmModel> taskList =
                    realm.where(EventRealmModel.class).findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Returns events that lie fully inside the window, with both bounds inclusive: start_date at
     * or after startDate and end_date at or before endDate. With a window of 100 to 200, an event
     * from 120 to 180 is kept, while events from 90 to 150 or from 150 to 210 are left out.
     */
    public static ArrayList<EventRealmModel> getEventItemsByTime(long startDate, long endDate) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<EventRealmModel> taskList =
                    realm.where(EventRealmModel.class)
                            .greaterThanOrEqualTo("start_date", startDate)
                            .lessThanOrEqualTo("end_date", endDate).findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Counts the same fully contained events as getEventItemsByTime, with the same inclusive
     * bounds.
     */
    public static long countEventItemsByTime(long startDate, long endDate) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(EventRealmModel.class)
                    .greaterThanOrEqualTo("start_date", startDate)
                    .lessThanOrEqualTo("end_date", endDate)
                    .count();
        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Counts all stored events regardless of their dates.
     */
    public static long countEvents() {
        final Realm realm = Realm.getDefaultInstance();
        try {


            return realm.where(EventRealmModel.class)

                    .count();
        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves events by their integer eventId field; what counts as a duplicate for the
     * LinkedHashSet below depends on EventRealmModel's own equals and hashCode.
     */
    public static ArrayList<EventRealmModel> getEventItemsByEventId(RealmList<RealmIntObject> realmIntObjects) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (realmIntObjects == null || realmIntObjects.size() == 0) {
                return new ArrayList<>();
            }
            Integer[] ints = new Integer[realmIntObjects.size()];
            for (int i = 0; i < realmIntObjects.size(); i++)
                ints[i] = realmIntObjects.get(i).getObInt();
            RealmResults<EventRealmModel> taskList =
                    realm.where(EventRealmModel.class).in("eventId", ints).findAll();

            // Duplicates are dropped while keeping the query order
            return (taskList != null) ? new ArrayList<>(new LinkedHashSet<>(realm.copyFromRealm(taskList))) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }


    /**
     * Returns the event whose integer eventId matches; null when absent.
     */
    public static EventRealmModel getEventItem(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {


            return realm.copyFromRealm(realm.where(EventRealmModel.class).equalTo("eventId", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns the event whose string id field matches; the two getEventItem overloads search
     * different fields.
     */
    public static EventRealmModel getEventItem(String id) {
        final Realm realm = Realm.getDefaultInstance();
        try {


            return realm.copyFromRealm(realm.where(EventRealmModel.class).equalTo("id", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Counts events with this eventId as a presence test; id 0 returns 0 without a query, after
     * the Realm has already been opened.
     */
    public static long hasEventItem(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            if (id == 0) {
                return 0;
            } else {

                return realm.where(EventRealmModel.class).equalTo("eventId", id).count();
            }
        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }


    /**
     * Resolves blog ids to BlogRealmModel copies in query order.
     */
    public static ArrayList<BlogRealmModel> getBlogItems(RealmList<RealmIntObject> realmIntObjects) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (realmIntObjects == null || realmIntObjects.size() == 0) {
                return new ArrayList<>();
            } else {

                Integer[] ids = new Integer[realmIntObjects.size()];
                for (int i = 0; i < realmIntObjects.size(); i++)
                    ids[i] = realmIntObjects.get(i).getObInt();


                RealmResults<BlogRealmModel> taskList =
                        realm.where(BlogRealmModel.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Single blog lookup by id; null when absent.
     */
    public static BlogRealmModel getBlogItem(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {


            return realm.copyFromRealm(realm.where(BlogRealmModel.class).equalTo("id", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves video ids and returns the copies in the order of the given list, using indexOfId as
     * the news and location lookups do.
     */
    public static ArrayList<VideoRealmModel> getVideoItems(RealmList<RealmIntObject> realmIntObjects) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (realmIntObjects == null || realmIntObjects.size() == 0) {
                return new ArrayList<>();
            } else {
                Integer[] ids = new Integer[realmIntObjects.size()];
                for (int i = 0; i < realmIntObjects.size(); i++)
                    ids[i] = realmIntObjects.get(i).getObInt();


                RealmResults<VideoRealmModel> taskList =
                        realm.where(VideoRealmModel.class).in("id", ids).findAll();

                ArrayList<VideoRealmModel> objects = (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();

                Collections.sort(objects, new Comparator<VideoRealmModel>() {
                    @Override
                    public int compare(VideoRealmModel o1, VideoRealmModel o2) {

                        return Integer.compare(indexOfId(realmIntObjects, o1.getId()), indexOfId(realmIntObjects, o2.getId()));
                    }
                });
                return objects;
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Returns every stored video, in query order.
     */
    public static ArrayList<VideoRealmModel> getVideoItems() {
        final Realm realm = Realm.getDefaultInstance();
        try {


            RealmResults<VideoRealmModel> taskList =
                    realm.where(VideoRealmModel.class).findAll();

            return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Single video lookup by id; null when not found.
     */
    public static VideoRealmModel getVideoItem(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {


            return realm.copyFromRealm(realm.where(VideoRealmModel.class).equalTo("id", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Counts all stored videos; errors read as 0.
     */
    public static long countVideoItems() {
        final Realm realm = Realm.getDefaultInstance();
        try {


            return realm.where(VideoRealmModel.class)

                    .count();
        } catch (Exception e) {
            return 0;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }


    /**
     * Resolves TBAppEntity rows by id in query order; null or empty input gives an empty list.
     */
    public static ArrayList<TBAppEntity> getNeearbyApps(RealmList<RealmIntObject> nearby_apps) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (nearby_apps == null || nearby_apps.size() == 0) {
                return new ArrayList<>();
            } else {
                Integer[] ids = new Integer[nearby_apps.size()];
                for (int i = 0; i < nearby_apps.size(); i++)
                    ids[i] = nearby_apps.get(i).getObInt();

                RealmResults<TBAppEntity> taskList =
                        realm.where(TBAppEntity.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();

            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }

    }

    /**
     * Resolves dream package ids to copies in query order.
     */
    public static ArrayList<DreamPackageRealmModel> getDreamPackageItems(RealmList<RealmIntObject> dreamPackArray) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (dreamPackArray == null || dreamPackArray.size() == 0) {
                return new ArrayList<>();
            } else {
                Integer[] ids = new Integer[dreamPackArray.size()];
                for (int i = 0; i < dreamPackArray.size(); i++)
                    ids[i] = dreamPackArray.get(i).getObInt();

                RealmResults<DreamPackageRealmModel> taskList =
                        realm.where(DreamPackageRealmModel.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();

            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Single dream package lookup by id; null when missing.
     */
    public static DreamPackageRealmModel getDreamPackageItem(int id) {
        final Realm realm = Realm.getDefaultInstance();
        try {


            return realm.copyFromRealm(realm.where(DreamPackageRealmModel.class).equalTo("id", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Resolves ticket ids to TicketEntity copies in query order.
     */
    public static ArrayList<TicketEntity> getTicketsItems(RealmList<RealmIntObject> tickets) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (tickets == null || tickets.size() == 0) {
                return new ArrayList<>();
            } else {
                Integer[] ids = new Integer[tickets.size()];
                for (int i = 0; i < tickets.size(); i++)
                    ids[i] = tickets.get(i).getObInt();

                RealmResults<TicketEntity> taskList =
                        realm.where(TicketEntity.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();

            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Single ticket lookup by id; null when missing.
     */
    public static TicketEntity getTicketsItem(int id) {

        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(TicketEntity.class).equalTo("id", id).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns a copy of whichever ItemsOrderRealmModel row findFirst yields, with no filter; an
     * empty table leads to null through the catch.
     */
    public static ItemsOrderRealmModel getItemOrderObject() {
        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(ItemsOrderRealmModel.class).findFirst());

        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns the ImageByte row whose url equals the argument exactly, or null when nothing is
     * stored under it.
     */
    public static ImageByte getImageByteFromRealm(String url) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(ImageByte.class).equalTo("url", url).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }
    /**
     * Returns the AudioByte row whose url equals the argument exactly, or null when there is none.
     */
    public static AudioByte getAudioByteFromRealm(String url) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(AudioByte.class).equalTo("url", url).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }
    /**
     * Looks up a favorite trail row by its trailId field rather than by its own id; null when no
     * row has that trailId or the query fails.
     */
    public static FavoriteTrailRealmModel getFavoriteTrailRealmModel(int trailId) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            return realm.copyFromRealm(realm.where(FavoriteTrailRealmModel.class).equalTo("trailId", trailId).findFirst());


        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }

    /**
     * Returns every stored favorite trail row; an empty list when none exist or on error.
     */
    public static ArrayList<FavoriteTrailRealmModel> getFavoritesTrailRealmList() {
        final Realm realm = Realm.getDefaultInstance();
        try {

            RealmResults<FavoriteTrailRealmModel> models = realm.where(FavoriteTrailRealmModel.class).findAll();
            return (models != null) ? new ArrayList<>(realm.copyFromRealm(models)) : new ArrayList<>();

        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }


    /**
     * Resolves beacon ids to BeaconTHEntity copies in query order; null or empty input gives an
     * empty list.
     */
    public static ArrayList<BeaconTHEntity> getTreasureBeacons(RealmList<RealmIntObject> beaconTHArray) {
        final Realm realm = Realm.getDefaultInstance();
        try {


            if (beaconTHArray == null || beaconTHArray.size() == 0) {
                return new ArrayList<>();
            } else {
                Integer[] ids = new Integer[beaconTHArray.size()];
                for (int i = 0; i < beaconTHArray.size(); i++)
                    ids[i] = beaconTHArray.get(i).getObInt();

                RealmResults<BeaconTHEntity> taskList =
                        realm.where(BeaconTHEntity.class).in("id", ids).findAll();

                return (taskList != null) ? new ArrayList<>(realm.copyFromRealm(taskList)) : new ArrayList<>();

            }


        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
    }


}
