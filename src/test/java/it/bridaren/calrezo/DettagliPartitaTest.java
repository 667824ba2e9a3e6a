/*
 * Robolectric tests of DettagliPartita. The first reaches it by tapping a match row on
 * MainActivity, then checks the score and each event with its icon. The second covers posting
 * comments: sign-in comes from system properties, an empty text is ignored, a second comment
 * within the wait is refused, and the reload stops with the screen. The third checks that a server
 * failure while posting is reported. find and await search the view tree, polling with AppRun.run
 * until a view appears.
 */
package it.bridaren.calrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webstandin.WebStandIn;

/** J5 match details from a tap on a home row; J6 the comments of a match. */
@RunWith(RobolectricTestRunner.class)
public class DettagliPartitaTest {

    /**
     * The events are comma-separated, two of them goals, one for each side, which the details
     * screen shows as 1 - 1; the test expects the icons goal, giallo, giallorosso, rosso and goal,
     * in this order.
     */
    static final String MATCH = "0|italy/serie-a|Italy|Serie A|17:00|67'|Juventus|AC Milan|"
            + "23:G:H:Vlahovic,40:Y:A:Tonali,55:YR:A:Leao,62:R:H:Chiesa,65:G:A:Giroud";

    /** The first view under v that p accepts, or null. */
    static View find(View v, Predicate<View> p) {
        // Depth first, parent before children, so the outermost matching view is returned.
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), p);
            if (r != null) return r;
        }
        return null;
    }

    /** Lets the app run until p accepts a view under the activity's window (20 s at most). */
    static View await(android.app.Activity a, Predicate<View> p) throws InterruptedException {
        View v = null;
        // Runs the app at least once before searching, and gives null after 20 s instead of
        // failing, so a caller's performClick would then throw.
        for (long end = System.currentTimeMillis() + 20000; v == null && System.currentTimeMillis() < end; ) {
            AppRun.run(200);
            v = find(a.getWindow().getDecorView(), p);
        }
        return v;
    }

    @Test
    public void tapOnHomeRowShowsDetails() throws Exception {
        AppRun.serve(MATCH);
        ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for a home row tagged with its Partita, then taps it.
        await(m.get(), v -> v.getTag() instanceof Partita).performClick();
        // Lets delayed work from the click run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The intent MainActivity started is reused to build the details screen.
        Intent i = shadowOf(m.get()).getNextStartedActivity();
        ActivityController<DettagliPartita> c = Robolectric.buildActivity(DettagliPartita.class, i).setup();
        // container holds the event rows, so its presence means the details have loaded.
        View box = await(c.get(), v -> v.getId() == R.id.container);
        String shown = AppRun.texts(c.get().getWindow().getDecorView());
        // startsWith allows more texts below the events; each event shows its minute, then the
        // side in brackets followed by the name.
        assertTrue(shown, shown.startsWith("67'\nJuventus\n1 - 1\nAC Milan\n"
                + "23'\n(Juventus) Vlahovic \n40'\n(AC Milan) Tonali \n55'\n(AC Milan) Leao \n62'\n(Juventus) Chiesa \n65'\n(AC Milan) Giroud \n"));
        int[] icons = {R.drawable.goal, R.drawable.giallo, R.drawable.giallorosso, R.drawable.rosso, R.drawable.goal};
        // Child k of container is event k, in the served order.
        for (int k = 0; k < icons.length; k++) {
            ImageView img = ((ViewGroup) box).getChildAt(k).findViewById(R.id.imageView1);
            assertEquals(icons[k], shadowOf(img.getDrawable()).getCreatedFromResId());
        }
        c.destroy();
        m.destroy();
    }

    /** No user: refused; then signed in: an empty comment is not sent, one is posted and listed, a second within 30 s is refused. */
    @Test
    public void commentsNeedSignInAndWait() throws Exception {
        AppRun.serve(MATCH);
        // The link carries today's date in basic ISO form, digits only.
        Intent i = new Intent().putExtra("link", "/soccer/italy/serie-a/juventus-vs-ac-milan/1-"
                + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "/");
        ActivityController<DettagliPartita> c = Robolectric.buildActivity(DettagliPartita.class, i).setup();
        DettagliPartita d = c.get();
        await(d, v -> v.getId() == R.id.button1);
        EditText text = d.findViewById(R.id.editText1);
        // Each step is a text and, when not null, a user name to sign in with; the sign-in stays
        // set for the steps after it.
        String[][] steps = {{"Forza Juve", null}, {"", "Mario Rossi"}, {"Forza Juve", null}, {"Ancora", null}};
        String[] toasts = new String[steps.length];
        for (int k = 0; k < steps.length; k++) {
            if (steps[k][1] != null) {
                // The properties stay set until they are cleared after the screen is destroyed.
                System.setProperty("facebook.user.id", "42");
                System.setProperty("facebook.user.name", steps[k][1]);
            }
            // Resetting before each click leaves toasts[k] null when step k shows no toast.
            ShadowToast.reset();
            text.setText(steps[k][0]);
            d.findViewById(R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // Waits up to about 4 s for a toast.
            for (int t = 0; t < 40 && ShadowToast.shownToastCount() == 0; t++) AppRun.run(100);
            toasts[k] = ShadowToast.getTextOfLatestToast();
        }
        // The expected sequence is a refusal without a user, no toast for the empty text, success,
        // then the wait message with a count of seconds.
        assertTrue(toasts[0], toasts[0].endsWith("possibile effettuare il login con Facebook"));
        assertEquals(null, toasts[1]);
        assertEquals("Commento inserito", toasts[2]);
        assertTrue(toasts[3], toasts[3].matches("Attendi \\d+ secondi prima di poter inserire altri commenti"));
        // Comment rows appear once the list has reloaded.
        await(d, v -> v.getId() == R.id.com);
        ViewGroup list = d.findViewById(R.id.com_cont);
        // Only the accepted comment is listed, as the name, "ha scritto:", then the text.
        assertEquals("Mario Rossi ha scritto: Forza Juve\n", AppRun.texts(list));
        c.destroy();
        System.clearProperty("facebook.user.id");
        System.clearProperty("facebook.user.name");
        // the 15 s reload stops with the screen
        AppRun.run(1000);
        // One row is taken after a second and must still be the same object 17 s later; assertSame
        // fails if the 15 s reload rebuilt the list's children in that time.
        View shown = list.getChildAt(0);
        AppRun.run(17000);
        assertSame(shown, list.getChildAt(0));
    }

    /** The comments' site down while posting: told, and the screen is free again. */
    @Test
    public void postFailureIsTold() throws Exception {
        AppRun.serve(MATCH);
        Intent i = new Intent().putExtra("link", "/soccer/italy/serie-a/juventus-vs-ac-milan/1-"
                + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "/");
        DettagliPartita d = Robolectric.buildActivity(DettagliPartita.class, i).setup().get();
        await(d, v -> v.getId() == R.id.button1);
        // The server field of WebStandIn is reached by reflection, the server is stopped at once
        // so the post cannot connect, and the field is cleared.
        Field server = WebStandIn.class.getDeclaredField("server");
        server.setAccessible(true);
        ((HttpServer) server.get(null)).stop(0);
        server.set(null, null);
        try {
            System.setProperty("facebook.user.id", "42");
            System.setProperty("facebook.user.name", "Mario Rossi");
            ((EditText) d.findViewById(R.id.editText1)).setText("Forza Juve");
            d.findViewById(R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            for (int t = 0; t < 40 && ShadowToast.shownToastCount() == 0; t++) AppRun.run(100);
            assertEquals("Impossibile inserire il commento", ShadowToast.getTextOfLatestToast());
            // The dialog shown while posting must be closed after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.clearProperty("facebook.user.id");
            System.clearProperty("facebook.user.name");
            // Serving again in finally restores the server for the tests that follow.
            AppRun.serve(MATCH);
        }
    }
}
