/*
 * Keeps the signed-in user's session in one process-wide instance backed by SharedPreferences.
 * getInstance builds it once, loading the stored session id, username, user id, login type and
 * language, and wipes the stored session if any required part is missing. login and logout update
 * the fields, the preferences and the cached MostPopularSettingsEntity rows together, then tell
 * the registered TBLoginListener. Counts and the last location live only in memory.
 */
package com.melrorel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.melrorel.activity.MainActivity;
import com.melrorel.entities.realm.MostPopularSettingsEntity;

import io.realm.Realm;

public class TBSession {

  public static final String TB_PREFERENCES = "tbPreferenceswashingtondcprod";
  private static final String TB_SESSION_ID = "tb_session_id";
  private static final String TB_USERNAME = "tb_username";
  private static final String TB_LOGIN_TYPE = "tb_login_type";
  private static final String TB_USER_ID = "tb_user_id";
  private static final String TB_APP_LANGUAGE = "tb_app_language";
  private static final String TB_CHECKOFF_COUNT = "tb_checkoff_count";
  private static final String TB_WANTTODO_COUNT = "tb_wanttodo_count";

  /**
   * Values stored as the login type. Anything at or below zero is treated as logged out.
   */
  public static final int LOGIN_TYPE_APP = 1, LOGIN_TYPE_FB = 2;

  /**
   * Replaced on every getInstance call, so preference writes and the MainActivity check in logout
   * use whichever context was passed last.
   */
  private static Context context;
  private static TBSession instance;

  private TBLoginListener loginListener;

  private String sessionId = null;
  private String username = null;
  private String firebaseToken;
  private long userId = -1;
  private int loginType = -1;

  private String language;

  private int checkOffCount = -1;
  private int wantToDoCount = -1;
  /**
   * Minus one marks a count that has not been set. tripCount is never persisted.
   */
  private int tripCount = -1;

  public static enum TB_LOGIN_STATE {LOGGED_IN, LOGGED_OUT}

  private Location lastKnownUserLocation;

  private TBSession() {
    loginListener = null;
  }

  public static TBSession getInstance(Context context) {
    TBSession.context = context;
    if (instance == null) {
      instance = new TBSession();
      // init runs only for the first instance; later calls just swap the context.
      instance.init(context);
    }
    return instance;
  }

  private void init(Context context) {
    if (context == null) return;

    SharedPreferences settings = context.getSharedPreferences(TB_PREFERENCES, Context.MODE_PRIVATE);
    sessionId = settings.getString(TB_SESSION_ID, null);
    username = settings.getString(TB_USERNAME, null);
    userId = settings.getLong(TB_USER_ID, -1);
    loginType = settings.getInt(TB_LOGIN_TYPE, -1);
    // Defaults to "en" when no language has been chosen.
    language = settings.getString(TB_APP_LANGUAGE, "en");
    // A partial stored session is cleared rather than half-restored. At this point no listener is
    // registered, so the logout notifies nobody.
    if (loginType <= 0 || sessionId == null || username == null) {
      logout();
    }
  }

  public void login(String sessionId, String username, long userId, int loginType) {
    if (context == null) return;
    this.sessionId = sessionId;
    this.username = username;
    this.loginType = loginType;
    this.userId = userId;
    // Clears cached popular settings so the new user does not see the previous user's results. The
    // fields must be set before saveToken writes them.
    removeSessionContent();
    saveToken();
    if (loginListener != null) {
      loginListener.tbLoginStateChanged(TB_LOGIN_STATE.LOGGED_IN);
    }
  }

  /**
   * Deletes every MostPopularSettingsEntity in one Realm transaction. Errors are ignored and the
   * Realm is closed in every case.
   */
  private void removeSessionContent() {
    Realm realm = null;
    try {
      realm = Realm.getDefaultInstance();
      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {

          realm.where(MostPopularSettingsEntity.class)
              .findAll()
              .deleteAllFromRealm();

        }
      });
    } catch (Exception e) {

    } finally {
      if (realm != null) {
        realm.close();
      }
    }
  }

  public void logout() {
    if (context == null) return;

    SharedPreferences settings = context.getSharedPreferences(TB_PREFERENCES, Context.MODE_PRIVATE);
    // commit writes synchronously, so the preferences are cleared before listeners run. The
    // language key is kept across logouts.
    settings.edit()
        .remove(TB_SESSION_ID)
        .remove(TB_USERNAME)
        .remove(TB_LOGIN_TYPE)
        .remove(TB_USER_ID)
        .remove(TB_CHECKOFF_COUNT)
        .remove(TB_WANTTODO_COUNT)
        .commit();

    removeSessionContent();

    username = null;
    sessionId = null;
    loginType = -1;
    userId = -1;
    wantToDoCount = -1;
    checkOffCount = -1;
    tripCount = -1;

    if (loginListener != null) {
      loginListener.tbLoginStateChanged(TB_LOGIN_STATE.LOGGED_OUT);
    }

    // Rebuilds the menu only when the last context passed in is a MainActivity.
    if (context instanceof MainActivity) {
      ((MainActivity) context).reinitMenu();
    }

  }

  public boolean isLoggedIn() {
    // Requires all three of session id, username and a positive login type; userId is not checked.
    if (sessionId == null || username == null || loginType <= 0) {
      return false;
    } else {
      return true;
    }
  }

  public void changeLanguage(String language) {
    this.language = language;
    SharedPreferences settings = context.getSharedPreferences(TB_PREFERENCES, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString(TB_APP_LANGUAGE, this.language);
    editor.commit();
  }

  /**
   * Only the session id, username, login type and user id are persisted; the counts are not.
   */
  private void saveToken() {
    if (context == null) return;
    SharedPreferences settings = context.getSharedPreferences(TB_PREFERENCES, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString(TB_SESSION_ID, sessionId);
    editor.putString(TB_USERNAME, username);
    editor.putInt(TB_LOGIN_TYPE, loginType);
    editor.putLong(TB_USER_ID, userId);
    editor.commit();
  }

  public Location getLastKnownUserLocation() {
    return lastKnownUserLocation;
  }

  public void setLastKnownUserLocation(Location lastKnownUserLocation) {
    this.lastKnownUserLocation = lastKnownUserLocation;
  }

  public void setCheckinLoginStateListener(TBLoginListener loginListener) {
    this.loginListener = loginListener;
  }

  public int getTripCount() {
    return tripCount;
  }

  public void setTripCount(int tripCount) {
    this.tripCount = tripCount;
  }

  public int getCheckOffCount() {
    return checkOffCount;
  }

  public void setCheckOffCount(int checkOffCount) {
    this.checkOffCount = checkOffCount;
  }

  public int getWantToDoCount() {
    return wantToDoCount;
  }

  public void setWantToDoCount(int wantToDoCount) {
    this.wantToDoCount = wantToDoCount;
  }

  public String getSessionId() {
    return sessionId;
  }

  public String getUsername() {
    return username;
  }

  public long getUserId() {
    return userId;
  }

  public String getTbAppLanguage() {
    return language;
  }

  public String getFirebaseToken() {
    return firebaseToken;
  }

  public int getLoginType() {
    return loginType;
  }

  public interface TBLoginListener {
    void tbLoginStateChanged(TB_LOGIN_STATE state);
  }

  @Override
  public String toString() {
    // The user id and counts are left out.
    return "TBSession [sessionId=" + sessionId + ", username=" + username + ", loginType="
        + loginType + "]";
  }
}
