/*
 * Robolectric tests of ControlloreSchedine. markets feeds decidi and reti a table of cases
 * directly. The other two tests start MainActivity, save slips into the database as SAVE would,
 * fire the alarm's PendingIntent, and wait for the checker's background thread by polling the
 * stored bets, the notifications and the My slips list. Match data comes from WebStandIn serving
 * LIVE or OVER, and rewriting the served file between alarms moves the match from in play to
 * finished.
 */
package it.bridaren.calrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import it.calrezo.IO.SchedineDB;
import it.calrezo.database.DbAdapter;

/** J14: the slip checker, fired by the alarm MainActivity sets, on matches of the web stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ControlloreSchedineTest {

    /**
     * Suffixes of the first- and second-half categories, which decidi matches with contains.
     */
    static final String T1 = "1\ufffd Tempo", T2 = "2\ufffd Tempo";
    /**
     * The checker reads this match as 2 - 1 at 67' with a 1 - 0 first half, as alarmChecksSlip
     * asserts.
     */
    static final String LIVE = "0|italy/serie-a|Italy|Serie A|17:00|67'|Juventus|AC Milan|23:G:H,55:G:A,62:G:H";
    /**
     * The same match finished with one more goal, so the final score read is 3 - 1.
     */
    static final String OVER = "0|italy/serie-a|Italy|Serie A|17:00|FT|Juventus|AC Milan|23:G:H,55:G:A,62:G:H,80:G:H";

    /** Market rules: category, outcome, match state, final score, half-time score, valida expected. */
    @Test
    public void markets() {
        // Examples: Under 2.5 at D.T.S with 1-1 totals 2 and wins; a first-half exact score at 67'
        // is judged on 1-0, since 67 is past 45; a first-half bet at 30' with no half-time score
        // stays 0.
        String[][] rows = {
            {"1X2 Finale", "1", "Finita", "2-1", "1-0", "2"},
            {"Doppia chance", "X2", "Finita", "2-1", "1-0", "1"},
            {"Under/Over", "Under 2.5", "D.T.S", "1-1", "0-0", "2"},
            {"Goal/No goal", "No Goal", "Finita", "1-0", "0-0", "2"},
            {"Pari/Dispari", "Dispari", "Finita", "2-1", "1-0", "2"},
            {"Segna Ospite", "No", "Finita", "2-1", "1-0", "1"},
            {"Totale goal", "6+", "Finita", "4-2", "1-0", "2"},
            {"Somma goal", "Ospite 2", "Finita", "4-2", "1-0", "2"},
            {"Handicap", "HX", "Finita", "2-1", "1-0", "2"},
            {"Combo", "1 + Over 2.5", "Finita", "2-1", "1-0", "2"},
            {"Combo", "X + Goal", "Finita", "2-1", "1-0", "1"},
            {"Risultato Esatto", "2 - 1", "Finita", "2-1", "1-0", "2"},
            {"1X2 Finale", "1", "67'", "2-1", "1-0", "0"},
            {"1X2 Finale", "X", "Postp.", null, null, "0"},
            {"Ris. Esatto " + T1, "1 - 0", "67'", "2-1", "1-0", "2"},
            {"G/N " + T1, "Goal", "30'", "1-1", null, "0"},
            {"Hand. " + T2, "H2", "Finita", "2-1", "1-0", "2"},
        };
        for (String[] r : rows) {
            // The Partita's scores are "-" because decidi reads only its orario and the scores
            // passed in.
            Scommessa sc = new Scommessa("Serie A", new Partita(r[2], "Casa", "Ospite", "-", "-", "/x"));
            sc.tipoScommessa = r[0];
            sc.scommessa = r[1];
            // The failure message is the row joined with bars, so a failing case names its market.
            assertEquals(String.join(" | ", r), Integer.parseInt(r[5]),
                    ControlloreSchedine.decidi(sc, ControlloreSchedine.reti(r[3]), ControlloreSchedine.reti(r[4])));
        }
    }

    /**
     * A slip on a match in play: the alarm brings its bets up to date and decides the first-half one;
     * then the match ends with a goal: the goal and the won slip are told, once, and My slips shows it green.
     */
    @Test
    public void alarmChecksSlip() throws Exception {
        // data is kept so that the test can rewrite the served file later.
        Path data = AppRun.serve(LIVE);
        // setup runs onCreate, which schedules the alarm that the test then fires.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        PendingIntent alarm = alarm(a);
        // Waits for the home page to list the match in play, so the saved bets carry its link and
        // its 67' state.
        Partita p = match();
        // Two bets: a first-half 1X2 on the home side, and Over 2.5 on the whole match.
        save(a, p, "1X2 " + T1, "1", "Under/Over", "Over 2.5");

        // send fires the PendingIntent; the checker then works on its own thread, so the results
        // below are polled.
        alarm.send();
        // The first-half bet is decided at 67' on 1-0; the Over bet already has 3 goals at 2-1,
        // but stays 0 until the match is over.
        Scommessa ht = waitBet(a, 0, "67'"), ft = bet(a, 1);
        assertEquals(2, ht.valida);
        assertEquals("2 - 1", ht.risultato);
        assertEquals("1 - 0", ht.risprimotempo);
        assertEquals("67'", ht.time);
        assertEquals(0, ft.valida);
        // No goal is told yet, because the score saved from the home page is the one the checker
        // reads.
        assertEquals(0, notifications(a).size());

        // The served file is rewritten in place, so the next request sees the finished match.
        Files.write(data, OVER.getBytes("UTF-8"));
        alarm.send();
        ft = waitBet(a, 1, "Finita");
        // Over 2.5 with 3 - 1 is won now that the state is Finita.
        assertEquals(2, ft.valida);
        assertEquals("3", ft.partita.retiC);
        // Two notifications are expected: the goal to 3 - 1, and the slip, whose two bets are now
        // both won.
        List<Notification> n = waitNotifications(a, 2);
        // titles sorts the titles, so the order in which they were posted does not matter.
        assertEquals("[Goal! Juventus 3 - 1 AC Milan, Schedina vinta]", titles(n));
        // Sound is on under the settings the app starts with.
        assertTrue((n.get(0).defaults & Notification.DEFAULT_SOUND) != 0);
        Intent tap = shadowOf(n.get(0).contentIntent).getSavedIntent();
        assertEquals(AggiungiSchedina.class.getName() + " Prova", tap.getComponent().getClassName() + " " + tap.getStringExtra("num"));
        // the user clears them; the next alarm says nothing again
        ((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        alarm.send();
        AppRun.run(3000);
        // Nothing is told again, because the slip is stored as notificata and skipped.
        assertEquals(0, notifications(a).size());
        // The statistics copy of the slip also shows the Over bet as won.
        assertEquals(2, MainActivity.loadStatistiche(a).lista.getLast().scommesse.get(1).valida);
        assertEquals(R.drawable.pallinoverde, dot(a));
    }

    /** Goal notifications and sound off: a lost slip is told without them; a bet whose page fails stays as it was. */
    @Test
    public void settingsOffAndLostSlip() throws Exception {
        Path data = AppRun.serve(LIVE);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        DbAdapter db = new DbAdapter(a).open();
        // The settings row is replaced by one that, as the assertions below show, gives no goal
        // notifications and no sound.
        db.deleteSetting();
        db.createSetting("false", "false", "60000");
        db.close();
        PendingIntent alarm = alarm(a);
        Partita p = match();
        // The first slip's bet has a link whose page fails to load, so the checker skips it and
        // keeps its saved 67'.
        save(a, new Partita("67'", "Nessuna", "Partita", "0", "0", "/soccer/italy/serie-a/nessuna-vs-partita/1-20000101/"), "1X2 Finale", "1");
        // The second slip bets on an away win, which the 3 - 1 ending makes lost.
        save(a, p, "1X2 Finale", "2");

        Files.write(data, OVER.getBytes("UTF-8"));
        alarm.send();
        // Bet 0 of the newest slip, the one on the served match, is lost (1).
        assertEquals(1, waitBet(a, 0, "Finita").valida);
        List<Notification> n = waitNotifications(a, 1);
        assertEquals("[Schedina persa]", titles(n));
        // No sound bit is set in defaults, because setDefaults was never called.
        assertEquals(0, n.get(0).defaults & Notification.DEFAULT_SOUND);
        Scommessa failed = MainActivity.loadSchedine(a).lista.get(0).scommesse.get(0);
        assertEquals("67'", failed.partita.orario);
        // time is still null as saved, because the update was never reached for this bet.
        assertEquals(null, failed.time);
        assertEquals(R.drawable.pallinorosso, dot(a));
    }

    static PendingIntent alarm(Context cx) {
        // If no alarm is scheduled, getNextScheduledAlarm gives null and the test fails here.
        PendingIntent pi = shadowOf((AlarmManager) cx.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation;
        assertEquals(ControlloreSchedine.class.getName(), shadowOf(pi).getSavedIntent().getComponent().getClassName());
        return pi;
    }

    /** Juventus - AC Milan in play, as the home page lists it. */
    static Partita match() throws Exception {
        // Polls for 20 s; the list is copied first, so changes made by the app's threads during
        // the loop do not disturb it.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; AppRun.run(200))
            if (Global.campionati != null)
                for (Campionato c : new ArrayList<Campionato>(Global.campionati))
                    for (Partita p : c.partite)
                        if (p.casa.equals("Juventus") && p.orario.equals("67'")) return p;
        throw new AssertionError("home page not loaded");
    }

    /** The slip saved as SelezionaCampionati.SAVE saves it; bets are category, outcome pairs. */
    static void save(Context cx, Partita p, String... bets) {
        // Each slip is written twice, to the slips table and to the statistics table, and each
        // table's own id links its bets.
        SchedineDB.creaSchedina(cx, "01/01/2026", "Prova", "10", "50", false);
        String id = SchedineDB.getLastID(cx);
        SchedineDB.creaSchedinaStats(cx, "01/01/2026", "Prova", "10", "50", false);
        String idStats = SchedineDB.getLastIDStats(cx);
        for (int i = 0; i < bets.length; i += 2) {
            // valida starts as "0", and the state, score and link are copied from the home-page
            // Partita, which is what the checker later compares against.
            SchedineDB.creaScommessa(cx, "Italy: Serie A", bets[i], bets[i + 1], null, p.retiC + " - " + p.retiO, null, null, "0", p.orario, p.casa, p.ospite, p.retiC, p.retiO, p.detLink, id);
            SchedineDB.creaScommessaStats(cx, "Italy: Serie A", bets[i], bets[i + 1], null, p.retiC + " - " + p.retiO, null, null, "0", p.orario, p.casa, p.ospite, p.retiC, p.retiO, p.detLink, idStats);
        }
    }

    static Scommessa bet(Context cx, int i) {
        // getLast takes the most recently saved slip; it is loaded fresh, so values written by the
        // checker are seen.
        return MainActivity.loadSchedine(cx).lista.getLast().scommesse.get(i);
    }

    /** Bet i of the newest slip, once the checker has stored orario as its time. */
    static Scommessa waitBet(Context cx, int i, String orario) throws Exception {
        // Waiting on time is enough, because the checker writes time and valida in the same
        // update.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; AppRun.run(200))
            if (orario.equals(bet(cx, i).time)) return bet(cx, i);
        throw new AssertionError("bet not brought up to date: " + bet(cx, i).time);
    }

    static List<Notification> notifications(Context cx) {
        return shadowOf((NotificationManager) cx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static List<Notification> waitNotifications(Context cx, int count) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; AppRun.run(200))
            if (notifications(cx).size() >= count) return notifications(cx);
        throw new AssertionError("notifications: " + notifications(cx).size());
    }

    static String titles(List<Notification> n) {
        List<String> t = new ArrayList<String>();
        // String.valueOf keeps a missing title visible as "null".
        for (Notification x : n) t.add(String.valueOf(x.extras.getCharSequence(Notification.EXTRA_TITLE)));
        Collections.sort(t);
        return t.toString();
    }

    /** My slips, opened again (as the user does) until its reloaded list shows the Juventus slip decided: its dot. */
    static int dot(MainActivity a) throws Exception {
        int res = 0;
        // Stops at the first green or red dot, or after 25 s with 0.
        for (long end = System.currentTimeMillis() + 25000; System.currentTimeMillis() < end && res != R.drawable.pallinoverde && res != R.drawable.pallinorosso; AppRun.run(500)) {
            // Each pass rebuilds the My slips list from the database.
            a.childClick(0, 2);
            ViewGroup list = (ViewGroup) a.findViewById(R.id.contsched);
            // Rows are recognised by a Schedina tag whose first bet has the served match's home
            // side, so other slips are ignored.
            for (int i = 0; list != null && i < list.getChildCount(); i++)
                if (list.getChildAt(i).getTag() instanceof Schedina && ((Schedina) list.getChildAt(i).getTag()).scommesse.get(0).partita.casa.equals("Juventus"))
                    res = shadowOf(((ImageView) list.getChildAt(i).findViewById(R.id.imgPal)).getDrawable()).getCreatedFromResId();
        }
        return res;
    }
}
