/*
 * Helpers shared by the Robolectric tests. serve writes match lines to a temporary file under
 * target and starts WebStandIn on it. run alternates real sleeps with idling the main looper, so
 * background threads and the work they post both move forward. texts collects the visible texts
 * for checks on what the screen shows.
 */
package it.bridaren.calrezo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import webstandin.WebStandIn;

/** What the tests share: the web stand-in on a data file, the app's run, the texts on screen. */
public class AppRun {

    /** Serves the given match lines (the format of stubs/web/matches.txt); the file is re-read on each request. */
    public static Path serve(String... lines) throws Exception {
        // Files.createTempFile fails unless the target directory exists under the working
        // directory.
        Path p = Files.createTempFile(Paths.get("target"), "matches", ".txt");
        Files.write(p, String.join("\n", lines).getBytes("UTF-8"));
        WebStandIn.start(p);
        return p;
    }

    /** Lets the app's threads work and the main looper run their posts, for about millis. */
    public static void run(long millis) throws InterruptedException {
        // Steps of 100 ms round the time up: 250 gives three sleeps, at t = 0, 100 and 200.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            // Idling after each sleep runs whatever the app's threads posted to the main thread in
            // the meantime.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts shown under v, one line each. */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        texts(v, out);
        return out.toString();
    }

    static void texts(View v, StringBuilder out) {
        // A hidden or gone view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped and newlines flattened, so each shown text is exactly one output
        // line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), out);
    }
}
