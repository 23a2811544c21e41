package com.melrorel.app;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.melrorel.activity.MainActivity;
import com.melrorel.adapters.TestAdapter;
import com.melrorel.entities.DreamEntity;
import com.melrorel.fragment.FoodAndDrinksFragment;
import com.melrorel.fragment.SearchResultFragment;
import com.melrorel.washingtondc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search, the map-with-list pages (popular, a category, nearby), categories, happy hours, weather. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndListsTest extends AppTestBase {

    /** Taps the home screen's bottom-bar icon that carries this deep link. */
    private static void tapBottomIcon(MainActivity main, String link) {
        View icon = withTag(main.getWindow().getDecorView(), link);
        assertTrue("no bottom icon " + link, icon != null);
        icon.performClick();
        settle();
    }

    private static View withTag(View v, Object tag) {
        if (v == null || !v.isShown()) return null;
        if (tag.equals(v.getTag())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withTag(((ViewGroup) v).getChildAt(i), tag);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls the home grid to the tile with this title and taps it, as a finger does. */
    private static void tapTile(MainActivity main, String title) {
        View text = find(main.getWindow().getDecorView(), title);
        assertTrue("no tile " + title + " in " + screenTexts(main), text != null);
        View cell = text;
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        RecyclerView grid = (RecyclerView) cell.getParent();
        grid.scrollToPosition(grid.getChildAdapterPosition(cell));
        settle();
        text = find(grid, title);
        int[] at = new int[2], base = new int[2];
        text.getLocationInWindow(at);
        grid.getLocationInWindow(base);
        float x = at[0] - base[0] + text.getWidth() / 2f, y = at[1] - base[1] + text.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        grid.dispatchTouchEvent(down);
        grid.dispatchTouchEvent(up);
        settle();
    }

    /** Scrolls a list through every row, collecting what each row shows (paging may add rows). */
    private static Set<String> scrollThrough(RecyclerView list) {
        Set<String> seen = new LinkedHashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            seen.addAll(visibleTexts(list));
        }
        return seen;
    }

    /** What the search page's sections show, scrolled through from top to bottom. */
    private static Set<String> results(MainActivity main) {
        return scrollThrough(currentPage(main).getView().findViewById(R.id.home_recycler));
    }

    // The search page sends the query to the places, news, packages and events services and
    // shows only what matches; a query nothing matches leaves every section empty.
    @Test
    public void searchShowsOnlyWhatMatchesTheQuery() {
        MainActivity main = startToHome();
        tapBottomIcon(main, "melrorel://search");
        assertEquals("NewSearchFragment", page(main));
        SearchView search = main.findViewById(R.id.search);

        search.setQuery("jefferson", true);
        settle();
        Set<String> found = results(main);
        assertTrue(found.toString(), found.contains("Thomas Jefferson Memorial"));
        assertFalse(found.toString(), found.contains("Lincoln Memorial"));
        assertFalse(found.toString(), found.contains("No dreams found."));

        search.setQuery("cherry", true);
        settle();
        found = results(main);
        assertTrue(found.toString(), found.contains("Cherry trees reach peak bloom"));
        // An event in the results opens its page.
        clickInLists(main, "Cherry Blossom Walk");
        assertEquals("EventDetailFragment", page(main));
        main.onBackPressed();
        settle();

        search.setQuery("zzqx", true);
        settle();
        found = results(main);
        assertTrue(found.toString(), found.contains("No dreams found."));
        assertTrue(found.toString(), found.contains("No news found."));
        assertTrue(found.toString(), found.contains("No deals found."));
        assertTrue(found.toString(), found.contains("No Events found."));
    }

    // The most popular list loads its first page of 20 and, scrolled to the end, asks for the
    // next page (offset 20) and shows it; a category's list holds only that category's places.
    @Test
    public void popularListPagesAndACategoryListsItsOwnPlaces() throws Exception {
        MainActivity main = startToHome();
        menu(main, "Most popular");
        assertEquals("MapWithListFragment", page(main));
        // The full list shows first, as the navbar's map switch starts; its first tap shows the map.
        View bigList = on(main, R.id.recycler_big_cell);
        assertTrue(bigList.isShown());
        on(main, R.id.navibar).findViewById(R.id.map_switch).performClick();
        settle();
        assertFalse(bigList.isShown());
        RecyclerView list = main.findViewById(R.id.home_scroll_view);
        int firstPage = list.getAdapter().getItemCount();
        Set<String> rows = scrollThrough(list);
        settle();
        rows.addAll(scrollThrough(list));
        assertTrue(firstPage + " -> " + list.getAdapter().getItemCount(), list.getAdapter().getItemCount() == firstPage + 1);
        // The least popular place is the 21st: it arrives with the second page only.
        assertTrue(rows.toString(), rows.contains("Roosevelt Island"));
        assertTrue(rows.toString(), rows.contains("Air and Space Museum"));

        menu(main, "Monuments");
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Monuments and Memorials"));
        rows = scrollThrough(main.findViewById(R.id.home_scroll_view));
        assertTrue(rows.toString(), rows.contains("Lincoln Memorial"));
        assertTrue(rows.toString(), rows.contains("Arlington Cemetery"));
        assertFalse(rows.toString(), rows.contains("Air and Space Museum"));
        assertFalse(rows.toString(), rows.contains("Roosevelt Island"));
        // A search on the category's list asks the server and shows only the matching places.
        SearchView search = currentPage(main).getView().findViewById(R.id.search);
        search.setQuery("lincoln", true);
        settle();
        rows = scrollThrough(main.findViewById(R.id.home_scroll_view));
        assertTrue(rows.toString(), rows.contains("Lincoln Memorial"));
        assertFalse(rows.toString(), rows.contains("Arlington Cemetery"));

        // Lodging's map has its places' pins.
        menu(main, "Lodging");
        List<String> pins = markerTitles(main);
        assertTrue(pins.toString(), pins.contains("The Willard InterContinental") && pins.contains("The Hay-Adams"));

        // Food and drinks' search box lists the places that match.
        menu(main, "Food and drinks");
        search = currentPage(main).getView().findViewById(R.id.search);
        search.setQuery("chili", true);
        settle();
        rows = scrollThrough(main.findViewById(R.id.home_scroll_view));
        assertTrue(rows.toString(), rows.contains("Ben's Chili Bowl"));
        assertFalse(rows.toString(), rows.contains("Old Ebbitt Grill"));
    }

    // A category map tile shows only that category's places; the categories page lists the
    // server's categories and a tap opens that category's places.
    @Test
    public void categoriesPageOpensACategorysPlaces() {
        MainActivity main = startToHome();
        // The home tile for a category's map shows that category's places.
        tapTile(main, "Monuments and Memorials map");
        assertEquals("CategoryMapFragment", page(main));
        List<String> onMap = screenTexts(main);
        assertTrue(onMap.toString(), onMap.contains("Map of Monuments and Memorials"));
        // The rows' names carry the layout's spacing characters, so they are matched as parts.
        String shown = onMap.toString();
        assertTrue(shown, shown.contains("Jefferson Memorial") && shown.contains("Arlington Cemetery"));
        assertFalse(shown, shown.contains("Rock Creek Park"));

        menu(main, "Categories");
        assertEquals("CategoriesFragment", page(main));
        List<String> texts = screenTexts(main);
        assertTrue(texts.toString(), texts.contains("Parks") && texts.contains("Hotels"));
        clickRow(main.getWindow().getDecorView(), "Parks");
        assertEquals("MapWithListFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Parks"));
        Set<String> rows = scrollThrough(main.findViewById(R.id.home_scroll_view));
        assertTrue(rows.toString(), rows.contains("Rock Creek Park"));
        assertFalse(rows.toString(), rows.contains("Lincoln Memorial"));
    }

    // A search on the newest and the most popular places' lists sends the query apart from the
    // companion and shows only the matching places.
    @Test
    public void newestAndPopularSearchShowTheMatchingPlaces() {
        MainActivity main = startToHome();
        for (String list : List.of("Newest places", "Most popular")) {
            menu(main, list);
            assertEquals("MapWithListFragment", page(main));
            SearchView search = currentPage(main).getView().findViewById(R.id.search);
            search.setQuery("lincoln", true);
            settle();
            Set<String> rows = scrollThrough(main.findViewById(R.id.home_scroll_view));
            assertTrue(list + ": " + rows, rows.contains("Lincoln Memorial"));
            assertFalse(list + ": " + rows, rows.contains("Air and Space Museum"));
        }
    }

    // "What's near me" without a location says so; with one it lists the closest place first.
    @Test
    public void nearbyNeedsALocationThenListsTheClosestPlaces() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        MainActivity main = startToHome();
        standAt(38.8896, -77.0353);

        // The home tile "Where to go next" lists the places around the device.
        tapTile(main, "Where to go next");
        assertEquals("WhereToGoNextFragment", page(main));
        // The closest place is the Washington Monument, 11 m from where the device stands.
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("12 yds away"));
        main.onBackPressed();
        settle();

        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        menu(main, "What's near me");
        List<String> said = new java.util.ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) said.addAll(visibleTexts(dialog.getWindow().getDecorView()));
            dialog.dismiss();
        }
        assertTrue(said.toString(), said.contains("Make sure location services are on."));

        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        menu(main, "What's near me");
        assertEquals("MapWithListFragment", page(main));
        RecyclerView list = main.findViewById(R.id.home_scroll_view);
        list.scrollToPosition(0);
        settle();
        // The Washington Monument's row reads 12 yards.
        List<String> rows = visibleTexts(list);
        assertTrue(rows.toString(), rows.subList(0, 4).containsAll(List.of("Washington Monument", "12", "yds away")));
    }

    // Happy hours are listed by weekday: Monday has the server's special, Sunday has none.
    // The place list's "open now" filter keeps only the open places.
    @Test
    public void openNowFilterKeepsTheOpenPlaces() {
        Context context = RuntimeEnvironment.getApplication();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            DreamEntity open = new DreamEntity(9101, "Open place");
            open.realmSet$open_status(true);
            r.copyToRealmOrUpdate(open);
            r.copyToRealmOrUpdate(new DreamEntity(9102, "Closed place"));
        });
        TestAdapter places = new TestAdapter(context, LayoutInflater.from(context), null, null);
        assertEquals(2, places.refresh(realm.where(DreamEntity.class).in("id", new Integer[]{9101, 9102}).findAll()));
        int[] count = {-1};
        places.getFilter().filter("", n -> count[0] = n);
        waitUntil(() -> count[0] >= 0, 10000);
        assertEquals(1, places.getCount());
        assertEquals("Open place", ((DreamEntity) places.getItem(0)).getName());
        realm.close();
    }

    @Test
    public void happyHoursShowTheChosenDaysSpecials() {
        MainActivity main = startToHome();
        menu(main, "Happy hours");
        assertEquals("HappyHoursFragment", page(main));
        clickText(main, "MON");
        List<String> texts = screenTexts(main);
        assertTrue(texts.toString(), texts.contains("Old Ebbitt Grill") && texts.contains("Half-price oysters"));
        assertFalse(texts.toString(), texts.contains("No happy hours on this day"));
        clickText(main, "SUN");
        texts = screenTexts(main);
        assertFalse(texts.toString(), texts.contains("Old Ebbitt Grill"));
        assertTrue(texts.toString(), texts.contains("No happy hours on this day"));
    }

    // The weather page lists the server's locations with today's temperatures; a row opens
    // that location's forecast.
    @Test
    public void weatherListsLocationsAndOpensAForecast() {
        MainActivity main = startToHome();
        tapBottomIcon(main, "melrorel://weather");
        assertEquals("CurrentWeatherFragment", page(main));
        List<String> texts = screenTexts(main);
        assertTrue(texts.toString(), texts.contains("National Mall") && texts.contains("Rock Creek Park"));
        clickText(main, "Rock Creek Park");
        assertEquals("CurrentWeatherForcast", page(main));
        // Rock Creek Park's fourth day (the National Mall's is 60°F).
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("58°F"));
    }

    // Search results show again when their view is built again (a return from the back stack,
    // a rotation); food and drinks' other tab opens.
    @Test
    public void searchResultsShowAgainWithARebuiltViewAndFoodTabsSwitch() {
        MainActivity main = startToHome();
        ArrayList<DreamEntity> found = new ArrayList<>();
        found.add(new DreamEntity(1, "Lincoln Memorial"));
        main.addPage(SearchResultFragment.newInstance(found));
        settle();
        Fragment results = currentPage(main);
        main.getSupportFragmentManager().beginTransaction().detach(results).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(results).commitNow();
        settle();
        assertEquals("SearchResultFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).toString().contains("Lincoln Memorial"));

        main.setPage(new FoodAndDrinksFragment());
        settle();
        on(main, R.id.otherButton).performClick();
        settle();
        assertEquals("FoodAndDrinksFragment", page(main));
    }
}
