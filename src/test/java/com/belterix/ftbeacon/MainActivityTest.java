package com.belterix.ftbeacon;

import static org.junit.Assert.assertEquals;

import android.widget.ImageButton;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends SiteTest {

    static final int[] TILES = {R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6};

    static int loadedTiles(MainActivity activity) {
        int loaded = 0;
        for (int tile : TILES) {
            if (((ImageButton) activity.findViewById(tile)).getDrawable() != null) {
                loaded++;
            }
        }
        return loaded;
    }

    @Test
    public void homeShowsSixTileImagesAndTheDrawerTitles() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = activity.findViewById(R.id.navList);
        idleUntil(() -> loadedTiles(activity) == 6 && drawer.getAdapter() != null);

        assertEquals(8, drawer.getAdapter().getCount());
        assertEquals("Sermon Notes", activity.mNavItems.get(1).mTitle);
    }
}
