/*
 * Checks the My slips page of MainActivity over slips written straight into the database, and the
 * background refresh that recolours their status dots. slip saves a slip and its bets through
 * SchedineDB, openMySlips serves DATA and opens the page, and dot reads back which drawable
 * resource an ImageView shows. Tests run in name order, so mySlips always runs before
 * refresherFollowsTheDatabase.
 */
package it.bridaren.calrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import it.calrezo.IO.SchedineDB;
import it.calrezo.database.DbAdapter;

/** J8: the saved slips page, and its dots refreshed by ScheduleRefresher (started by the first test, so it runs after). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MySlipsTest {

    /**
     * Three of today's Serie A matches: finished, live and not started. Here the goal events also
     * carry a scorer after the side.
     */
    static final String[] DATA = {
        "0|italy/serie-a|Italy|Serie A|11:30|FT|Atalanta|Torino|10:G:H:Lookman",
        "0|italy/serie-a|Italy|Serie A|17:00|67'|Juventus|AC Milan|23:G:H:Vlahovic",
        "0|italy/serie-a|Italy|Serie A|19:45|NS|Inter|Roma|" };

    /** Saves a slip as SelezionaCampionati.SAVE does; bets "home|away|valida", on today's matches of DATA. */
    static String slip(String numero, String imp, String vinc, String... bets) {
        Context cx = RuntimeEnvironment.getApplication();
        // Saved with a fixed date; getLastID then returns this slip's row id, which every bet
        // below links to, so no other slip may be created in between.
        SchedineDB.creaSchedina(cx, "01/08/2026", numero, imp, vinc, false);
        String id = SchedineDB.getLastID(cx);
        for (String b : bets) {
            String[] f = b.split("\\|");
            // The detail link follows a path form: for "Juventus|AC Milan|1" it is
            // /soccer/italy/serie-a/juventus-vs-ac-milan/1- followed by today's date as yyyyMMdd
            // and a slash.
            String link = "/soccer/italy/serie-a/" + (f[0] + "-vs-" + f[1]).toLowerCase().replace(' ', '-') + "/1-"
                    + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "/";
            // Only home, away and the valida value vary between bets; the dot checks below show 0
            // as yellow, 2 as green and a slip holding a 1 as red.
            SchedineDB.creaScommessa(cx, "Italy: Serie A", "Esito Finale", "1", "01/08", "0 - 0", null, null, f[2],
                    "17:00", f[0], f[1], "0", "0", link, id);
        }
        return id;
    }

    static String dot(View row) {
        return dot(row, R.id.imgPal);
    }

    static String dot(View row, int id) {
        ImageView p = row.findViewById(id);
        // getCreatedFromResId gives the resource the drawable was inflated from, so the test
        // compares resource names such as pallinoverde rather than pixels.
        return p.getResources().getResourceEntryName(shadowOf(p.getDrawable()).getCreatedFromResId());
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static MainActivity openMySlips() throws Exception {
        AppRun.serve(DATA);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.run(1000);
        // childClick(0, 2) opens My slips from the drawer; the run calls let the home load and the
        // page build finish.
        a.childClick(0, 2);
        AppRun.run(300);
        return a;
    }

    @Test
    public void mySlips() throws Exception {
        slip("1", "5", "20", "Atalanta|Torino|2");
        slip("2", "3", null, "Inter|Roma|0");
        String mia = slip("Mia", null, null, "Inter|Roma|0", "Juventus|AC Milan|1");
        MainActivity a = openMySlips();
        LinearLayout list = a.findViewById(R.id.contsched);
        // a banner, then the slips newest first
        assertEquals(4, list.getChildCount());
        // Index 0 is the banner, so index 1 is Mia, the newest slip.
        View row = list.getChildAt(1);
        assertEquals("Mia\nNessuna informazione\nSchedina 2\nImporto: 3\ufffd  \nSchedina 1\nImporto: 5\ufffd  Vincita: 20\ufffd\n",
                AppRun.texts(list));
        // Mia mixes an open and a lost bet and is red. Slip 2 has only an open bet and is yellow.
        // Slip 1's single bet is won and is green.
        assertEquals("pallinorosso", dot(row));
        assertEquals("pallinogiallo", dot(list.getChildAt(2)));
        assertEquals("pallinoverde", dot(list.getChildAt(3)));

        // the arrow opens the slip's bets under its row, then closes them
        click(row.findViewById(R.id.imgfreccia));
        // The opened bets are inserted as a new child right below the row, so index 2 now holds
        // them; closing removes that child again.
        String open = AppRun.texts(list.getChildAt(2));
        assertTrue(open, open.startsWith("Schedina numero Mia\n") && open.contains("Inter - Roma") && open.contains("Juventus - AC Milan"));
        click(row.findViewById(R.id.imgfreccia));
        assertEquals(4, list.getChildCount());

        // a tap on the row: Modifica / Elimina; Modifica edits that slip
        click(row);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Modifica", menu.getMenu().getItem(0).getTitle());
        assertEquals("Elimina", menu.getMenu().getItem(1).getTitle());
        // The popup is driven through its listener, as a tap on Modifica would be; the edit screen
        // receives the slip number as num.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals("Mia", shadowOf(a).getNextStartedActivity().getStringExtra("num"));

        // the bin asks, then deletes the slip and its bets
        click(row.findViewById(R.id.imgcestino));
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Vuoi cancellare la schedina selezionata?", shadowOf(d).getMessage());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.run(200);
        list = a.findViewById(R.id.contsched);
        assertEquals("Schedina 2\nImporto: 3\ufffd  \nSchedina 1\nImporto: 5\ufffd  Vincita: 20\ufffd\n", AppRun.texts(list));
        // Mia's two bets are gone from the database, while the other slips' two bets remain.
        DbAdapter db = new DbAdapter(a).open();
        assertEquals(0, db.fetchScommesseByFilter(mia).getCount());
        assertEquals(2, db.fetchAllScommesse().getCount());
        db.close();
    }

    /**
     * A bet decided in the database turns its slip's dot, and its own in the open bets, within the
     * reload (10 s) and the refresh (5 s); the row's dot also after its bets were closed once.
     */
    @Test
    public void refresherFollowsTheDatabase() throws Exception {
        slip("Mia", "5", "20", "Inter|Roma|0");
        MainActivity a = openMySlips();
        View row = ((LinearLayout) a.findViewById(R.id.contsched)).getChildAt(1);
        assertEquals("pallinogiallo", dot(row));
        // Three taps open, close and open again, so the check covers a row whose bets were closed
        // once.
        for (int i = 0; i < 3; i++) click(row.findViewById(R.id.imgfreccia));
        LinearLayout list = a.findViewById(R.id.contsched);
        assertEquals("pallinogiallo", dot(list.getChildAt(2), R.id.imgPallino));
        // The bet is taken from the app's shown list, so its id and fields are the stored ones;
        // only valida changes, to 2.
        Scommessa s = MainActivity.listaSchedine.lista.get(0).scommesse.get(0);
        SchedineDB.updateScommessa(a, s.id_scommessa, s.campionato, s.tipoScommessa, s.scommessa, s.data, s.risultato,
                s.time, s.risprimotempo, "2", s.partita.orario, s.partita.casa, s.partita.ospite, s.partita.retiC,
                s.partita.retiO, s.partita.detLink, s.id_schedina);
        // Polls for up to 25 s in 100 ms runs until both dots turn green, which covers the 10 s
        // reload plus the 5 s refresh.
        for (int t = 0; t < 250 && !(dot(row) + dot(list.getChildAt(2), R.id.imgPallino)).equals("pallinoverdepallinoverde"); t++)
            AppRun.run(100);
        assertEquals("pallinoverde", dot(row));
        assertEquals("pallinoverde", dot(list.getChildAt(2), R.id.imgPallino));
    }
}
