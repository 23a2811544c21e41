package com.melrorel.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrorel.activity.MainActivity;
import com.melrorel.adapters.FacilitiesCategoryCheckOutAdapter;
import com.melrorel.adapters.MapListAdapter;
import com.melrorel.component.DrawingMapView;
import com.melrorel.dialog.PinPopupDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.UniMarkerOptions;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.fragment.DrawingMapListFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.entities.realm.VuforiaTargetsRealmModel;
import com.melrorel.fragment.armap.MapOfArGeoMapFragment;
import com.melrorel.utils.MapPinHelperFromWS;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The map of the city, facilities, helpful info and FAQ, and the service providers. */
@RunWith(RobolectricTestRunner.class)
public class MapsAndInfoTest extends AppTestBase {

    /** What the stand-in server noted: requests to its logged endpoints and the LANGUAGE headers. */
    static JSONObject serverLog() throws Exception {
        return new JSONObject(serverText("standin_log"));
    }

    // The side menu's Map opens the server's drawn map of the Mall; a tap on a pin shows its place.
    @Test
    public void mapOfTheCityShowsTheDrawnMapAndItsPins() {
        MainActivity main = startToHome();
        menu(main, "Map");
        // One group of drawings: its first map opens on top of the list.
        assertEquals("DrawingMapFragment", page(main));
        // The server's group of drawings names the map.
        assertTrue(screenTexts(main).toString(), screenTexts(main).toString().contains("The Mall"));
        // The page draws only a drawing already stored; the list's reply started its download,
        // so once it is stored the group opens again from the list, now drawn.
        String image = RealmManager.getMapItem(1).getImage();
        waitUntil(() -> RealmManager.getImageByteFromRealm(image) != null, 20000);
        main.onBackPressed();
        settle();
        clickText(main, "Map for\nThe Mall");
        assertEquals("DrawingMapFragment", page(main));
        DrawingMapView map = findView(currentPage(main).getView(), DrawingMapView.class);
        // The map lays out its pins and their cloud once the server's pins are in.
        waitUntil(() -> map.findViewById(R.id.name) != null, 20000);
        View cloud = map.findViewById(R.id.name);
        // A tap on the map away from every pin shows no place.
        map.clickedLocation(300, 10, 1, 1);
        assertFalse(cloud.isShown());
        // The server puts the Lincoln Memorial's pin at (60, 100) of the drawing.
        map.clickedLocation(60, 100, 1, 1);
        settle();
        assertTrue(cloud.isShown());
        assertEquals("Lincoln Memorial", ((TextView) cloud).getText().toString());
        // The cloud opens the place's page, drawn once its details are stored.
        View pin = cloud;
        while (!pin.isClickable()) pin = (View) pin.getParent();
        pin.performClick();
        settle();
        assertEquals("NewDreamFragment", page(main));
        assertEquals("Lincoln Memorial", ((TextView) on(main, R.id.name)).getText().toString());

        // The AR map's list of building maps shows a row for each drawing it is given, and a
        // row opens its drawing on the AR map.
        FragmentHelper.addPage(currentPage(main), DrawingMapListFragment.newInstanceForARMap(List.of(RealmManager.getMapItem(1))));
        settle();
        assertEquals("DrawingMapListFragment", page(main));
        clickText(main, "Map for\nNational Mall map");
        assertEquals("MapOfArWithBldgMapFragment", page(main));
    }

    // With display_world_map_on_main_map in the companion's details (switched on at the stand-in
    // server), the menu's Map opens the map of the world; a country's row lists its places.
    @Test
    public void mapOfTheWorldListsACountrysPlaces() {
        serverText("standin_worldmap?on");
        try {
            MainActivity main = startToHome();
            menu(main, "Map");
            assertEquals("MapOfWorld", page(main));
            clickRow(main.getWindow().getDecorView(), "United States");
            assertTrue(screenTexts(main).toString(), screenTexts(main).contains("1. Lincoln Memorial"));
        } finally {
            serverText("standin_worldmap");
        }
    }

    // Facilities lists the server's facility kinds; one kind shows its facilities on the map.
    @Test
    public void facilitiesShowOnTheMap() throws Exception {
        MainActivity main = startToHome();
        menu(main, "Facilities");
        assertEquals("FacilitiesCategoryListFragment", page(main));
        assertTrue(screenTexts(main).containsAll(List.of("Restrooms", "Transport and parking", "Visitor info")));
        clickRow(main.getWindow().getDecorView(), "Restrooms");
        assertEquals("MapWithListFragment", page(main));
        // Only the facilities with restrooms, not the Metro station or the parking.
        List<String> pins = markerTitles(main);
        assertEquals(List.of("Restrooms at the Lincoln Memorial", "Washington Monument Lodge"), pins);
    }

