/*
 * Switches the app between offline and online by storing a boolean in SharedPreferences, showing a
 * toast and broadcasting OFFLINE_MODE_STATUS_CHANGED with an IS_OFFLINE extra. Entering takes
 * effect at once. Exiting first writes online, then syncs locally changed dream list items to the
 * server on an AsyncTask, and broadcasts only once that task ends. The static mExitingOffline flag
 * is raised for the length of that task and makes both enter and exit return early, so no mode
 * change starts while a sync runs. A separate hasOfflineData flag lives in the same preferences
 * file.
 */
package com.melrorel.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.melrorel.entities.DreamEntity;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSRemoveFromList;

import java.util.ArrayList;
import java.util.List;

public class OfflineUtils {
    /**
     * Receivers registered for this action read the boolean extra IS_OFFLINE to learn the new
     * mode.
     */
    public static final String OFFLINE_MODE_STATUS_CHANGED = "com.melrorel.untils.OfflineUtils.OFFLINE_MODE_STATUS_CHANGED";

    /**
     * Set in onPreExecute, which execute() runs before it returns, and cleared in onPostExecute,
     * so it stays true from the start of a sync until its completion callback.
     */
    private static boolean mExitingOffline = false;

    // Enter offline mode.
    public static void enterOfflineMode(Context mContext, OfflineEnterListener enterListener) {
        if (mExitingOffline) {
            return;
        }

        if (mContext == null) {
            return;
        }
        Toast.makeText(mContext, "ENTERING OFFLINE MODE", Toast.LENGTH_SHORT).show();

        //Save the fact we're offline.
        editOfflinePref(mContext, true);

        if (enterListener != null) {
            enterListener.onOfflineEnter();
        }

        sendIntent(mContext, true);
    }

    // Broadcast Intent to let other components know, we're entering or leaving offline mode.
    private static void sendIntent(Context mContext, boolean isOffline) {
        if (mContext == null) {
            return;
        }

        Intent intent = new Intent(OFFLINE_MODE_STATUS_CHANGED);
        intent.putExtra("IS_OFFLINE", isOffline);
        mContext.sendBroadcast(intent);
    }

    // Exit offline mode.
    public static void exitOfflineMode(Context mContext, OfflineExitListener exitListener) {
        if (mExitingOffline) {
            return;
        }

        if (mContext == null) {
            return;
        }

        Toast.makeText(mContext, "EXITING OFFLINE MODE", Toast.LENGTH_SHORT).show();

        //Save the fact that we're online.
        editOfflinePref(mContext, false);

        // The status broadcast and the caller's listener only fire after the sync task finishes,
        // even if the sync fails. A failed sync leaves offline mode on, so a later exit retries it.
        sendPendingStatuses(mContext, new OfflineExitListener() {
            @Override
            public void onOfflineExit() {
                // The value is read back from preferences rather than fixed to false, so it is
                // true again when the sync's catch block has restored offline mode.
                sendIntent(mContext, isOffline(mContext));

                if (exitListener != null) {
                    exitListener.onOfflineExit();
                }
            }
        });
    }

