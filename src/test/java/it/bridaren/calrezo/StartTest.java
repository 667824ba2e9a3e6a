/*
 * Cold-start smoke test. It starts WebStandIn on a match file, launches MainActivity through the
 * full Robolectric lifecycle, then pumps the app for a configurable time before printing the
 * screen and writing a PNG. Its assertions are loose: the drawer only needs some groups, and the
 * date bar only needs to be shown.
 */
package it.bridaren.calrezo;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ExpandableListView;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import webstandin.WebStandIn;

/**
 * The start: the web stand-in, then MainActivity as Android starts the LAUNCHER. It lets the
 * app's threads and the main looper run, prints the texts on screen and saves target/start.png.
 * Run alone with: mvn -q test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void start() throws Exception {
        // The data system property picks the match file, with stubs/web/matches.txt as the
        // default. The server is started before the activity is built, so the activity's first
        // load can reach it.
        WebStandIn.start(Paths.get(System.getProperty("data", "stubs/web/matches.txt")));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no seconds property the value is 6, so run gets 6000 ms; -Dseconds=10 gives 10000.
        AppRun.run(Long.getLong("seconds", 6) * 1000);
        View root = a.getWindow().getDecorView();
        System.out.println(AppRun.texts(root));
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw produce
        // real pixels for the PNG.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream f = new FileOutputStream("target/start.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        assertTrue(((ExpandableListView) a.findViewById(R.id.left_drawer)).getExpandableListAdapter().getGroupCount() > 0);
        assertTrue(a.findViewById(R.id.datebar).isShown());
    }
}
