package com.melrorel.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the list-count broadcasts MainActivity listens for. Extras: "checked_off", "on_my_list"
 * and, when known, "trip_count".
 */
public class BroadcastHelper {

    public static final String CHECK_AND_ON_MY_LIST_ACTION = "com.melrorel.CheckAndOnMyListAction";
    public static final String MODIFY_ON_MY_LIST_ACTION = "com.melrorel.ModifyOnMyListAction";

    public static void sendCheckAndOnMyListAction(Context context, int checkedOff, int onMyList) {
        sendCheckAndOnMyListAction(context, checkedOff, onMyList, -1);
    }

    /**
     * The counts as the server or Realm reports them. A negative tripCount means unknown and is
     * left out.
     */
    public static void sendCheckAndOnMyListAction(Context context, int checkedOff, int onMyList, int tripCount) {
        Intent intent = new Intent(CHECK_AND_ON_MY_LIST_ACTION);
        intent.putExtra("checked_off", checkedOff);
        intent.putExtra("on_my_list", onMyList);
        if (tripCount >= 0) {
            intent.putExtra("trip_count", tripCount);
        }
        context.sendBroadcast(intent);
    }

    /**
     * Adds the given changes to the counts kept in TBSession and sends the new totals, e.g. after
     * an offline check-off.
     */
    public static void sendModifyOnMyListAction(Context context, int checkedOffChange, int onMyListChange) {
        TBSession session = TBSession.getInstance(context);
        Intent intent = new Intent(MODIFY_ON_MY_LIST_ACTION);
        intent.putExtra("checked_off", session.getCheckOffCount() + checkedOffChange);
        intent.putExtra("on_my_list", session.getWantToDoCount() + onMyListChange);
        context.sendBroadcast(intent);
    }
}
