/*
 * Drives MainActivity end to end under Robolectric against match data served through AppRun. It
 * checks the home list grouped by league, day changes from the date bar, the drawer pages, live
 * goal highlighting, the Facebook button, and the failure path when the data is gone. Each match
 * line holds a day offset, league path, country, league, UTC kick-off, status, home, away and
 * comma-separated goal events as minute:G:side. Most tests call AppRun.serve, then start, then
 * read the content frame as one text through page, polling with until or waitFor while the app's
 * background loads finish.
 */
package it.bridaren.calrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J1-J4 and J16: the home, the date bar, the drawer, the live refresh, the Facebook button. Listed times are UTC, the device is at GMT+2. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Juventus leads 2-1 at 67', with home goals at 23 and 62 and the away goal at 55. j4 appends
     * an away goal by replacing this exact text in the joined DATA, so it must stay equal to its
     * entry there.
     */
    static final String JUVE = "0|italy/serie-a|Italy|Serie A|17:00|67'|Juventus|AC Milan|23:G:H,55:G:A,62:G:H";
    /**
     * Day offsets pick the page a match lands on: 0 is today, -1 the day before (only
     * Juventus-Roma) and 2 two days ahead (only Milan-Lazio). No line has 1, which j2 relies on to
     * find an empty day.
     */
    static final String[] DATA = {
            "0|italy/serie-a|Italy|Serie A|14:00|Postp.|Bologna|Fiorentina|", JUVE,
            "0|italy/serie-a|Italy|Serie A|18:00|HT|Napoli|Lazio|31:G:A",
            "0|italy/serie-a|Italy|Serie A|19:45|NS|Inter|Roma|",
            "0|england/premier-league|England|Premier League|12:30|FT|Liverpool|Arsenal|41:G:A,60:G:H,85:G:H",
            "0|champions-league|Europe|Champions League|20:00|NS|Barcelona|PSG|",
            "-1|italy/serie-a|Italy|Serie A|19:45|FT|Juventus|Roma|8:G:H",
            "2|italy/serie-a|Italy|Serie A|19:45|NS|AC Milan|Lazio|"};
    /**
     * Expected texts of the two live Serie A rows: 2 - 1 from three goals at 67', and Napoli-Lazio
     * at half time with one away goal, shown as 0 - 1 Intervallo.
     */
    static final String LIVE = "2 - 1 67'\nJuventus\nAC Milan\n0 - 1 Intervallo\nNapoli\nLazio\n";
    /**
     * Full Serie A block of the home page: the postponed match shows dashes, and the 19:45 UTC
     * kick-off shows as Inizio 21:45 at GMT+2.
     */
    static final String SERIE_A = "Italy: Serie A\n- - - Postp.\nBologna\nFiorentina\n" + LIVE + "Inizio 21:45\nInter\nRoma\n";

    static {
        // Set in a static block so every Calendar, SimpleDateFormat and app time conversion in
        // this class sees the same offset, whatever the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
    }

    /**
     * Activity under test; page, tap, arrow and drawer all read from it, so start or the test
     * itself must set it first.
     */
    MainActivity a;

    MainActivity start() throws Exception {
        // setup drives the activity through create, start and resume, but the list only appears
        // once the app's load finishes, hence the wait for the today header.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        until("Oggi, ");
        return a;
    }

    String page() {
        // Texts of every view under the content frame, in the form the expected strings of these
        // tests use; all page assertions compare against it.
        return AppRun.texts(a.findViewById(R.id.content_frame));
    }

    /** Runs the app until the page holds part (up to 30 s); returns the page. */
    String until(String part) throws Exception {
        waitFor(() -> page().contains(part), 30);
        return page();
    }

    /** Runs the app until done holds, up to s seconds. */
    static void waitFor(BooleanSupplier done, int s) throws Exception {
        // The condition is checked before each step and the loop stops at the wall-clock deadline,
        // so a condition that never holds costs s seconds and returns without failing; callers
        // assert afterwards. Each round lets AppRun.run execute 100 ms of app work.
        for (long end = System.currentTimeMillis() + s * 1000L; !done.getAsBoolean() && System.currentTimeMillis() < end; ) AppRun.run(100);
    }

    static String day(int plus, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, plus);
        // Uses the default zone set above and the default locale, so day(-1, "E d MMM") gives the
        // header of yesterday's page as the app prints it.
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    static View find(View v, String text) {
        return DettagliPartitaTest.find(v, x -> x instanceof TextView && ((TextView) x).getText().toString().equals(text));
    }

    /** Taps the date bar arrow described as desc and lets its 100 ms flash run out. */
    void arrow(String desc) {
        tap(desc);
        // Idling 200 ms on the main looper's clock covers the arrow's 100 ms flash, so the next
        // tap starts from a settled bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    void tap(String desc) {
        ArrayList<View> out = new ArrayList<View>();
        // The arrows are found by content description within the date bar only; the first match is
        // tapped.
        a.findViewById(R.id.datebar).findViewsWithText(out, desc, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        out.get(0).performClick();
    }

    /** How many of the loaders of loadMain that a has started still mean to poll. */
    static int polling(MainActivity a) {
        int n = 0;
        // Loader threads are recognised by their superclass name MyThread, by the outer-instance
        // field this$0 that ties an inner-class thread to its activity, and by their run flag, so
        // threads of other activities or ones already told to stop are not counted.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getClass().getSuperclass().getSimpleName().equals("MyThread") && ReflectionHelpers.getField(t, "this$0") == a
                    && (Boolean) ReflectionHelpers.getField(t, "run")) n++;
        return n;
    }

    /** Taps the drawer row labelled text: a group header expands, a child row opens its page. */
    void drawer(String text) {
        ExpandableListView l = a.findViewById(R.id.left_drawer);
        // The drawer only creates its row views once measured and laid out, so a fixed 600 by 4000
        // size gives find rows to search.
        l.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 600, 4000);
        View v = find(l, text);
        // Rows that are not clickable go through performItemClick at their list position, which
        // expands a group header; clickable child rows get their own click.
        if (v.isClickable()) v.performClick();
        else l.performItemClick(v, l.getPositionForView(v), 0);
    }

    static int bg(View v) {
        // 0 stands for no plain colour background, which the tests read as not highlighted.
        return v.getBackground() instanceof ColorDrawable ? ((ColorDrawable) v.getBackground()).getColor() : 0;
    }

    @Test
    public void j1HomeShowsTodayByLeague() throws Exception {
        AppRun.serve(DATA);
        start();
        // The date header comes first, then each league with its rows as score or kick-off plus
        // status, home and away. Liverpool-Arsenal with 41:G:A, 60:G:H and 85:G:H totals 2 - 1,
        // and 20:00 UTC shows as 22:00.
        assertEquals("Oggi, " + day(0, "E d MMM") + "\n" + SERIE_A + "England: Premier League\n2 - 1 Finita\nLiverpool\nArsenal\n"
                + "Europe: Champions League\nInizio 22:00\nBarcelona\nPSG\n", page());
    }

    @Test
    public void siteDownToastsAndClosesTheDialog() throws Exception {
        // Deleting the served file makes the data fetch fail, which must end in the error toast
        // with the loading dialog closed.
        Files.delete(AppRun.serve(DATA));
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 30);
        assertEquals("Connessione assente - serie a errore", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void j2DateBarPreviousAndNextDay() throws Exception {
        AppRun.serve(DATA);
        start();
        arrow("Giorno precedente");
        // Yesterday holds only Juventus-Roma with one home goal at minute 8, so the page is
        // exactly its header and that row.
        assertEquals(day(-1, "E d MMM") + "\nItaly: Serie A\n1 - 0 Finita\nJuventus\nRoma\n", until("Finita\nJuventus\nRoma"));
        arrow("Giorno successivo");
        until("Oggi, ");
        arrow("Giorno successivo");
        // tomorrow has no matches: only the date bar, nothing of the page before
        assertEquals(day(1, "E d MMM") + "\n", until(day(1, "E d MMM")));
    }

    /** Two loads at once (tomorrow's long list still loading): both dialogs close and only the last polls; destroyed, none polls. */
    @Test
    public void quickDayTapsLeaveOnePollerAndNoDialog() throws Exception {
        ArrayList<String> data = new ArrayList<String>(Arrays.asList(DATA));
        // 150 extra leagues tomorrow make that day's load long enough that the tap back to today
        // starts while it is still running.
        for (int k = 0; k < 150; k++) data.add("1|league-" + k + "|Country|League " + k + "|15:00|NS|Home " + k + "|Away " + k + "|");
        AppRun.serve(data.toArray(new String[0]));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
        until("Oggi, ");
        tap("Giorno successivo");
        tap("Giorno precedente");
        // Both taps are made back to back without letting the flash run, so two loads overlap;
        // only then is the clock advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing), 30);
        AppRun.run(500);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        assertEquals(1, polling(a));
        // Destroying the activity must stop the remaining poller, so the count drops to zero.
        c.destroy();
        assertEquals(0, polling(a));
    }

    @Test
    public void j3DrawerLiveLeagueAndHome() throws Exception {
        AppRun.serve(DATA);
        start();
        // The menu icon in the custom action bar opens the drawer.
        a.getActionBar().getCustomView().findViewById(R.id.txtmenu).performClick();
        drawer("Live");
        // Live keeps only running matches, the one at 67' and the one at half time, under their
        // league.
        assertEquals("Italy: Serie A\n" + LIVE, until("Italy: Serie A\n2 - 1"));
        drawer("Italia");
        drawer("Serie A");
        DateTimeFormatter f = DateTimeFormatter.ofPattern("MMMM d", Locale.ENGLISH);
        // League page headers use English month names: today, and the day two ahead where
        // Milan-Lazio is listed.
        String today = "Seria A: " + LocalDate.now().format(f), after = "Seria A: " + LocalDate.now().plusDays(2).format(f);
        assertEquals(SERIE_A.replace("Italy: Serie A", today) + after + "\nInizio 21:45\nAC Milan\nLazio\n", until(after));
        drawer("Home");
        assertTrue(until("Oggi, ").contains(SERIE_A));
        // Each row opens a page or an activity; 800 ms lets each settle before the next tap.
        for (String row : new String[] {"Le mie schedine", "Statistiche", "Impostazioni", "Pronostici"}) {
            drawer(row);
            AppRun.run(800);
        }
        // Of these rows, only the activity start read here is asserted, and it must be
        // SelezionaCampionati.
        assertEquals(SelezionaCampionati.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j4LiveGoalLightsTheScoringSide() throws Exception {
        Path data = AppRun.serve(DATA);
        start();
        // Rewriting the served file adds an away goal at 64, which the live refresh must pick up
        // with no user action.
        Files.write(data, String.join("\n", DATA).replace(JUVE, JUVE + ",64:G:A").getBytes("UTF-8"));
        View row = (View) find(a.findViewById(R.id.content_frame), "Juventus").getParent();
        TextView ris = row.findViewById(R.id.txtRis);
        // Waits up to 60 s for a refresh to notice the new score and flash Goal.
        waitFor(() -> ris.getText().toString().contains("Goal"), 60);
        assertEquals("2 - 2\nGoal", ris.getText().toString());
        // The scoring side, here the away name, gets the highlight colour, while the home name
        // keeps no colour background.
        assertEquals(0xFFC8E6C9, bg(row.findViewById(R.id.txtOsp)));
        assertEquals(0, bg(row.findViewById(R.id.txtCasa)));
        // The flash is temporary: within 20 s the minute replaces Goal and the highlight is
        // cleared, while the new score stays.
        waitFor(() -> !ris.getText().toString().contains("Goal"), 20);
        assertEquals("2 - 2\n67'", ris.getText().toString());
        assertEquals(0, bg(row.findViewById(R.id.txtOsp)));
    }

    @Test
    public void j16FacebookButtonViewsThePage() throws Exception {
        AppRun.serve(DATA);
        start();
        View fb = a.getActionBar().getCustomView().findViewById(R.id.imgsave);
        fb.performClick();
        // Without the Facebook app installed, the button views the web page with ACTION_VIEW.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://www.facebook.com/examplepage", i.getDataString());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.facebook.katana";
        // Once a package with the Facebook app's name is installed, the same button switches to
        // that app's fb page scheme.
        shadowOf(a.getPackageManager()).installPackage(app);
        fb.performClick();
        assertEquals("fb://page/000000000000000", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
