package com.melrorel.app;

import android.view.View;
import android.widget.EditText;

import com.melrorel.activity.MainActivity;
import com.melrorel.washingtondc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Trails and tours and the scavenger hunt reached from the trail list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class TrailsTest extends AppTestBase {

    // The menu's trails list shows the server's trails; a trail shows its description and
    // stops, and "Start tour" opens the map of its stops, one pin and one step for each. The search
    // box filters the list by name.
    @Test
    public void trailListDetailAndStopsMap() throws Exception {
        MainActivity main = startToHome();
        fixOnTheMall(); // a visitor on the Mall: the stops show how far they are
        openFromMenu(main, "trails");
        assertEquals("TrailsListFragment", page(main));
        View root = main.getWindow().getDecorView();
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Museum Treasure Hunt"));

        EditText search = main.findViewById(R.id.edit_search);
        search.setText("zz");
        settle();
        assertFalse(screenTexts(main).contains("National Mall Memorials Walk"));
        // Clearing a search that found nothing shows all trails again.
        search.setText("");
        settle();
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Museum Treasure Hunt"));
        search.setText("mall");
        settle();
        assertFalse(screenTexts(main).contains("Museum Treasure Hunt"));

        clickRow(root, "National Mall Memorials Walk");
        assertEquals("TrailsDetailFragment", page(main));
        List<String> texts = screenTexts(main);
        assertTrue(texts.toString(), texts.contains("From the Lincoln Memorial past the Washington Monument to the Jefferson Memorial."));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Lincoln Memorial")));

        click(main, R.id.start_tour);
        assertEquals("TrailMapStopsFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).stream().anyMatch(t -> t.contains("Lincoln Memorial")));
        // The visitor's own position, and a pin for each stop.
        assertEquals(List.of("You Are Here", "Lincoln Memorial", "Washington Monument", "Thomas Jefferson Memorial"), markerTitles(main));
        for (int stop = 1; stop <= 3; stop++) {
            assertTrue(screenTexts(main).toString(), screenTexts(main).contains(stop + " of 3 Stops"));
            click(main, R.id.next_stop);
        }
    }

    // A scavenger-hunt trail in the list opens the hunt, which shows its stops; starting it
    // opens the stop pages.
    @Test
    public void scavengerHuntOpensFromTheTrailList() {
        MainActivity main = startToHome();
        openFromMenu(main, "trails");
        clickRow(main.getWindow().getDecorView(), "Museum Treasure Hunt");
        assertEquals("ScavengerHuntDetailsFragment", page(main));
        List<String> texts = screenTexts(main);
        assertTrue(texts.toString(), texts.contains("Find the clue at each museum on the Mall."));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Hope Diamond")));
        clickText(main, "Start hunt");
        assertEquals("ScavengerHuntPagerFragment", page(main));

        // The hunt's 2nd stop opens on that stop's page, as its counter says (not on stop 1).
        main.onBackPressed();
        settle();
        clickRow(main.getWindow().getDecorView(), texts.stream().filter(t -> t.startsWith("National Gallery of Art")).findFirst().get());
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("2 of 3"));
        assertNotNull(screenTexts(main).toString(), findOnScreen(currentPage(main).getView(), "National Gallery of Art"));
        assertNull(findOnScreen(currentPage(main).getView(), "Hope Diamond"));
    }

    // "Larger map" on the hunt hides the container under the map once its slide has run.
    @Test
    public void scavengerHuntLargerMapHidesTheContainerUnderTheMap() {
        MainActivity main = startToHome();
        openFromMenu(main, "trails");
        clickRow(main.getWindow().getDecorView(), "Museum Treasure Hunt");
        assertEquals("ScavengerHuntDetailsFragment", page(main));
        assertEquals(View.VISIBLE, on(main, R.id.undermapcontainer).getVisibility());
        click(main, R.id.larger_map);
        assertEquals(View.GONE, on(main, R.id.undermapcontainer).getVisibility());
    }
}
