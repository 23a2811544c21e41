/*
 * Decides when to show two recurring prompts, an app rating dialog and a popup asking to review
 * dreams, keeping their counters and next-prompt times in one private SharedPreferences file. The
 * instance from getInstance seeds those values when first built with an activity.
 * performValidCheck stores the event type, asks validateBlock whether all conditions hold, then
 * shows the prompt. The postpone, done and never methods record the user's answer for later
 * checks.
 */
package com.melrorel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.melrorel.activity.MainActivity;
import com.melrorel.dialog.AppFeedbackDialog;
import com.melrorel.dialog.AppRatingDialog;
import com.melrorel.entities.DreamEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 *
 *  EventManager
 *  define and manage periodically events
 *
 *  how it works, for simple usage like app rating:
 *  performValidCheck(EventManager.APP_RATING_TYPE) - on any place where we want check
 *
 *  for reviewed dreams:
 *  performValidCheck(EventManager.REVIEW_DREAMS_TYPE) shows a popUp inside MainActivity
 *
 *  event flow order:
 *  events are created on initialization ( to increment use times, and set next prompt times ) saved in sharedPreference
 *  1.) validate is event ready for performance ( validateBlock ) always check before show or perform event
 *  2.) perform event ( show popUp )
 *  3.) if user do some actions like cancel or done, store the right settings for the next check
 */

public class EventManager {

    public static final int APP_RATING_TYPE = 0;
    public static final int REVIEW_DREAMS_TYPE = 1;

    public static int kAppRatingUsesCountUntilPrompt = 5; // uses count (>=)
    public static int kAppRatingDaysUntilPrompt = 345600000; // 4 days in ms

    /**
     * 60 days in milliseconds (60 × 86,400,000), added to the current time when the rating prompt
     * is postponed.
     */
    public static long kAppRatingPostponeDaysUntilPrompt = 5184000000L;

    public static final String kAppRatingLastReviewedVersionKey = "app_rating_last_reviewed_version";
    public static final String kAppRatingUsesCountKey = "app_rating_uses_count";
    public static final String kAppRatingNextPromptTimestampKey = "app_rating_next_prompt_timestamp";
    public static final String kAppRatingIsPostponedKey = "app_rating_is_postponed";

    public static final int kUnreviewedNextPromptTimestamp = 604800000; // one week

    public static final String kUnreviewedNextPromptTimestampKey = "unreviewed_next_prompt_timestamp";
    public static final String kUnreviewedDontAskAboutReviewKey = "unreviewed_dont_ask_about_review";



    /**
     * Held weakly so the process-wide instance does not keep a finished activity in memory; UI
     * methods return early once it is gone.
     */
    private WeakReference<Activity> context;
    private static EventManager instance;
    /**
     * Set by setType or performValidCheck and read by validateBlock, so the type must be set
     * before validating.
     */
    private @EventType
    int type;

    private ArrayList<DreamEntity> dreamEntities;

    public EventManager addDreams(ArrayList<DreamEntity> dreamEntities) {
        this.dreamEntities = dreamEntities;
        return this;
    }

    /**
     * A process-wide singleton. The activity is replaced by the one passed in, or kept when
     * null is passed and the earlier one is still alive.
     */
    synchronized public static EventManager getInstance(Activity context){
        // Only this first construction seeds the events; later calls through here reuse the
        // instance, so the uses count grows once per process, not per call.
        if (instance == null){
            instance = new EventManager(context);
        }
        if (context != null || instance.context == null || instance.context.get() == null){
            instance.context = new WeakReference<>(context);
        }
        return instance;
    }

    /**
     * Events are seeded only when the activity is non-null, so an instance first built with null
     * never increments the uses count.
     */
    public EventManager(Activity context){
        this.context = new WeakReference<>(context);
        if (context != null) {
            createAppRatingEvent(context);
            createUnreviewedDreamsEvent(context);
        }
    }

    public EventManager setType(@EventType int type){
        this.type = type;
        return this;
    }
    /**
     * Returns false for any type other than the two constants. Rating example: uses count 5, next
     * prompt time passed, stored version absent (read as 'not ', which differs from '5.3') and
     * postponed flag absent (read as true) gives true.
     */
    public boolean validateBlock(Context context){
        boolean validFlag = false;
        SharedPreferences pref = context.getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        long currentTime = System.currentTimeMillis();
        if (type == APP_RATING_TYPE) {
            int uses_count = pref.getInt(kAppRatingUsesCountKey, 0);
            long next_prompt_timestamp = pref.getLong(kAppRatingNextPromptTimestampKey, 0);
            String last_view_version = pref.getString(kAppRatingLastReviewedVersionKey, "not ");
            boolean is_postponed = pref.getBoolean(kAppRatingIsPostponedKey, true);
            boolean uses_count_conditions = uses_count >= kAppRatingUsesCountUntilPrompt;
            boolean time_conditions = currentTime > next_prompt_timestamp;
            boolean not_last_ver_conditions = !last_view_version.equals("5.3");
            // All four must hold. A missing postponed flag reads as true: not yet rated.
            if ( is_postponed && time_conditions  && uses_count_conditions && not_last_ver_conditions){
                validFlag = true;
            }
        }
        if (type == REVIEW_DREAMS_TYPE) {
            // The review popup needs a logged-in session; the next-prompt time defaults to 0 when
            // missing, so that condition alone would pass.
            boolean isLoggedIn = (TBSession.getInstance(context).isLoggedIn());
            boolean dont_ask_conditions = pref.getBoolean(kUnreviewedDontAskAboutReviewKey, false);
            Log.e("time", "" + pref.getLong(kUnreviewedNextPromptTimestampKey, 0));
            boolean time_conditions = currentTime > pref.getLong(kUnreviewedNextPromptTimestampKey, 0);
            if (isLoggedIn && !dont_ask_conditions && time_conditions){
                validFlag = true;
            }
        }
        return validFlag;
    }

