package com.belterix.ftbeacon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: MainActivity against the site stand-in, with Robolectric as its host. Prints the
 * drawer entries and the tiles that got their image, and saves screenshots of the home screen
 * and of the open drawer to target/. Not part of the test run: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends SiteTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = loadedHome();

        for (MainActivity.NavItem item : activity.mNavItems) {
            System.out.println("drawer: " + item.mTitle + " (" + item.mType + ")");
        }
        System.out.println("tiles with their image: " + loadedTiles(activity) + " of 6");

        screenshot(activity, "target/screenshot-home.png");
        activity.findViewById(R.id.drawerButton).performClick();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawerLayout);
        settle(drawerLayout, true);
        screenshot(activity, "target/screenshot-drawer.png");
    }

    static void screenshot(MainActivity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
