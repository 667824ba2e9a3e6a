/*
 * Drives the statistics and settings screens the way a user reaches them, by tapping
 * MainActivity's drawer rows. One fixed match is served first, so the home page has loaded before
 * any tap. The helpers share one pattern: act on a view, then pump the app with AppRun.run until
 * an expected text appears. Statistics are checked through the chart models, filled from slips
 * written directly with SchedineDB. Settings are checked through the saved Setting values, the
 * relaunched activity and the ControlloreSchedine alarm interval that Robolectric's
 * ShadowAlarmManager records.
 */
package it.bridaren.calrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.eazegraph.lib.charts.PieChart;
import org.eazegraph.lib.charts.StackedBarChart;
import org.eazegraph.lib.models.StackedBarModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import it.calrezo.IO.SchedineDB;
import it.calrezo.IO.Setting;

/** J12 statistics and J13 settings, from MainActivity's drawer rows. */
@RunWith(RobolectricTestRunner.class)
public class StatsSettingsTest {

    /**
     * This is one not-started match for today, served in the pipe-separated form AppRun.serve
     * takes. The tests wait for its home team, Inter, as the sign that the first page has loaded.
     */
    static final String[] DATA = {
            "0|italy/serie-a|Italy|Serie A|19:45|NS|Inter|Roma|" };

