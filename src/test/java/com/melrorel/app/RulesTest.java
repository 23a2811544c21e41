/*
 * Drives the app's web-service classes, session, storage, offline mode, rating and review prompts
 * and a few fragments directly, against the local web service, and asserts the rules each relies
 * on. setUp resets state that lives for the whole process: the companion name, the TBSession
 * singleton and Service's static OkHttp client. It installs an interceptor that counts requests
 * and can add a TB-Version header to answers, so version handling can be steered from a test.
 * Several tests end in a finally block that puts stored data and preferences back the way the
 * start path leaves them, for the tests that follow. Reflection on private static fields stands in
 * for a fresh process.
 */
package com.melrorel.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Parcel;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;


import com.melrorel.dialog.AddPhoto;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.washingtondc.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import com.melrorel.activity.BaseActivity;
import com.melrorel.activity.MainActivity;
import com.melrorel.config.Config;
import com.melrorel.config.Service;
import com.melrorel.dialog.AppRatingDialog;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DeeplinkEntity;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.HomeEntity;
import com.melrorel.entities.ListConteinerEntity;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.entities.TicketEntity;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.ItemsOrderRealmModel;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.fragment.homescreen.HomeSwipeFragment;
import com.melrorel.fragment.trails.TrailDetailStopFragment;
import com.melrorel.fragment.HelpfulInfoFragment;
import com.melrorel.fragment.treasureHunt.TreasureHuntStopDetailFragment;
import com.melrorel.utils.EventManager;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.utils.datamanager.DataManagerForMapInterface;
import com.melrorel.utils.datamanager.DataManagerForMapWithList;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSCompanionDetails;
import com.melrorel.ws.WSFindFoodDrinks;
import com.melrorel.ws.WSHome;
import com.melrorel.ws.WSLogin;
import com.melrorel.ws.WSMyList;
import com.melrorel.ws.WSSearch;
import com.melrorel.ws.WSTrails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.realm.RealmList;
import okhttp3.OkHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules the jobs rest on, run through the app's own classes against the stand-in web service:
 * WSBase's version, 403 and count-header handling, TBSession, deep links, RealmManager's start-path
 * reads, offline mode, EventManager's prompts, Service.buildURL, category search rows,
 * the found treasure stop and a dream page's photo upload.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTestBase {

    /**
     * The preferences file whose session keys, offLinePref flag and EventManager prompt keys the
     * tests read and edit directly.
     */
    private static final String PREFS = "tbPreferenceswashingtondcprod";

    /** TB-Version the stand-in's answers carry (null: none, as the stand-in sends), and the requests seen. */
    private final AtomicReference<String> tbVersion = new AtomicReference<>();
    /**
     * Incremented inside the interceptor, so every call through Service's client adds one. The
     * offline test compares counts taken before and after to show that no request went out.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // As a new process starts: the home pager of an earlier test may have switched companion.
        Config.wsCompanion = "washingtondc";
        // TBSession is a process singleton: start every test logged out.
        TBSession.getInstance(app).logout();
        // Every WSBase request goes through Service's shared client; this one passes each call to the
        // stand-in unchanged and only adds the TB-Version header when a test sets one.
        serviceClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            // The count goes up before proceed, so a call that then throws has still been counted.
            requests.incrementAndGet();
            Response r = chain.proceed(chain.request());
            String v = tbVersion.get();
            // Only the answer changes. The request goes through untouched, and with no version set
            // the answer is returned as it came.
            return v == null ? r : r.newBuilder().header("TB-Version", v).build();
        }).build());
    }

    @After
    public void tearDown() throws Exception {
        // Puts null back into Service's static client field, so the client built around this test
        // instance's counters does not stay in the static after the test.
        serviceClient(null);
    }

    /**
     * A renamed or missing field throws NoSuchFieldException, which fails every test in setUp.
     */
    private static void serviceClient(OkHttpClient client) throws Exception {
        Field f = Service.class.getDeclaredField("client");
        f.setAccessible(true);
        f.set(null, client);
    }

    private static void idle() {
        // Runs the tasks queued on Robolectric's main looper, such as broadcasts and posted
        // callbacks. The assertions after a call only see those effects once this has run.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- WSBase

    @Test
    public void sameTbVersionOnTheSameRequestSkipsParsingANewOneParses() throws Exception {
        List<HomeEntity> homes = new ArrayList<>();
        WSHome ws = new WSHome(app, Config.wsCompanion, homes::add);
        try {
            tbVersion.set("7");
            // update returns 1 when the answer was parsed and the listener told, and 0 when it was
            // skipped. The first answer carrying version "7" is parsed.
            assertEquals(1, ws.update(null));
            assertEquals(1, homes.size());
            // Same version again: the answer is not parsed and nobody is told.
            assertEquals(0, ws.update(null));
            assertEquals(1, homes.size());
            // A different version on the same request counts as new data. It is parsed again and
            // reaches the listener a second time.
            tbVersion.set("8");
            assertEquals(1, ws.update(null));
            assertEquals(2, homes.size());
        } finally {
            tbVersion.set(null);
            // Fetches once more without a header so the stored home ends up without a version, as
            // a request with no header leaves it for later tests.
            new WSHome(app, Config.wsCompanion, h -> { }).update(null);
        }
    }

    @Test
    public void offlineWithCachedCompanionAnUnchangedStoredVersionIsNotParsedAgain() throws Exception {
        List<CompanionDetailRealm> parsed = new ArrayList<>();
        WSCompanionDetails.WSCompanionDetailsRespones l = new WSCompanionDetails.WSCompanionDetailsRespones() {
            public void responseWSCOmapnioenDetailsArray(ArrayList<CompanionDetailRealm> list) { }
            public void responseWSCompanionDetails(CompanionDetailRealm item) { parsed.add(item); }
            public void responseWSCompanionDetailsError() { }
        };
        try {
            tbVersion.set("7");
            assertEquals(1, new WSCompanionDetails(app, l).update(null));
            // The TB-Version header is kept on the stored companion as the number 7.
            assertEquals(7, RealmManager.getCompanionDetail(Config.wsCompanion).getTbversion());
            OfflineUtils.enterOfflineMode(app, null);
            assertTrue(OfflineUtils.isOffline(app));
            // Offline, this request still goes out; the stored version equals the new one and the
            // cached companion was served, so the answer is not parsed.
            int before = parsed.size();
            assertEquals(0, new WSCompanionDetails(app, l).update(null));
            assertEquals(before, parsed.size());
            // Even offline, a changed version is parsed, delivered to the listener and stored in
            // place of the old one.
            tbVersion.set("8");
            assertEquals(1, new WSCompanionDetails(app, l).update(null));
            assertEquals(before + 1, parsed.size());
            assertEquals(8, RealmManager.getCompanionDetail(Config.wsCompanion).getTbversion());
        } finally {
            // Idles first so anything queued by entering offline mode runs before the offline flag
            // is cleared.
            idle();
            tbVersion.set(null);
            // Clears the offline flag by writing the preference itself; commit writes at once, so
            // the request below already sees the app as online.
            app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("offLinePref", false).commit();
            // Leave the companion as the start path stores it (no version), for later tests.
            new WSCompanionDetails(app, l).update(null);
        }
    }

    @Test
    public void staleSessionGets403AndTheAppLogsOut() throws Exception {
        TBSession s = TBSession.getInstance(app);
        s.changeLanguage("en");
        // This session id is expected to be rejected by the server with a 403 on the next
        // signed-in request.
        s.login("stale0session", "demo@example.com", 1, TBSession.LOGIN_TYPE_APP);
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        assertEquals("stale0session", prefs.getString("tb_session_id", null));

        List<ArrayList<DreamEntity>> lists = new ArrayList<>();
        // The 403 on this request is what is expected to log the app out; the listener's result is
        // not checked, only the session and preferences afterwards.
        new WSMyList(app, 0, 10, myList(lists)).update(null);

        assertFalse(s.isLoggedIn());
        assertNull(s.getSessionId());
        assertFalse(prefs.contains("tb_session_id"));
        assertFalse(prefs.contains("tb_username"));
        // logout keeps the language choice.
        assertEquals("en", prefs.getString("tb_app_language", null));
    }

    /**
     * Collects each page of dreams and ignores errors, so the test that uses it judges only by the
     * session state.
     */
    private static WSMyList.WSMyListResponse myList(List<ArrayList<DreamEntity>> out) {
        return new WSMyList.WSMyListResponse() {
            public void myListResponse(ArrayList<DreamEntity> dreams, int offset) { out.add(dreams); }
            public void myListError() { }
        };
    }

    /** Signs a new user up and logs them in through the app's own requests, as the sign-up and login pages do. */
    private static void signUpAndLogIn(Context ctx) throws Exception {
        // System.nanoTime makes each email new, so sign-up does not clash with an account made
        // earlier in the same server run.
        String email = "rules" + System.nanoTime() + "@example.com";
        // One-element arrays act as mutable holders the lambdas can write to. Asserting on them
        // straight after update relies on the callbacks having run by then.
        boolean[] created = new boolean[1];
        new com.melrorel.ws.WSSignup(ctx, "Rule", "Tester", email, "rules1234", (ok, message) -> created[0] = ok).update(null);
        assertTrue("sign-up failed", created[0]);
        String[] sid = new String[1];
        long[] uid = new long[1];
        new WSLogin(ctx, email, "rules1234", (ok, message, sessionid, userId) -> {
            sid[0] = sessionid;
            uid[0] = userId;
        }).update(null);
        assertNotNull("no session from login", sid[0]);
        // Stores the id returned by login in the singleton, so later requests from the app carry
        // this user's session.
        TBSession.getInstance(ctx).login(sid[0], email, uid[0], TBSession.LOGIN_TYPE_APP);
    }

    // ---------------------------------------------------------------- MainActivity: receivers, deep links

    @Test
    public void mainActivityKeepsServerCountsFollowsDeepLinksAndGoesHomeOffline() throws Exception {
        MainActivity main = startToHome();
        TBSession s = TBSession.getInstance(main);
        signUpAndLogIn(main);
        // -1 is the count before any server answer has reported one.
        assertEquals(-1, s.getWantToDoCount());

        // The server answers with On-List-Count / Check-Off-Count / Trips-Count; WSBase broadcasts
        // them and MainActivity's receiver keeps them in the session.
        new WSAutoAddToList(main, s.getSessionId(), Arrays.asList(2, 3), null).update(null);
        // The count headers reach the session through a broadcast that MainActivity's receiver
        // only handles once the main looper runs. Two dreams were added, so the on-list count
        // becomes 2 while check-offs and trips stay 0.
        idle();
        assertEquals(2, s.getWantToDoCount());
        assertEquals(0, s.getCheckOffCount());
        assertEquals(0, s.getTripCount());

        // Menu deep links: the host picks the page; "information" is the second spelling of "info".
        main.menuClick(new DeeplinkEntity("washingtondc://information"));
        settle();
        assertTrue(String.valueOf(currentPage(main)), currentPage(main) instanceof HelpfulInfoFragment);
        Object before = currentPage(main);
        // A capitalised host still maps to id 0.
        assertEquals(0, new DeeplinkEntity("washingtondc://Info").getId());
        // A host with no page leaves the current page in place. assertSame compares the page
        // object itself, not just its type.
        main.menuClick(new DeeplinkEntity("washingtondc://no-such-page"));
        settle();
        assertSame(before, currentPage(main));

        // Entering offline mode is broadcast; MainActivity answers by going back to the home pager.
        OfflineUtils.enterOfflineMode(main, null);
        settle();
        assertTrue(OfflineUtils.isOffline(main));
        assertTrue(String.valueOf(currentPage(main)), currentPage(main) instanceof HomeSwipeFragment);
    }

    // ---------------------------------------------------------------- TBSession

    @Test
    public void sessionIsRestoredFromPreferencesAndAPartOfOneIsWiped() throws Exception {
        TBSession.getInstance(app).login("abc123", "demo@example.com", 1, TBSession.LOGIN_TYPE_APP);

        // A new process reads the stored session back.
        TBSession again = newProcessSession();
        assertTrue(again.isLoggedIn());
        assertEquals("abc123", again.getSessionId());
        assertEquals(1, again.getUserId());

        // A stored session without a login type is not restored, and is removed.
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Removes only the login type, leaving a stored session id with no login type beside it.
        prefs.edit().remove("tb_login_type").commit();
        TBSession partial = newProcessSession();
        assertFalse(partial.isLoggedIn());
        assertFalse(prefs.contains("tb_session_id"));
    }

    /**
     * Sets the singleton's static field to null so getInstance builds a new object from the stored
     * preferences, as it would in a new process.
     */
    private TBSession newProcessSession() throws Exception {
        Field f = TBSession.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return TBSession.getInstance(app);
    }

    // ---------------------------------------------------------------- RealmManager

    @Test
    public void startPathReadsReturnWhatTheWebServiceStored() throws Exception {
        List<CompanionDetailRealm> got = new ArrayList<>();
        new WSCompanionDetails(app, Config.wsCompanion, new WSCompanionDetails.WSCompanionDetailsRespones() {
            public void responseWSCOmapnioenDetailsArray(ArrayList<CompanionDetailRealm> list) { }
            public void responseWSCompanionDetails(CompanionDetailRealm item) { got.add(item); }
            public void responseWSCompanionDetailsError() { }
        }).update(null);
        // A single companion answer is delivered exactly once to the listener.
        assertEquals(1, got.size());
        CompanionDetailRealm companion = RealmManager.getCompanionDetail("washingtondc");
        assertEquals("Washington DC", companion.getName());
        // hasCompanionItem and hasHomeItem return 1 when the item is stored and 0 when it is not,
        // as the unknown "nowhere" shows below.
        assertEquals(1, RealmManager.hasCompanionItem("washingtondc"));
        assertNull(RealmManager.getCompanionDetail("nowhere"));

        new WSHome(app, "washingtondc", h -> { }).update(null);
        HomeEntity home = RealmManager.getHomeDetail("washingtondc");
        assertEquals("Discover the nation's capital", home.getTag_line());
        assertEquals("Next event", home.getCountdown_short_desc());
        assertEquals(1, RealmManager.hasHomeItem("washingtondc"));
        assertEquals(0, RealmManager.hasHomeItem("nowhere"));

        // The home's highlighted dream is stored as a dream, readable by id.
        assertEquals(4, home.getHighlightDream().getId());
        assertEquals("National Air and Space Museum", RealmManager.getDreamItem(4).getName());
        List<String> names = new ArrayList<>();
        // Id 99999 is not stored and is left out of the result rather than giving a null entry, so
        // only one name comes back.
        for (DreamEntity d : RealmManager.getDreamItems(Arrays.asList(4, 99999))) names.add(d.getName());
        assertEquals(Arrays.asList("National Air and Space Museum"), names);
    }

    // A stored dream passed through a Parcel comes back whole: the tickets it carries are read
    // back where they were written, and nothing after them is shifted.
    @Test
    public void aDreamComesBackWholeFromAParcel() throws Exception {
        new WSHome(app, "washingtondc", h -> { }).update(null);
        DreamEntity dream = RealmManager.getDreamItem(4);
        RealmList<TicketEntity> tickets = new RealmList<>();
        tickets.add(new TicketEntity(new JSONObject().put("id", 1).put("name", "Timed entry"), app, true));
        dream.setTickets(tickets);
        Parcel parcel = Parcel.obtain();
        dream.writeToParcel(parcel, 0);
        // Rewinds to the start so the read begins where writing began.
        parcel.setDataPosition(0);
        DreamEntity copy = DreamEntity.CREATOR.createFromParcel(parcel);
        // Reading must use up exactly what was written. A field read in a different order or size
        // from how it was written would leave the position off the data size.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        assertEquals("National Air and Space Museum", copy.getName());
        assertEquals(1, copy.getTickets().size());
        assertEquals("Timed entry", copy.getTickets().get(0).getName());
    }

    // Two events at the same start are stored apart, under their own ids; the order lists keep
    // each event and news id once however often the same items are added.
    @Test
    public void eventsAtOneStartStayApartAndOrderListsKeepEachIdOnce() throws Exception {
        // Both events share the same start_date and start_time. The second is built from a copy of
        // the first's JSON with only the id and name changed, so only the id tells them apart.
        JSONObject first = new JSONObject().put("id", 9041).put("name", "Morning tour")
                .put("start_date", 1500000000L).put("start_time", 1500000000L);
        EventRealmModel a = new EventRealmModel(first);
        EventRealmModel b = new EventRealmModel(new JSONObject(first.toString()).put("id", 9042).put("name", "Evening tour"));
        assertEquals("Morning tour", RealmManager.getEventItem(9041).getName());
        assertEquals("Evening tour", RealmManager.getEventItem(9042).getName());

        ItemsOrderRealmModel order = new ItemsOrderRealmModel();
        order.addEventList(Arrays.asList(a, b));
        // Adding the same two events again leaves two entries, not four; the same goes for the
        // news item below.
        order.addEventList(Arrays.asList(a, b));
        assertEquals(2, order.getEventList().size());
        List<NewsRealmModel> news = Arrays.asList(new NewsRealmModel(new JSONObject().put("id", 9043), app, true));
        order.addNewsList(news);
        order.addNewsList(news);
        assertEquals(1, order.getNewsList().size());
    }

    // Dream 9101's second location and dream 18202's only one are two map pins: parsing both
    // keeps each dream's pins, neither overwrites the other's.
    @Test
    public void twoDreamsParsedKeepEachTheirMapPins() throws Exception {
        DreamEntity two = new DreamEntity(new JSONObject().put("id", 9101).put("name", "Two spots")
                .put("locations", new JSONArray()
                        .put(new JSONObject().put("id", 91011).put("lat", 38.81).put("lon", -77.11))
                        .put(new JSONObject().put("id", 91012).put("lat", 38.82).put("lon", -77.12))), app);
        DreamEntity one = new DreamEntity(new JSONObject().put("id", 18202).put("name", "One spot")
                .put("locations", new JSONArray()
                        .put(new JSONObject().put("id", 182021).put("lat", 38.83).put("lon", -77.13))), app);
        List<String> twoNames = new ArrayList<>();
        // Joins name and latitude so one check covers the order of the pins, their coordinates and
        // that each carries its dream's name.
        for (PinRealmModel pin : two.getPinListReadyForMap()) twoNames.add(pin.getName() + " " + pin.getLat());
        assertEquals(Arrays.asList("Two spots 38.81", "Two spots 38.82"), twoNames);
        assertEquals(1, one.getPinListReadyForMap().size());
        assertEquals("One spot", one.getPinListReadyForMap().get(0).getName());
    }

    // ---------------------------------------------------------------- OfflineUtils

    @Test
    public void offlineTheHomeComesFromStorageWithoutARequest() throws Exception {
        // Fetches online first so the home is stored for the offline read below.
        new WSHome(app, "washingtondc", h -> { }).update(null);
        // A fetch alone does not set the offline-data flag; only saveHasOfflineData does.
        assertFalse(OfflineUtils.hasOfflineData(app));
        OfflineUtils.saveHasOfflineData(app, true);
        assertTrue(OfflineUtils.hasOfflineData(app));

        boolean[] told = new boolean[1];
        // The callback has run by the time enterOfflineMode returns, as the check right after it
        // shows.
        OfflineUtils.enterOfflineMode(app, () -> told[0] = true);
        assertTrue(told[0]);
        assertTrue(OfflineUtils.isOffline(app));

        List<HomeEntity> homes = new ArrayList<>();
        int sent = requests.get();
        // Offline, update returns 0 and sends nothing, yet once the looper runs the listener gets
        // the stored home.
        assertEquals(0, new WSHome(app, "washingtondc", homes::add).update(null));
        idle();
        assertEquals(sent, requests.get());
        assertEquals(1, homes.size());
        assertEquals("Discover the nation's capital", homes.get(0).getTag_line());
    }

    // ---------------------------------------------------------------- EventManager

    @Test
    public void appRatingPromptShowsOnceConditionsHoldThenWaits() {
        Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Fewer than 5 uses (3 and the one this EventManager counts): no prompt.
        prefs.edit().putBoolean(EventManager.kAppRatingIsPostponedKey, true)
                .putInt(EventManager.kAppRatingUsesCountKey, 3)
                .putLong(EventManager.kAppRatingNextPromptTimestampKey, 1).commit();
        new EventManager(activity).performValidCheck(EventManager.APP_RATING_TYPE);
        assertNull(ShadowDialog.getLatestDialog());

        // With 5 uses stored, plus the one this EventManager counts, the threshold is met. The
        // prompt time of 1 is already past, so the dialog shows.
        prefs.edit().putInt(EventManager.kAppRatingUsesCountKey, 5).commit();
        EventManager events = new EventManager(activity);
        events.performValidCheck(EventManager.APP_RATING_TYPE);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppRatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Clears the dialog record, so the next check sees a dialog only if a new one opens.
        ShadowDialog.reset();

        // Showing it postponed the next prompt by 60 days.
        events.performValidCheck(EventManager.APP_RATING_TYPE);
        assertNull(ShadowDialog.getLatestDialog());
        // Showing the prompt also resets the use count to 0.
        assertEquals(0, prefs.getInt(EventManager.kAppRatingUsesCountKey, -1));
        // Checks the 60-day wait against 59 days, leaving room for the time that passes during the
        // test.
        assertTrue(prefs.getLong(EventManager.kAppRatingNextPromptTimestampKey, 0) > System.currentTimeMillis() + 59L * 86400000L);
    }

    @Test
    public void reviewPromptNeedsALoggedInUserAndRespectsNeverAsk() {
        Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        EventManager events = new EventManager(activity).setType(EventManager.REVIEW_DREAMS_TYPE);
        // A new install waits a week.
        assertTrue(prefs.getLong(EventManager.kUnreviewedNextPromptTimestampKey, 0) > System.currentTimeMillis() + 6L * 86400000L);
        // Moving the prompt time to 1 makes it already due, so the login state is all that decides
        // the checks below.
        prefs.edit().putLong(EventManager.kUnreviewedNextPromptTimestampKey, 1).commit();
        assertFalse(events.validateBlock(activity));
        TBSession.getInstance(activity).login("abc123", "demo@example.com", 1, TBSession.LOGIN_TYPE_APP);
        assertTrue(events.validateBlock(activity));
        // Once never-ask is set, even a logged-in user gets no review prompt.
        events.neverShowReviewDreams();
        assertFalse(events.validateBlock(activity));
    }

    // ---------------------------------------------------------------- Service

    @Test
    public void buildUrlDropsALeadingSlashAndAddsParamsOnlyWhenThereAreSome() {
        String host = "https://" + Config.wsHost + "/";
        // A leading slash is dropped so the path does not come out with a double slash after the
        // host. With null parameters no '?' is added, and an empty string behaves the same.
        assertEquals(host + "trails", Service.buildURL("/trails", null));
        assertEquals(host + "trails", Service.buildURL("trails", ""));
        assertEquals(host + "dream_details/12?companion=dc&trail_map_flag=1", Service.buildURL("dream_details/12", "companion=dc&trail_map_flag=1"));
    }

    // ---------------------------------------------------------------- search rows, treasure stops, photos

    @Test
    public void categorySearchResultsBecomeListRows() throws Exception {
        Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<ListConteinerEntity> rows = new ArrayList<>();
        DataManagerForMapWithList dm = new DataManagerForMapWithList(activity, activity, null, new DataManagerForMapInterface() {
            public void dataForList(ArrayList<ListConteinerEntity> listItems, ArrayList<Object> entities) { rows.addAll(listItems); }
            public void dataForListTwoARg(ArrayList<ListConteinerEntity> listItems, ArrayList<Object> entities, ArrayList<Object> tabs) { }
            public void error(int errorCode) { }
        });
        // As DataManagerForMapWithList.getDataForQueryCategory asks: "Museum" in Museums (2).
        new WSSearch(activity, "Museum", 2, "", -77.0353, 38.8895, dm, "categories.list.screen").update(null);
        // The search results reach the data manager only when the main looper runs. Each row must
        // be type 1 and carry a DreamEntity, and the Museums category keeps out the memorial.
        idle();
        List<String> names = new ArrayList<>();
        for (ListConteinerEntity row : rows) {
            assertEquals(1, row.getType());
            names.add(((DreamEntity) row.getObject()).getName());
        }
        assertTrue(names.toString(), names.contains("National Air and Space Museum"));
        assertFalse(names.toString(), names.contains("Lincoln Memorial"));
    }

    // A food search given a point asks about that point: the nearest place comes first.
    @Test
    public void foodSearchWithAPointListsTheNearestFirst() throws Exception {
        List<String> names = new ArrayList<>();
        // Ben's Chili Bowl's own spot; Old Ebbitt Grill is about 1.3 miles south.
        new WSFindFoodDrinks(RuntimeEnvironment.getApplication(), 38.917, -77.0287, "", food -> {
            for (DreamEntity d : food) names.add(d.getName());
        }, "food.and.drinks.screen").update(null);
        // The order is part of the check: the place at the given point comes before the one
        // further away.
        assertEquals(Arrays.asList("Ben's Chili Bowl", "Old Ebbitt Grill"), names);
    }

    @Test
    public void foundTreasureStopOpensAtItsPlaceAmongTheStops() throws Exception {
        TrailRealmModel[] hunt = new TrailRealmModel[1];
        new WSTrails(app, 2, new WSTrails.WSTrailsDetailsResponse() {
            public void onTrailDetailsResponse(TrailRealmModel trail) { hunt[0] = trail; }
            public void onError() { }
        }).update(null);
        assertNotNull(hunt[0]);
        // Stops 19 (See the Hope Diamond), 6 (National Gallery of Art), ...
        assertEquals(1, currentView(TreasureHuntStopDetailFragment.newInstance(2, 6)));
        assertEquals(0, currentView(TreasureHuntStopDetailFragment.newInstance(2, 19)));
        assertEquals(0, currentView(TreasureHuntStopDetailFragment.newInstance(2, 99999)));
    }

    @Test
    public void addPhotoOnADreamPageUploadsThePickedPhoto() throws Exception {
        MainActivity main = startToHome();
        signUpAndLogIn(main);
        // Signs up first, so the photo is uploaded for a logged-in user.
        tapText(main, "Lincoln Memorial");
        assertTrue(String.valueOf(currentPage(main)), currentPage(main) instanceof NewDreamFragment);
        clickInLists(main, "Add Photo");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof AddPhoto);

        // Without a photo, "add" does nothing.
        dialog.findViewById(R.id.add_photo).performClick();
        assertTrue(dialog.isShowing());

        // The gallery app hands back a picture.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registering the stream with the shadow content resolver makes opening this uri return
        // the PNG bytes.
        Uri uri = Uri.parse("content://media/external/images/media/4242");
        Shadows.shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Hands the uri to the page as a successful activity result, which gives the open dialog a
        // photo to add.
        currentPage(main).onActivityResult(3385, Activity.RESULT_OK, new Intent().setData(uri));

        dialog.findViewById(R.id.add_photo).performClick();
        settle();
        // With a photo, add closes the dialog and opens a confirmation whose text includes
        // photo_upload_info.
        assertFalse(dialog.isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(done), done instanceof SweetAlertDialog && done.isShowing());
        assertTrue(visibleTexts(done.getWindow().getDecorView()).toString(),
                visibleTexts(done.getWindow().getDecorView()).contains(main.getString(R.string.photo_upload_info)));
    }

    /**
     * Returns -1 when the fragment was built without a CURRENT_VIEW argument.
     */
    private static int currentView(TrailDetailStopFragment f) {
        return f.getArguments().getInt("CURRENT_VIEW", -1);
    }
}
