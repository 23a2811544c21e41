/*
 * Holds per-build switches for one branded app: integer IDs for each regional target and static
 * boolean methods that other code queries to turn features on or off. Most methods return fixed
 * literals, so a feature is changed by editing the returned value here rather than at run time.
 * isNewZealand reads Config.wsCompanion on each call, and isDarkMenuBg derives its answer from
 * which target ID it switches on. No state is kept and the order of calls does not matter.
 */
package com.melrorel.config;

import android.content.Context;

import com.melrorel.utils.OfflineUtils;

public class Target{

    /**
     * Target IDs run from 1 to 56 and then 58, with 57 unassigned. Each ID must stay unique,
     * because isDarkMenuBg uses them as case labels and Java rejects duplicate labels at compile
     * time.
     */
    public static final int ireland = 1;
    public static final int poland = 2;
    public static final int krakow = 3;
    public static final int carribean = 4;
    public static final int bigIsland = 5;
    public static final int oahu = 6;
    public static final int nationalPark = 7;
    public static final int melroRel = 8;
    public static final int balboapark = 9;
    public static final int brewOregon = 10;
    public static final int brewSandiego = 11;
    public static final int newZealand = 12;
    public static final int unesco = 13;
    public static final int sandiego = 14;
    public static final int sandiegoCity = 15;
    public static final int virginIslands = 16;
    public static final int baja = 17;
    public static final int washingtonDC = 18;
    public static final int kauai = 19;
    public static final int littleItally = 20;
    public static final int usParks = 21;
    public static final int boston = 22;
    public static final int eastVillageSD = 23;
    public static final int maui = 24;
    public static final int iceland = 25;
    public static final int california = 26;
    public static final int utah = 27;
    public static final int tuscany = 28;
    public static final int chicago = 29;
    public static final int palmsprings = 30;
    public static final int actionsport = 31;
    public static final int nyc = 32;
    public static final int parksCanada = 33;
    public static final int scotland = 34;
    public static final int rio = 35;
    public static final int australiaPark = 36;
    public static final int uk = 37;
    public static final int rsa = 38;
    public static final int paris = 39;
    public static final int london = 40;
    public static final int sanfrancisco = 41;
    public static final int sydney = 42;
    public static final int buenos = 43;
    public static final int grandcanyon = 44;
    public static final int missiontrails = 45;
    public static final int austin = 46;
    public static final int bajaWineCountry = 47;
    public static final int roadsideAtraction = 48;
    public static final int brews = 49;
    public static final int route66 = 50;
    public static final int route395 = 51;
    public static final int anzaBorrego = 52;
    public static final int aquarium = 53;
    public static final int seeseatle = 54;
    public static final int spaceneedle = 55;
    public static final int lakemead = 56;
    public static final int italy = 58;

    /**
     * Each flag below returns a literal. Callers therefore see the same value for the whole life
     * of the build, and changing a feature means editing that literal.
     */
    public static boolean useBeacon(){
        return false;
    }

    public static boolean coveringWorldRegion(){
        return false;
    }

    @Deprecated
    public static boolean getResponseCategoryForDream(){
        return true;
    }

    public static boolean differentPackagesName(){
        return false;
    }


    public static boolean showMapOfWord(){
        return false;
    }

    public static boolean changeHotelAdapterTextColor(){
        return false;
    }

    public static boolean showAgeActivity(){
        return false;
    }

    public static boolean showOfflineOption(){
        return false;
    }

    public static boolean showBluetoothOption(){
        return false;
    }

    public static boolean showLimitedDream(){
        return false;
    }

    public static boolean addLineToMenu(){
        return true;
    }

    public static boolean isNewZealand(){
        // The constant string comes first, so a null companion yields false instead of throwing.
        // The match ignores case, so a value such as "NewZealand" also counts.
        return "newzealand".equalsIgnoreCase(Config.wsCompanion);
    }

    // this build is the Washington DC target
    public static boolean isDarkMenuBg(){
        // The selector is the constant washingtonDC (18), and that value is one of the listed
        // cases, so the method yields true. sandiego (14), littleItally (20) and usParks (21) are
        // not listed; switching on any of those would fall through to default and return false.
        switch (washingtonDC){
            case ireland:
            case poland:
            case krakow:
            case carribean:
            case bigIsland:
            case oahu:
            case nationalPark:
            case melroRel:
            case balboapark:
            case brewOregon:
            case brewSandiego:
            case newZealand:
            case unesco:
            case sandiegoCity:
            case virginIslands:
            case baja:
            case washingtonDC:
            case kauai:
            case boston:
            case eastVillageSD:
            case maui:
            case iceland:
            case california:
            case utah:
            case tuscany:
            case chicago:
            case palmsprings:
            case actionsport:
            case nyc:
            case parksCanada:
            case scotland:
            case rio:
            case australiaPark:
            case uk:
            case rsa:
            case paris:
            case london:
            case sanfrancisco:
            case sydney:
            case buenos:
            case grandcanyon:
            case missiontrails:
            case austin:
            case bajaWineCountry:
            case roadsideAtraction:
            case brews:
            case route66:
            case route395:
            case anzaBorrego:
            case aquarium:
            case seeseatle:
            case spaceneedle:
            case lakemead:
            case italy:
                return true;
            default:
                return false;
        }
    }

    /**
     * The context is used only for OfflineUtils.isOffline, and the result is true whether or not
     * that check reports offline.
     */
    public static boolean changeMapPositionFragmentWithGlobeIcon(Context context){
        if(OfflineUtils.isOffline(context)) {
        }
        return true;
    }

    public static boolean differentWhatNearMeFragmHighlighedBg(){
        return false;
    }

    public static boolean showMoreTourPackagesWithLocation(){
        return false;
    }
    public static boolean showBrewNameWithoutActionVerb(){
        return false;
    }

    public static boolean showBrewName(){
        return false;
    }

    @Deprecated
    public static boolean showGraphicOnHintViewOld(){
        return false;
    }

    public static boolean showFestival(){
        return false;
    }

    public static boolean showAR() {
        return false;
    }
}
