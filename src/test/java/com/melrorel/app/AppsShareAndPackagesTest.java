package com.melrorel.app;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AdapterView;
import androidx.appcompat.widget.SearchView;
import android.view.ViewGroup;

import com.melrorel.activity.MainActivity;
import com.melrorel.entities.DeeplinkEntity;
import com.melrorel.entities.TBAppEntity;
import com.melrorel.washingtondc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.melrorel.app.MapsAndInfoTest.menu;
import static com.melrorel.app.MapsAndInfoTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J16 tour packages and J34 share content, reached as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AppsShareAndPackagesTest extends AppTestBase {

    // J16: Menu → Tour packages lists the server's packages.
    @Test
    public void tourPackagesListTheServersPackages() {
        MainActivity main = startToHome();
        menu(main, "Tour packages");
        assertEquals("MapWithListFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Monuments by Moonlight"));

        // The search asks the server; a word no package has leaves the list empty.
        SearchView search = main.findViewById(R.id.search);
        search.setQuery("Smithsonian", true);
        settle();
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Smithsonian Family Day"));
        assertFalse(screenTexts(main).toString(), screenTexts(main).contains("Monuments by Moonlight"));
        search.setQuery("zzqx", true);
        settle();
        assertFalse(screenTexts(main).toString(), screenTexts(main).contains("Smithsonian Family Day"));
    }

    // J34: the share icon on a news item offers the item's text to share apps.
    @Test
    public void newsShareCarriesTheItemsText() {
        // The app keeps its storage folder per process; each Robolectric test has a new one.
        com.melrorel.utils.IO.SD_CARD = null;
        MainActivity main = startToHome();
        main.menuClick(new DeeplinkEntity("melrorel://newslist"));
        settle();
        clickRow(main.getWindow().getDecorView(), "Cherry trees reach peak bloom");
        assertEquals("NewsFragment", page(main));
        click(main, R.id.share_icon);
        Intent chooser = nextStartedActivity(main, 20000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Cherry trees reach peak bloom", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(String.valueOf(share.getCharSequenceExtra(Intent.EXTRA_TEXT)),
                String.valueOf(share.getCharSequenceExtra(Intent.EXTRA_TEXT)).contains("The Tidal Basin trees are at peak bloom"));
    }

    private static void clickRow(View root, String text) {
        AdapterView<?> list = rowList(root, text);
        assertTrue("no row " + text + ": " + visibleTexts(root), list != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (visibleTexts(row).contains(text)) {
                int pos = list.getPositionForView(row);
                list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                settle();
                return;
            }
        }
    }

    private static AdapterView<?> rowList(View v, String text) {
        if (v instanceof AdapterView && visibleTexts(v).contains(text)) return (AdapterView<?>) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> f = rowList(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

}
