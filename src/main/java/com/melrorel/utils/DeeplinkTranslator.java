/*
 * Maps a deeplink alias string to the resource ID of the screen it opens, returning 0 when there
 * is no match.
 */
package com.melrorel.utils;

import com.melrorel.washingtondc.R;

/**
 * Class to translate deeplink alias to
 * required activity destinations.
 */
public class DeeplinkTranslator {
    /**
     * Matching is exact and case-sensitive because a String switch compares with equals, so 'Home'
     * or ' home' returns 0 just like an unknown alias.
     */
    public static int getIdForDeeplink(String deeplink){
        // Null has to be screened before the switch, since switching on a null String throws
        // NullPointerException; 0 works as a no-destination result because generated resource IDs
        // are never 0.
        if (deeplink == null || deeplink.isEmpty()) return 0;
        // To add an alias, add a case returning its ID; a duplicate case label would not compile.
        switch (deeplink){
            case "home":
                return  R.id.app_home_screen;
            case "newslist":
                return  R.id.app_latest_news;
            case "mainmap":
                return  R.id.app_map_of_tb;
            case "ticketing":
                return  R.id.app_ticketing;
            case "search":
                return  R.id.app_search;
            case "category":
                return  R.id.app_category;
            case "categories":
                return  R.id.app_find_by_category;
            case "nearme":
                return  R.id.app_whats_nearby;
            case "popular":
                return  R.id.app_popular_dream;
            case "account":
                return  R.id.app_my_account;
            case "trails":
                return  R.id.app_trails;
            case "vrarmap":
                return  R.id.app_ar;
            case "feedback":
                return  R.id.app_feedback;
            case "language":
                return  R.id.app_language;
            case "preferences":
                return  R.id.app_preferences;
            case "privacy":
                return  R.id.app_privacy_policy;
            case "tos":
                return  R.id.app_terms_of_service;
            // Both aliases fall through to the same screen, so either spelling opens it.
            case "info":
            case "information":
                return  R.id.app_helpful_info;
            case "more":
                return  R.id.app_more;
            case "newest":
                return  R.id.app_newest_dream;
            case "events":
                return  R.id.app_events;
            case "facilitycategories":
                return  R.id.app_find_facilities;
            case "foodanddrinks":
                return  R.id.app_food_and_drinks;
            case "happyhours":
                return  R.id.app_happy_hours;
            case "lodging":
                return  R.id.app_lodging;
            case "adddream":
                return  R.id.app_add_dream;
            case "articles":
                return  R.id.app_last_articles;
            case "packages":
                return  R.id.app_tour_packages;
            case "findonmap":
                return  R.id.app_find_my_car;
            case "weather":
                return  R.id.app_current_weather;
            case "faq":
                return  R.id.app_faq;
            case "trips":
                return  R.id.app_my_trip;
            case "apps":
                return  R.id.app_tb_apps;
            case "activities":
                return  R.id.app_friends_activity;
            case "offline":
                return  R.id.app_offline_manager;
            case "videos":
                return  R.id.app_video_list;
            case "service":
                return  R.id.app_services;
            case  "about":
                return R.id.about_page;
            // Aliases need not match the ID name, e.g. 'auth' selects app_sign_up and 'findonmap'
            // selects app_find_my_car, so search by alias when editing.
            case "auth":
                return R.id.app_sign_up;
            case "mylist":
                return R.id.app_on_my_list;
            // Callers must treat 0 as no destination; any alias not listed above, including ones
            // differing only in case, ends here.
            default:
                return  0;
        }
    }
}
