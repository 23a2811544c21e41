/*
 * Static helpers for trail screens that match dreams, paths and map pins by id, order a trail's
 * stops, manage favorite trails in Realm and format distance ranges. sortDreams combines findDream
 * and findPinByDreamId to choose which dreams a trail list shows and in what order, pulling pins
 * from RealmManager. The favorite methods read through RealmManager and write through
 * FavoriteTrailRealmModel or a Realm transaction. The discovery helpers scan a list of stops to
 * pick the next one to visit.
 */
package com.melrorel.utils;

import androidx.annotation.Nullable;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.FavoriteTrailRealmModel;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.realm.PathRealmModel;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm.TrailRealmModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Make logic of sort all trails for trails adapter
 */
public class TrailHelper {

    //changes between %Distance% - %measure% away/ (text) to Compass only
    public static final float TREASURE_HUNT_CHANGE_COMPASS_TEXT_METER = 200;

    /**
     * Linear scan that returns the first dream whose id matches, or null for a null, empty or
     * non-matching list.
     */
    public static DreamEntity findDream(int trailId, ArrayList<DreamEntity> allDreams) {
        if (allDreams != null && allDreams.size() > 0) {
            for (DreamEntity entity : allDreams) {
                if (entity.getId() == trailId) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * Marks the matching path active and returns it. With no match, the first path is marked and
     * returned instead; null comes back only for a null or empty list. Other paths' active flags
     * are not cleared.
     */
    public static PathRealmModel getActivePath(long pathId, ArrayList<PathRealmModel> allPaths) {
        if (allPaths != null && allPaths.size() > 0) {
            for (PathRealmModel pathItem : allPaths) {
                if (pathItem.getId() == pathId) {
                    pathItem.setActive(true);
                    return pathItem;
                }
            }
            allPaths.get(0).setActive(true);
            return allPaths.get(0);
        }
        return null;
    }

    public static ArrayList<PinsForDrawMap> findPinForDream(ArrayList<PinsForDrawMap> allPins, int dreamId) {
        // Returns null when the dream is not in Realm. Otherwise the list holds pins for the dream
        // itself and for each of its things to do.
        DreamEntity mainDream = RealmManager.getDreamItem(dreamId);
        ArrayList<Integer> allDreamsId = new ArrayList<>();
        if (mainDream != null) {
            allDreamsId.add(mainDream.getId());

            if (mainDream.getThings_to_do() != null && mainDream.getThings_to_do().size() > 0) {
                for (int i = 0; i < mainDream.getThings_to_do().size(); i++) {
                    allDreamsId.add(mainDream.getThings_to_do().get(i).getId());
                }
            }

            ArrayList<PinsForDrawMap> forDreamPins = new ArrayList<>();

            if (allDreamsId.size() > 0) {
                // Pins keep their allPins order. A pin is added once per matching id, so a
                // repeated id adds it twice.
                for (int i = 0; i < allPins.size(); i++) {
                    for (int k = 0; k < allDreamsId.size(); k++) {
                        if (allPins.get(i).getDreamObject() != null) {
                            if (allPins.get(i).getDreamObject().getDream_id() == allDreamsId.get(k)) {
                                forDreamPins.add(allPins.get(i));
                            }
                        }
                    }
                }
            }

            return forDreamPins;
        }
        return null;
    }

    @Nullable
    public static PinsForDrawMap findPinByDreamId(ArrayList<PinsForDrawMap> allPins, int dreamId) {
        // Ids of zero or below never match.
        if (allPins != null && allPins.size() > 0 && dreamId > 0) {
            for (PinsForDrawMap pin : allPins) {
                if (pin.getDreamObject() != null) {
                    if (pin.getDreamObject().getDream_id() == dreamId) {
                        return pin;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The result depends on which inputs are present. With pins on the map, dreams without a pin
     * are dropped, in path order when the path lists dreams and otherwise in mainDreams order.
     * Without pins, a path's dreams or else all mainDreams are returned, but only when no map
     * drawing was given. A map drawing with no pins yields an empty list.
     */
    public static ArrayList<DreamEntity> sortDreams(ArrayList<DreamEntity> mainDreams, MapDrawingsEntity mapDrawingsEntity, PathRealmModel pathRealmModel) {
        ArrayList<DreamEntity> sortDreamsArray = new ArrayList<>();
        ArrayList<PinsForDrawMap> allPins = null;

        if (mapDrawingsEntity != null) {
            allPins = RealmManager.getPinForMap(mapDrawingsEntity.getId());
        }

        //check second path type
        if (allPins != null && allPins.size() > 0) {
            //check first path type
            if (pathRealmModel != null && pathRealmModel.getDreams() != null && pathRealmModel.getDreams().size() > 0) {
                for (RealmIntObject pathId : pathRealmModel.getDreams()) {
                    // Path ids absent from mainDreams are skipped.
                    DreamEntity dream = findDream(pathId.getObInt(), mainDreams);
                    if (dream != null) {
                        if (findPinByDreamId(allPins, pathId.getObInt()) != null) {
                            sortDreamsArray.add(dream);
                        }
                    }
                }
            } else if (mainDreams != null && mainDreams.size() > 0) {
                for (DreamEntity dreamEntity : mainDreams) {
                    PinsForDrawMap mainDreamPin = findPinByDreamId(allPins, dreamEntity.getId());
                    if (mainDreamPin != null) {
                        sortDreamsArray.add(dreamEntity);
                    }
                }
            }
        } else if (mapDrawingsEntity == null && pathRealmModel != null && pathRealmModel.getDreams() != null && pathRealmModel.getDreams().size() > 0) {
            for (RealmIntObject pathId : pathRealmModel.getDreams()) {
                DreamEntity dream = findDream(pathId.getObInt(), mainDreams);
                if (dream != null) {
                    sortDreamsArray.add(dream);
                }
            }
        } else if (mapDrawingsEntity == null && mainDreams != null) {
            sortDreamsArray.addAll(mainDreams);
        }

        return sortDreamsArray;
    }

    public static void addTrailToFavorite(int trailId) {
        // The new object is not kept, so any saving happens in its constructor.
        new FavoriteTrailRealmModel(trailId);
    }

    public static void removeTrailFromFavorite(final int trailId) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // With no stored favorite, findFirst returns null and the call below throws.
                    // Realm then cancels the transaction and the catch ignores the error, leaving
                    // nothing changed.
                    FavoriteTrailRealmModel favoriteOldMode = realm.where(FavoriteTrailRealmModel.class)
                            .equalTo("trailId", trailId).findFirst();
                    favoriteOldMode.deleteFromRealm();
                }
            });
        } catch (Exception e) {

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Toggles the favorite state for one trail.
     */
    public static void addOrRemoveFavoriteTrail(int trailId){
      if(!checkIfTrailIsFavorite(trailId)){
        addTrailToFavorite(trailId);
      }else{
        removeTrailFromFavorite(trailId);
      }
    }

    public static boolean checkIfTrailIsFavorite(int trailId){
      FavoriteTrailRealmModel favoriteTrailRealmModel =  RealmManager.getFavoriteTrailRealmModel(trailId);
      if(favoriteTrailRealmModel!=null){
        return true;
      }else{
        return false;
      }
    }

    public static ArrayList<TrailRealmModel> getFavoriteTrails(ArrayList<TrailRealmModel> trailRealmModels){
        // Used only to skip the per-trail lookups when no favorites are stored. The result keeps
        // the order of trailRealmModels.
        ArrayList<FavoriteTrailRealmModel> allTrailModels = RealmManager.getFavoritesTrailRealmList();
        ArrayList<TrailRealmModel> favoriteModels = new ArrayList<>();
        if(allTrailModels!=null && allTrailModels.size()>0){
          if(trailRealmModels!=null && trailRealmModels.size()>0){
            for(TrailRealmModel realmModel : trailRealmModels){
              if(checkIfTrailIsFavorite(realmModel.getId())){
                favoriteModels.add(realmModel);
              }
            }
          }
        }
        return favoriteModels;
    }

    /**
     * Rounds down to hundreds of the chosen unit and formats a range one hundred wide. Below
     * MIN_MIL_KM_DISTANCE it uses yards or meters: 0.3 miles is 528 yards, so 5 gives "500 - 600
     * yds away", and 0.45 km is 450 m, giving "400 - 500 m away".
     */
    public static String getDistanceBounds(double distanceInMiles,
                                           double distanceInKm,
                                           boolean isMetricUnits) {
      int miles = (int) (distanceInMiles * 1760)/100;
      int km = (int) (distanceInKm * 1000)/100;
      String res = "";
      if (distanceInKm < DreamHelper.MIN_MIL_KM_DISTANCE) {
        // Fewer than one hundred units rounds to zero and returns a fixed phrase instead of a
        // range.
        if(miles < 1 && !isMetricUnits)
            return "Less than 100 yards away";
        if(km < 1 && isMetricUnits)
            return "Less than 100 meters away";
        if(isMetricUnits)
          res = String.format(Locale.getDefault(), "%d - %d m away", km*100, (km+1)*100);
        else
          res = String.format(Locale.getDefault(), "%d - %d yds away", miles*100,(miles+1)*100);
      } else if (distanceInKm >= DreamHelper.MAX_DECIMAL_PLACES_DISTANCE) {
        // Here the values are whole miles or km divided by 100. 250 miles gives 2 and "200 - 300
        // miles away", while 50 miles gives 0, so the lower bound is shown as 1: "1 - 100 miles
        // away".
        miles = (int) distanceInMiles/100;
        km = (int) distanceInKm/100;
        if(isMetricUnits){
          res = String.format(Locale.getDefault(), "%d - %d km away", km == 0 ? 1 : km*100,(km+1)*100);}
        else {
          res = String.format(Locale.getDefault(), "%d - %d miles away", miles == 0 ? 1 : miles*100,(miles+1)*100);
        }
      } else {
        // Formats the same way as the branch above. It is reached for distances at least
        // MIN_MIL_KM_DISTANCE and below MAX_DECIMAL_PLACES_DISTANCE.
        miles = (int) distanceInMiles/100;
        km = (int) distanceInKm/100;
        if(isMetricUnits){
          res = String.format(Locale.getDefault(), "%d - %d km away",km == 0 ? 1 : km*100,(km+1)*100);
        }
        else {
          res = String.format(Locale.getDefault(), "%d - %d miles away", miles == 0 ? 1 : miles*100,(miles+1)*100);
        }
      }
      return res;
    }

    /**
     * Returns the id of the first non-null stop not yet discovered, -2 when every stop is
     * discovered or null, and -1 for a null or empty list.
     */
    public static int getFirstUnDiscoveredId(ArrayList<DreamEntity> visitedArray){
      if(visitedArray!=null && visitedArray.size()>0){
        for(DreamEntity dreamEntity : visitedArray){
          if(dreamEntity!=null){
            if(!dreamEntity.isDiscovered()){
              return dreamEntity.getId();
            }
          }
        }
        return -2;
      }
      return -1;
    }

    /**
     * True only when each non-null stop is a hunted item of the trail. A null trail or empty list
     * gives false, while a list of only nulls gives true.
     */
    public static boolean checkIfStopsAreDiscovered(ArrayList<DreamEntity> visitedArray, TrailRealmModel trailRealmModel){
      if (trailRealmModel != null && visitedArray != null && visitedArray.size() > 0) {

          for (DreamEntity dreamEntity : visitedArray){
            if(dreamEntity!=null){
              if(!trailRealmModel.isHuntedItem(dreamEntity.getId())){
                return false;
              }
            }
          }
      }else{
          return false;
      }
      return true;
    }

    /**
     * Searches forward from the stop after lastVisited, then wraps to the start, never checking
     * lastVisited itself. With four stops discovered as [no, yes, yes, yes] and lastVisited 2,
     * index 3 is skipped and 0 is returned. When every other stop is discovered, the result is
     * lastVisited + 1, which can equal the list size; a lastVisited of -1 starts at index 0.
     */
    public static int findNextUndiscoveredDreamIndex(ArrayList<DreamEntity> dreamEntities, int lastVisited){
      if(dreamEntities!=null && dreamEntities.size()>0){
        for(int i=(lastVisited+1); i<dreamEntities.size();i++){
          if(!dreamEntities.get(i).isDiscovered()){
            return i;
          }
        }
        for(int i=0;i<lastVisited;i++){
          if(!dreamEntities.get(i).isDiscovered()){
            return i;
          }
        }
      }
      return lastVisited+1;
    }


}
