/*
 * Walks the creation of a new slip across MainActivity, SelezionaCampionati and
 * SelezionaScommessa, then the ways the slip screen refuses input. Each activity is built by hand
 * from the intent the previous one started, since Robolectric records started activities rather
 * than launching them. Views are located by text or content description under the content frame.
 * Clicks advance the main looper clock so the app's timers fire, and q reads the resulting rows
 * straight from the SQLite file.
 */
package it.bridaren.calrezo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J7: a new slip, from the + of My slips to SAVE; then its refusals. */
@RunWith(RobolectricTestRunner.class)
public class NewSlipTest {

    /**
     * Inter-Roma, not yet started, is the match bet on in newSlip; Juventus-AC Milan at 67' is the
     * live match that refusals uses.
     */
    static final String INTER = "0|italy/serie-a|Italy|Serie A|19:45|NS|Inter|Roma|";
    static final String JUVE = "0|italy/serie-a|Italy|Serie A|17:00|67'|Juventus|AC Milan|23:G:H:Vlahovic";

    /** Advances the main looper's clock, so the app's CountDownTimers fire. */
    static void tick(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /** The shown view under v whose text is text, or whose content description is text. */
    static View find(View v, String text) {
        // Hidden views and their whole subtrees are skipped, so a text on a closed page or
        // collapsed section is never matched.
        if (!v.isShown()) return null;
        // The content description check lets views that have no text, such as icons, be found too.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) || text.equals(v.getContentDescription())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Waits up to 10 s for text to show in a's content frame; clicks the nearest view tagged tag (or it). */
    static void click(Activity a, String text, Class<?> tag) throws Exception {
        click(a, text, tag, 1);
    }

    /** The same, with taps clicks in quick succession. */
    static void click(Activity a, String text, Class<?> tag, int taps) throws Exception {
        View v = null;
        // Tries up to 100 times with 100 ms of app run time between tries, about 10 s in all.
        for (int t = 0; v == null && t < 100; t++, AppRun.run(100)) v = find(a.findViewById(R.id.content_frame), text);
        while (tag != null && !tag.isInstance(v.getTag())) v = (View) v.getParent();
        // Several performClick calls without idling in between model fast repeated taps.
        for (int k = 0; k < taps; k++) v.performClick();
        tick(600);
    }

    /** The rows of a query on the app's database, "a|b;c|d". */
    static String q(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("calrezo.db").getPath(), null, 0);
        StringBuilder b = new StringBuilder();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext())
                for (int k = 0; k < c.getColumnCount(); k++) b.append(c.getString(k)).append(k + 1 < c.getColumnCount() ? "|" : ";");
        }
        db.close();
        return b.toString();
    }

    /** Opens the first league (Serie A) from the drawer of a new-slip SelezionaCampionati. */
    static SelezionaCampionati league(android.content.Intent i) {
        SelezionaCampionati sc = Robolectric.buildActivity(SelezionaCampionati.class, i).setup().get();
        ExpandableListView elv = sc.findViewById(R.id.left_drawer);
        // The group must be expanded for its child to have a flat position; the packed position of
        // group 0, child 0 converts to that index.
        elv.expandGroup(0);
        int pos = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        elv.performItemClick(elv.getChildAt(pos), pos, 0);
        return sc;
    }

    /** The market screen SelezionaCampionati (or ModificaScommessa) started, on the market at position. */
    static SelezionaScommessa market(Activity from, int position) {
        // Takes the next recorded start of from, so each call must follow a new start by that
        // activity.
        SelezionaScommessa ss = Robolectric.buildActivity(SelezionaScommessa.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ((ListView) ss.findViewById(R.id.left_drawer)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return ss;
    }

    @Test
    public void newSlip() throws Exception {
        AppRun.serve(INTER, JUVE);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds let the home page finish loading before the drawer child opens My slips.
        AppRun.run(2000);
        m.childClick(0, 2);
        find(m.findViewById(R.id.content_frame), "Nuova schedina").performClick();
        tick(300);
        SelezionaCampionati sc = league(shadowOf(m).getNextStartedActivity());
        click(sc, "Inter", Scommessa.class);
        // Position 2 of the market list is the Under/Over market, as the saved tiposcommessa
        // confirms below.
        SelezionaScommessa ss = market(sc, 2);
        click(ss, "Over 2.5", null);
        // Choosing an outcome finishes the market screen and hands the bet back to the slip
        // screen.
        assertTrue(ss.isFinishing());
        // The save icon opens the dialog whose number and amount fields are filled below.
        sc.getActionBar().getCustomView().findViewById(R.id.imgsave).performClick();
        tick(200);
        ((EditText) sc.findViewById(R.id.editText1)).setText("Sabato");
        ((EditText) sc.findViewById(R.id.editText2)).setText("10");
        // tapped twice: saved once
        sc.findViewById(R.id.button1).performClick();
        sc.findViewById(R.id.button1).performClick();
        tick(600);
        assertEquals("Schedina salvata", ShadowToast.getTextOfLatestToast());
        // The slip has number Sabato, amount 10 and no winnings; the bet points at slip id 1, the
        // first row of a fresh database.
        assertEquals("Sabato|10|null;", q("select numero, importoScommesso, vincita from Schedina"));
        assertEquals("Under/Over|Over 2.5|Inter|Roma|1;", q("select tiposcommessa, scommessa, casa, ospite, schedina from Scommessa"));
        // Saving also writes the stats copy of slip and bet, and the serialized collection in
        // stat.dat on external storage, whose last slip must be the new one.
        assertEquals("Sabato;", q("select numero from Schedina_stats"));
        assertEquals("Over 2.5;", q("select scommessa from Scommessa_stats s join Schedina_stats t on s.schedina = t._id"));
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(Environment.getExternalStorageDirectory(), "CalreZo/stat.dat")))) {
            assertEquals("Sabato", ((RaccoltaSchedine) in.readObject()).lista.getLast().numero);
        }
        // The My slips page behind the slip screen is refreshed to show the new slip.
        assertTrue(AppRun.texts(m.findViewById(R.id.content_frame)).contains("Sabato\nImporto: 10"));
        // The first broadcast the app sent goes to ControlloreSchedine.
        assertEquals(".ControlloreSchedine", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getComponent().getShortClassName());
    }

    @Test
    public void refusals() throws Exception {
        AppRun.serve(INTER, JUVE);
        // The main activity is built but not kept; the slip screen then gets a blank intent
        // instead of the one My slips would start.
        Robolectric.buildActivity(MainActivity.class).setup();
        SelezionaCampionati sc = league(new android.content.Intent());
        // no bet yet: the save icon is refused
        sc.getActionBar().getCustomView().findViewById(R.id.imgsave).performClick();
        tick(200);
        assertEquals("Impossibile salvare, nessuna scommessa inserita", ShadowToast.getTextOfLatestToast());
        // a first-half market of a match at 67' is refused, the full-time list stays
        click(sc, "Juventus", Scommessa.class);
        // Position 11 is a first-half market; Juventus is at 67', so the pick is refused and the
        // screen stays on its full-time list.
        SelezionaScommessa ss = market(sc, 11);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("I risultati parziali non possono"));
        assertTrue(AppRun.texts(ss.findViewById(R.id.content_frame)).startsWith("1X2 Finale\n"));
        click(ss, "X", null);
        assertTrue(AppRun.texts(sc.findViewById(R.id.content_frame)).contains("Juventus - AC Milan\n1X2 Finale: X"));
        // the same outcome tapped again (twice) is removed
        click(sc, "Juventus", Scommessa.class);
        // Position 0 is 1X2 Finale, where X is already on the slip from the step above.
        click(market(sc, 0), "X", null, 2);
        assertEquals("Scommessa rimossa", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRun.texts(sc.findViewById(R.id.content_frame)).contains("Juventus - AC Milan"));
    }
}
