package it.bridaren.calrezo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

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

    static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void start() throws Exception {
        WebStandIn.start(Paths.get(System.getProperty("data", "stubs/web/matches.txt")));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(Long.getLong("seconds", 6) * 1000);
        View root = a.getWindow().getDecorView();
        StringBuilder out = new StringBuilder();
        texts(root, out);
        System.out.println(out);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream f = new FileOutputStream("target/start.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        assertTrue(((ExpandableListView) a.findViewById(R.id.left_drawer)).getExpandableListAdapter().getGroupCount() > 0);
        assertTrue(a.findViewById(R.id.datebar).isShown());
    }
}