    // A facility kind's row shows its name, and a check once the kind is picked. A map list given
    // again the list it shows (grown by one) shows every map and leaves the list whole.
    @Test
    public void facilityKindRowsAndMapListRowsShowTheirData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FacilityRealmModel restrooms = new FacilityRealmModel(new JSONObject("{\"id\":1,\"name\":\"Restrooms\"}"));
        FacilitiesCategoryCheckOutAdapter kinds = new FacilitiesCategoryCheckOutAdapter(context, new ArrayList<>(List.of(restrooms)));
        FrameLayout parent = new FrameLayout(context);
        View row = kinds.getView(0, null, parent);
        assertEquals(List.of("Restrooms"), visibleTexts(row));
        int drawn = drawnImages(row);
        kinds.addSelectedFacility(restrooms);
        assertEquals(drawn + 1, drawnImages(kinds.getView(0, row, parent)));

        ArrayList<MapEntity> maps = new ArrayList<>(List.of(new MapEntity(1, "The Mall")));
        MapListAdapter mapList = new MapListAdapter(LayoutInflater.from(context), null, 0);
        mapList.refreshData(maps);
        maps.add(new MapEntity(2, "Capitol Hill"));
        mapList.refreshData(maps);
        assertEquals(2, maps.size());
        assertEquals(2, mapList.getItemCount());
    }

    private static int drawnImages(View v) {
        int n = v instanceof ImageView && ((ImageView) v).getDrawable() != null ? 1 : 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += drawnImages(((ViewGroup) v).getChildAt(i));
        return n;
    }

    // A map's list of pins at one spot opens a things-to-do pin's page.
    @Test
    public void pinListOpensAThingToDo() {
        MainActivity main = startToHome();
        DreamEntity walk = new DreamEntity(9001, "Monuments by moonlight");
        walk.realmSet$isT2D(true);
        PinRealmModel pin = new PinRealmModel(1, 38.8893, -77.0502, "Monuments by moonlight", "", walk);
        new PinPopupDialog(main, List.of(pin), new WeakReference<>(currentPage(main))).show();
        settle();
        clickInDialog("Monuments by moonlight");
        assertEquals("T2Ddetaildream", page(main));
    }

    // The AR map pins a panorama whose place has no icon, an AR place with no locations, and one
    // whose only icon is its location's.
    @Test
    public void arMapPinsPlacesWithoutTheirOwnIcon() throws Exception {
        MainActivity main = startToHome();
        // The home's bottom bar opens the AR map.
        main.getWindow().getDecorView().findViewWithTag("melrorel://vrarmap").performClick();
        settle();
        assertEquals("MapOfArGeoMapFragment", page(main));
        waitUntil(() -> {
            try { return markerTitles(main).contains("National Air and Space Museum"); } catch (Exception e) { return false; }
        }, 20000);
        Context app = RuntimeEnvironment.getApplication();
        new DreamEntity(new JSONObject().put("id", 9901).put("name", "Iconless Hall"), app);
        VuforiaTargetsRealmModel panorama = new VuforiaTargetsRealmModel(arTarget(9901, 38.891), 0, app);
        DreamEntity noLocations = new DreamEntity(new JSONObject().put("id", 9902).put("name", "Iconless Gallery")
                .put("ar", new JSONObject().put("vuforia_targets", new JSONArray().put(arTarget(9902, 38.892)))), app);
        JSONObject locationPin = new JSONObject().put("id", 9911).put("icon", new JSONObject().put("url", "https://www.travelservice.example/images/pin1.png"));
        DreamEntity locationIcon = new DreamEntity(new JSONObject().put("id", 9903).put("name", "Pinned Garden")
                .put("locations", new JSONArray().put(new JSONObject().put("id", 99031).put("lat", 38.893).put("lon", -77.02).put("icon", locationPin)))
                .put("ar", new JSONObject().put("vuforia_targets", new JSONArray().put(arTarget(9903, 38.893)))), app);
        ((MapOfArGeoMapFragment) currentPage(main)).wsARExperiences(new ArrayList<>(List.of(panorama)),
                new ArrayList<>(List.of(noLocations, locationIcon)));
        settle();
        List<String> pins = markerTitles(main);
        assertTrue(pins.toString(), pins.containsAll(List.of("Iconless Hall", "Iconless Gallery", "Pinned Garden")));
    }

    // The dream page's map of things to do (and its mini map) pins a thing to do with two shown
    // locations, or two extra coordinates, with one pin each, not once over for every one of them;
    // one whose only location is off the main map gets none. The marker builder marks a dream
    // with two locations once, and skips a facility with no point while the others still show.
    @Test
    public void mapPinsShowEachThingToDoOnceAndSkipFacilitiesWithoutAPoint() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ThingsToDo walk = new ThingsToDo(new JSONObject().put("id", 9921).put("name", "Two-site walk")
                .put("locations", new JSONArray().put(location(99211, 38.8811, false)).put(location(99212, 38.8812, false))), app);
        ThingsToDo path = new ThingsToDo(new JSONObject().put("id", 9922).put("name", "Two-stop path").put("locations", new JSONArray())
                .put("coordinates_extra", new JSONArray().put(new JSONArray().put(38.8821).put(-77.0121).put("First"))
                        .put(new JSONArray().put(38.8822).put(-77.0122).put("Second"))), app);
        ThingsToDo hidden = new ThingsToDo(new JSONObject().put("id", 9923).put("name", "Hidden site")
                .put("locations", new JSONArray().put(location(99231, 38.8831, true))), app);
        ArrayList<FacilityRealmModel> facilities = new ArrayList<>(List.of(
                new FacilityRealmModel(new JSONObject().put("id", 9931).put("name", "Lodge restrooms").put("point", new JSONObject().put("lat", "38.8841").put("lon", "-77.0141"))),
                new FacilityRealmModel(new JSONObject().put("id", 9932).put("name", "Unplaced kiosk"))));
        List<String> pins = new ArrayList<>();
        for (PinRealmModel pin : new MapPinHelperFromWS.PinListBuilder(null).facilities(facilities)
                .thingsToDo(new ArrayList<>(List.of(walk, path, hidden))).build()) pins.add(pin.getName());
        assertEquals(List.of("Lodge restrooms", "Two-site walk", "Two-site walk", "Two-stop path", "Two-stop path"), pins);

        DreamEntity garden = new DreamEntity(new JSONObject().put("id", 9924).put("name", "Two-site garden")
                .put("locations", new JSONArray().put(location(99241, 38.8851, false)).put(location(99242, 38.8852, false))), app);
        List<String> markers = new ArrayList<>();
        for (UniMarkerOptions marker : new MapPinHelperFromWS.UniMarkerOptionsBuilder(null).facilities(facilities)
                .thingsToDo(new ArrayList<>(List.of(garden))).build()) markers.add(marker.getTitle());
        assertEquals(List.of("Lodge restrooms", "Two-site garden"), markers);
    }

    private static JSONObject location(int id, double lat, boolean offMainMap) throws Exception {
        return new JSONObject().put("id", id).put("lat", lat).put("lon", -77.02).put("not_on_main_dream_map", offMainMap);
    }

    private static JSONObject arTarget(int dream, double lat) throws Exception {
        return new JSONObject().put("id", dream).put("dream_id", dream).put("point", new JSONObject().put("lat", lat).put("lon", -77.02));
    }

    // Helpful info opens an item's detail; the FAQ opens a category and then an answer.
    @Test
    public void helpfulInfoAndFaqShowTheServersAnswers() {
        MainActivity main = startToHome();
        menu(main, "Helpful info");
        assertTrue(screenTexts(main).containsAll(List.of("Metro", "Circulator bus", "Heat")));
        clickText(main, "Metro");
        assertEquals("HelpfulInfoDetailFragment", page(main));
        menu(main, "FAQ");
        clickRow(main.getWindow().getDecorView(), "Visiting");
        // Only the category's questions.
        assertTrue(screenTexts(main).contains("When are the memorials open?"));
        assertFalse(screenTexts(main).contains("Can I use the app offline?"));
        clickRow(main.getWindow().getDecorView(), "Do museums charge admission?");
        assertEquals("FaqDetailsFragment", page(main));
        assertTrue(screenTexts(main).contains("The Smithsonian museums are free."));
    }

    // A service provider's page sends the user's request to the server (service_response);
    // an empty request is not sent.
    @Test
    public void serviceRequestReachesTheServer() throws Exception {
        MainActivity main = startToHome();
        menu(main, "Services");
        clickRow(main.getWindow().getDecorView(), "Report a problem");
        assertEquals("ServiceFragment", page(main));
        assertTrue(screenTexts(main).contains("+1 202 555 0100"));
        clickText(main, "Send mail");
        assertEquals("SendMailFragment", page(main));
        View form = currentPage(main).getView();
        form.findViewById(R.id.send_mail).performClick();
        settle();
        assertEquals("SendMailFragment", page(main));
        ((EditText) form.findViewById(R.id.mail)).setText("The light by the reflecting pool is out.");
        form.findViewById(R.id.send_mail).performClick();
        settle();
        JSONArray log = serverLog().getJSONArray("log");
        JSONObject sent = null;
        for (int i = 0; i < log.length(); i++) {
            if (log.getJSONObject(i).optString("endpoint").equals("service_response")) sent = log.getJSONObject(i);
        }
        assertTrue(log.toString(), sent != null);
        assertTrue(sent.toString(), sent.toString().contains("The light by the reflecting pool is out."));
        assertFalse(page(main).equals("SendMailFragment"));
    }
}
