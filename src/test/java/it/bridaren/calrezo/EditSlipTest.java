/*
 * Robolectric test of editing a saved slip. Two bets are written straight to the database before
 * MainActivity starts, then the slip is opened from My slips and its popup menu leads to
 * ModificaScommessa. There the test changes a bet's market, renames the slip and deletes both
 * bets, checking the Scommessa, Scommessa_stats and Schedina tables through q, and the screen
 * texts, after each step. click, market, q, tick, INTER and JUVE come from NewSlipTest's static
 * members.
 */
package it.bridaren.calrezo;

import static it.bridaren.calrezo.NewSlipTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import it.calrezo.IO.SchedineDB;

/** J9: a slip edited from My slips: its bet's market, its name, its bets deleted. */
@RunWith(RobolectricTestRunner.class)
public class EditSlipTest {

    static void menu(int id) {
        // Acts on the latest popup, so it must come right after the click that opened it.
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(id));
    }

    static void rename(ModificaScommessa ms, String name) {
        ms.findViewById(R.id.titsched).performClick();
        // The dialog's own view is the name field, filled before OK is pressed.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(name);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // tick lets the rename's work run before the next check.
        tick(100);
    }

    @Test
    public void editSlip() throws Exception {
        AppRun.serve(INTER, JUVE);
        // a slip of two bets, saved as SAVE does, before the app starts
        Context cx = RuntimeEnvironment.getApplication();
        // On an empty database the first slip gets id 1, which is why each bet's last argument is
        // "1".
        SchedineDB.creaSchedina(cx, "16/12/2026", "1", "10", "20", false);
        SchedineDB.creaSchedinaStats(cx, "16/12/2026", "1", "10", "20", false);
        for (String[] b : new String[][] {{"Inter", "Roma", "1"}, {"Juventus", "AC Milan", "X"}}) {
            // Each bet is written to both tables with the same values, as SAVE does.
            SchedineDB.creaScommessa(cx, "Seria A", "1X2 Finale", b[2], "Oggi", null, null, null, "0", "19:45", b[0], b[1], "-", "-", "/l/", "1");
            SchedineDB.creaScommessaStats(cx, "Seria A", "1X2 Finale", b[2], "Oggi", null, null, null, "0", "19:45", b[0], b[1], "-", "-", "/l/", "1");
        }
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens My slips.
        m.childClick(0, 2);
        click(m, "Schedina 1", Schedina.class);
        menu(R.id.edit);
        // The editing screen is built from the intent My slips started for the edit item.
        ModificaScommessa ms = Robolectric.buildActivity(ModificaScommessa.class, shadowOf(m).getNextStartedActivity()).setup().get();
        assertEquals("1", ms.getIntent().getStringExtra("num"));
        // the first bet's market: Goal/No goal, Goal (tapped twice)
        ms.findViewById(R.id.imageView1).performClick();
        // imageView1 is the first bet's button, and its popup offers edit and delete.
        menu(R.id.edit);
        // The new market is picked through NewSlipTest's helpers; both tables are checked below.
        click(market(ms, 3), "Goal", null, 2);
        // Only the first bet changes, and the statistics table receives the same change.
        assertEquals("Goal/No goal|Goal|Inter;1X2 Finale|X|Juventus;", q("select tiposcommessa, scommessa, casa from Scommessa order by _id"));
        assertEquals("Goal/No goal|Goal|Inter;1X2 Finale|X|Juventus;", q("select tiposcommessa, scommessa, casa from Scommessa_stats order by _id"));
        assertTrue(AppRun.texts(ms.getWindow().getDecorView()).contains("Inter - Roma\nGoal/No goal: Goal"));
        // rename; an empty name is refused
        rename(ms, "Domenica");
        // An empty name must leave "Domenica" stored.
        rename(ms, "");
        assertEquals("Nome non valido", ShadowToast.getTextOfLatestToast());
        assertEquals("Domenica;", q("select numero from Schedina"));
        // delete a bet, then the last one: the slip goes and the screen closes
        ms.findViewById(R.id.imageView1).performClick();
        menu(R.id.del);
        // The first bet's button now belongs to the bet that remains, so the next delete removes
        // it.
        assertEquals("Juventus;", q("select casa from Scommessa"));
        assertFalse(ms.isFinishing());
        ms.findViewById(R.id.imageView1).performClick();
        menu(R.id.del);
        // Deleting the last bet removes the slip as well and finishes the screen.
        assertEquals("", q("select * from Schedina") + q("select * from Scommessa"));
        assertTrue(ms.isFinishing());
        // My slips, shown again, reports that no slip is saved.
        assertTrue(AppRun.texts(m.findViewById(R.id.content_frame)).contains("Nessuna schedina salvata"));
    }
}