    /** Taps the drawer row with this text (the adapter calls childClick 500 ms later). */
    static void drawerRow(MainActivity a, String text) {
        ViewGroup list = a.findViewById(R.id.left_drawer);
        View row = null;
        // Only the list's current children are scanned, so the row must already be laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.drawer_item_text);
            // row keeps the TextView itself, not its row container. If several rows carry the same
            // text, the last one wins.
            if (t != null && t.getText().toString().equals(text)) row = t;
        }
        // Fails with the searched text as the message when no shown row matches.
        assertNotNull(text, row);
        row.performClick();
    }

    /** Lets the app run until the page shows text (at most 20 s). */
    static void showing(MainActivity a, String text) throws Exception {
        // Polls in 100 ms steps of app time and checks the content frame before each step. The 20
        // s limit is wall-clock time, so a slow machine gets fewer polls, not more time.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; AppRun.run(100))
            if (AppRun.texts(a.findViewById(R.id.content_frame)).contains(text)) return;
        throw new AssertionError("not shown: " + text);
    }

    /** The ControlloreSchedine alarm's interval. */
    static long checkerEvery(ShadowAlarmManager alarms) {
        // Alarms are matched by the component class of the PendingIntent's saved intent, so the
        // app's other alarms are skipped.
        for (ShadowAlarmManager.ScheduledAlarm al : alarms.getScheduledAlarms())
            if (ControlloreSchedine.class.getName().equals(shadowOf(al.operation).getSavedIntent().getComponent().getClassName()))
                return al.interval;
        // -1 means no ControlloreSchedine alarm is scheduled. The tests' assertEquals then fails
        // showing that value.
        return -1;
    }

    /** A stats slip of the given month offset (0 this one) with one bet of the given valida. */
    static void statsSlip(Context c, int monthsBack, String stake, String win, int valida, String home) {
        Calendar d = Calendar.getInstance();
        // monthsBack 2 moves the date two months back. Calendar rolls the year when needed, for
        // example from January to November of the year before.
        d.add(Calendar.MONTH, -monthsBack);
        // The new slip's id is read right after with getLastIDStats so that the bet below attaches
        // to it. This relies on no other stats slip being written in between.
        SchedineDB.creaSchedinaStats(c, new SimpleDateFormat("dd/MM/yyyy").format(d.getTime()), "1", stake, win, false);
        SchedineDB.creaScommessaStats(c, "Serie A", "Esito Finale", "1", "", "1 - 0", "Finita", "", Integer.toString(valida),
                "Finita", home, "Roma", "1", "0", "link", SchedineDB.getLastIDStats(c));
    }

    @Test
    public void statisticsShowPieBarsAndBarFigures() throws Exception {
        AppRun.serve(DATA);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        showing(a, "Inter");
        statsSlip(a, 0, "10", "50", 2, "Inter");
        statsSlip(a, 0, "5", "20", 1, "Lazio");
        statsSlip(a, 0, "3", "9", 0, "Milan");
        statsSlip(a, 2, "4", "8", 2, "Napoli");
        drawerRow(a, "Statistiche");
        showing(a, "Schedine vinte e perse");

        PieChart pie = a.findViewById(R.id.piechart);
        // The pie counts slips over all months. valida 2 on Inter and Napoli gives 2, valida 1 on
        // Lazio gives 1, and Milan's 0 falls in neither slice.
        assertEquals(2f, pie.getData().get(0).getValue(), 0);
        assertEquals(1f, pie.getData().get(1).getValue(), 0);
        StackedBarChart bars = a.findViewById(R.id.stackedbarchart);
        // There are six monthly bars with the current month last: index 5 is this month and index
        // 3 is two months back.
        assertEquals(6, bars.getData().size());
        // The first bar of a month adds the wins of valida-2 slips only, here 50. The second adds
        // every stake of the month whatever the outcome: 10 + 5 + 3 = 18.
        assertEquals(50f, bars.getData().get(5).getBars().get(0).getValue(), 0);
        assertEquals(18f, bars.getData().get(5).getBars().get(1).getValue(), 0);
        // Two months back only Napoli's win, 8, counts.
        assertEquals(8f, bars.getData().get(3).getBars().get(0).getValue(), 0);

        // the user taps the bar of two months ago
        View overlay = null;
        // The chart draws its bars in a child view whose class is named GraphOverlay. Bar bounds
        // are in that child's coordinates, so its left and top are added to hit the bar in chart
        // coordinates.
        for (int i = 0; i < bars.getChildCount(); i++)
            if (bars.getChildAt(i).getClass().getSimpleName().equals("GraphOverlay")) overlay = bars.getChildAt(i);
        StackedBarModel m = bars.getData().get(3);
        // The test relies on one ACTION_DOWN, with down time and event time both now, being enough
        // for the chart to raise its toast.
        long t = SystemClock.uptimeMillis();
        bars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                m.getBounds().centerX() + overlay.getLeft(), m.getBounds().centerY() + overlay.getTop(), 0));
        String toast = ShadowToast.getTextOfLatestToast();
        // Persi 4 is the stake of that month's only slip, matching the second bar's value for a
        // month.
        assertTrue(toast, toast.contains("Vinti 8") && toast.contains("Persi 4"));
    }

    @Test
    public void settingsShownSavedAndAlarmSetAgain() throws Exception {
        AppRun.serve(DATA);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
        // Before anything is saved, the checker alarm repeats every 60000 ms.
        assertEquals(60000, checkerEvery(alarms));
        showing(a, "Inter");
        drawerRow(a, "Impostazioni");
        showing(a, "Salva");

        // no Setting row: goals notified, with sound, every minute
        CheckBox goal = a.findViewById(R.id.CheckBox01), sound = a.findViewById(R.id.checkBox1);
        assertTrue(goal.isChecked() && sound.isChecked());
        assertTrue(((RadioButton) a.findViewById(R.id.radioButton1)).isChecked());

        // This unchecks sound and picks the second frequency, which the assertions below read as
        // 120000 ms.
        sound.performClick();
        ((RadioButton) a.findViewById(R.id.radioButton2)).performClick();
        // Save is taken as the last child of the checkboxes' parent. A view added after it in the
        // layout would change what gets clicked.
        ViewGroup form = (ViewGroup) goal.getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
        // 300 ms of main-looper time lets work posted by the click run before the toast and saved
        // values are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals("Configurazione salvata", ShadowToast.getTextOfLatestToast());
        assertEquals(120000L, Setting.getFreq(a));
        assertTrue(Setting.notificaOgniGoal(a));
        assertFalse(Setting.suonoNotifiche(a));
        // Saving finishes this activity and starts MainActivity again. The new instance is built
        // from that very intent, so its alarm setup can be observed.
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity b = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // After the relaunch the alarm repeats at the saved frequency.
        assertEquals(120000, checkerEvery(alarms));
        showing(b, "Inter");
        drawerRow(b, "Impostazioni");
        showing(b, "Salva");
        // The reopened form shows the saved choices instead of the defaults.
        assertTrue(((RadioButton) b.findViewById(R.id.radioButton2)).isChecked());
        assertFalse(((CheckBox) b.findViewById(R.id.checkBox1)).isChecked());
    }
}