    // Check whether we are currently offline or not.
    public static boolean isOffline(Context mContext) {
        if (mContext == null) {
            return false;
        }

        // A null context and a missing key both read as online.
        return mContext.getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE).getBoolean("offLinePref", false);

    }

    // Edit offline mode preference, which is saved in SharedPreferences.
    private static void editOfflinePref(Context mContext, boolean isOffline) {
        if (mContext == null) {
            return;
        }

        // apply() writes to disk in the background, but later reads in the same process already
        // see the new value.
        mContext.getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE).edit().putBoolean("offLinePref", isOffline).apply();
    }

    /**
     * Kept under its own key in the same preferences file, defaults to false and is independent of
     * the offline flag.
     */
    public static boolean hasOfflineData(Context mContext) {
        if (mContext == null) {
            return false;
        }

        return mContext.getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE).getBoolean("hasOfflineData", false);
    }

    public static void saveHasOfflineData(Context mContext, boolean hasData) {
        if (mContext == null) {
            return;
        }

        mContext.getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE).edit().putBoolean("hasOfflineData", hasData).apply();
    }

    // This will pull all the local Dream list items that have been recently changed, and send them to the
    // server to get synced.
    private static void sendPendingStatuses(final Context mContext, final OfflineExitListener listener) {
        // The three ID lists are filled on the calling thread before the task starts and are
        // captured by it, so edits made to dream items afterwards are not part of this sync.
        List<DreamEntity> myDreams = RealmManager.getDreamItems();
        final ArrayList<Integer> checkedOffDreams = new ArrayList<>();
        final ArrayList<Integer> todoDreams = new ArrayList<>();
        final ArrayList<Integer> removedDreams = new ArrayList<>();
        for (DreamEntity dreamEntity : myDreams) {
            // The else-if chain puts each dream in at most one list, tested in this order. First:
            // completed but not yet marked 1 on the server. Second: another positive status that
            // differs from the server's. Third: status 0 where the server still holds a nonzero
            // one. Dreams matching none are skipped.
            if (dreamEntity.getStatus() == DreamHelper.COMPLETED_STATUS && dreamEntity.getServerStatus() != 1) {
                checkedOffDreams.add(dreamEntity.getId());
            } else if (dreamEntity.getStatus() > 0 && dreamEntity.getServerStatus() != dreamEntity.getStatus()) {
                todoDreams.add(dreamEntity.getId());
            } else if (dreamEntity.getStatus() == 0 && dreamEntity.getServerStatus() != 0) {
                removedDreams.add(dreamEntity.getId());
            }
        }

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                mExitingOffline = true;
            }

            @Override
            protected Void doInBackground(Void... params) {
                // The three calls run in sequence, and each list is sent even when empty. An
                // exception in any call skips the rest, and the catch turns offline mode back on.
                // The response callbacks are empty, so results are not inspected here.
                try {
                    // 1. Synchronize all the checked off items on the dream list.
                    WSAutoCheckOff wsAutoCheckOff = new WSAutoCheckOff(mContext, TBSession.getInstance(mContext).getSessionId(), checkedOffDreams, new WSAutoCheckOff.WSAutoCheckOffResponse() {
                        @Override
                        public void autoCheckOffResponse(boolean autoSuccess, String autoMessage, boolean refresh, DreamEntity entity) {
                        }
                    });
                    wsAutoCheckOff.update(null);

                    // 2. Synchronize all the todo items on the dream list.
                    WSAutoAddToList wsAutoAddToList = new WSAutoAddToList(mContext, TBSession.getInstance(mContext).getSessionId(), todoDreams, new WSAutoAddToList.WSAutoAddToListResponse() {
                        @Override
                        public void autoAddToListResponse(boolean autoSuccess, String autoMessage, DreamEntity hookAdd) {
                        }
                    });
                    wsAutoAddToList.update(null);

                    // 3. Synchronize all the removed items from dream list.
                    WSRemoveFromList wsRemoveFromList = new WSRemoveFromList(mContext, TBSession.getInstance(mContext).getSessionId(), removedDreams, new WSRemoveFromList.WSRemoveFromListResponse() {
                        @Override
                        public void removeFromListResponse(boolean removeSuccess, String removeMessage, DreamEntity hookRemove) {
                        }
                    });
                    wsRemoveFromList.update(null);

                } catch (Exception e) {
                    Log.e("OfflineUtils", "Offline sync failed", e);
                    editOfflinePref(mContext, true);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs whether or not the sync threw, so the flag is released and the exit
                // listener is called in both cases.
                mExitingOffline = false;
                if (listener != null) {
                    listener.onOfflineExit();
                }
            }
        };
        task.execute();
    }

    public interface OfflineEnterListener {
        void onOfflineEnter();
    }

    public interface OfflineExitListener {
        void onOfflineExit();
    }
}