    /**
     * Pushes the next rating prompt 60 days out and resets the uses count before opening the
     * feedback dialog.
     */
    public void postponeAppRating(){
        if (context.get() == null){
            return;
        }
        savePostponeReview();
        AppFeedbackDialog dialog = new AppFeedbackDialog(context.get(), context.get());
        dialog.show();
    }

    public void doneAppRating(){
        if (context.get() == null){
            return;
        }
         // Clearing the postponed flag fails every later rating check and stops
         // createAppRatingEvent from counting uses; the stored '5.3' also fails the version test.
         context.get().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE).edit()
                .putBoolean(kAppRatingIsPostponedKey, false)
                .putString(kAppRatingLastReviewedVersionKey, "5.3")
                .apply();
    }

    /**
     * Callers must check the activity is alive first, since context.get() is used here without a
     * null test. Example: at time T the next prompt becomes T + 5,184,000,000, and five more
     * counted uses are needed.
     */
    private void savePostponeReview() {
        SharedPreferences pref = context.get().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        long currentTime = System.currentTimeMillis();
        Log.e("savePostponeReview", "" + (kAppRatingPostponeDaysUntilPrompt + currentTime));
        pref.edit().putBoolean(kAppRatingIsPostponedKey, true).putInt(kAppRatingUsesCountKey, 0)
                .putLong(kAppRatingNextPromptTimestampKey, currentTime + kAppRatingPostponeDaysUntilPrompt)
                .apply();
    }

    /**
     * Counts one use while the postponed flag is true or absent and, on first run only, sets the
     * first prompt four days ahead; commit writes synchronously, and only when something changed.
     */
    public void createAppRatingEvent(Context context){
        SharedPreferences pref = context.getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        boolean preferencesShouldChanged = false;
        //increment uses count
        if (pref.getBoolean(kAppRatingIsPostponedKey, true)) {
            int uses_count = pref.getInt(kAppRatingUsesCountKey, 0);
            Log.e("createAppRatingEventPos", "" + uses_count);
            editor.putInt(kAppRatingUsesCountKey, uses_count + 1);
            preferencesShouldChanged = true;
        }
        //init next prompt time stamp
        if (!pref.contains(kAppRatingNextPromptTimestampKey)) {
            // Always initiate if not done so already
            long currentTime = System.currentTimeMillis();
            Log.e("createAppRatingEvent", "" + (kAppRatingDaysUntilPrompt + currentTime));
            editor.putLong(kAppRatingNextPromptTimestampKey, currentTime + kAppRatingDaysUntilPrompt);
            preferencesShouldChanged = true;
        }
        if (preferencesShouldChanged){
            editor.commit();
        }
    }

    /**
     * The type is stored before validation because validateBlock reads the field, not a parameter.
     */
    public void performValidCheck(@EventType int type){
        this.type = type;
        if (context == null || context.get() == null){
            return;
        }
        if (!validateBlock(context.get())){
            return;
        }
        try {
            if (type == APP_RATING_TYPE) {
                if (context.get() == null){
                    return;
                }
                // Postponing before showing means an ignored rating dialog does not return for 60
                // days and five counted uses.
                savePostponeReview();
                AppRatingDialog appRatingDialog = new AppRatingDialog(context.get(), context.get());
                appRatingDialog.show();
            } else if (type == REVIEW_DREAMS_TYPE) {
                // Other activities get no review popup; the dreams list comes from addDreams and
                // stays null if that was never called.
                if (context.get() instanceof MainActivity) {
                    ((MainActivity) context.get()).showReviewedDreamsSmallPopUp(this.dreamEntities);
                }
            }
        }catch (Exception e){
            // Exceptions while building or showing a dialog are logged, not rethrown to the
            // caller.
            Log.e("performValidCheck", "Could not show event of type " + type, e);
        }
    }


    /**
     * Sets the first review prompt one week after the first run; an existing time is left
     * untouched.
     */
    public void createUnreviewedDreamsEvent(Context context){
        SharedPreferences pref = context.getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        //init next prompt time stamp
        if (!pref.contains(kUnreviewedNextPromptTimestampKey)) {
            // Always initiate this time stamp
            long currentTime = System.currentTimeMillis() + kUnreviewedNextPromptTimestamp;
            Log.e("createUnreviewed", "" + currentTime);
            editor.putLong(kUnreviewedNextPromptTimestampKey, currentTime).commit();
        }

    }

    /**
     * Moves the review popup one week from now and leaves the never-ask flag as it is.
     */
    public void postponeReviewDream(){
        if (context.get() == null){
            return;
        }
        SharedPreferences pref = context.get().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        long currentTime = System.currentTimeMillis() + kUnreviewedNextPromptTimestamp;
        Log.e("postponeReviewDream", "" + currentTime);
        pref.edit().putLong(EventManager.kUnreviewedNextPromptTimestampKey, currentTime).apply();
    }

    /**
     * Nothing in this class clears the flag, so REVIEW_DREAMS_TYPE checks fail from now on.
     */
    public void neverShowReviewDreams(){
        if (context.get() == null){
            return;
        }
        SharedPreferences pref = context.get().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        pref.edit().putBoolean(EventManager.kUnreviewedDontAskAboutReviewKey, true).apply();
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface EventType {}
}
