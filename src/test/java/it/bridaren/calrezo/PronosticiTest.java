/*
 * Follows the predictions flow: MainActivity's drawer starts SelezionaCampionati with tipo
 * pronostici, the first league lists upcoming matches, and each row's arrow expands and collapses
 * figures computed from finished matches in the served data. The data is chosen so the expected
 * figures can be worked out by hand.
 */
package it.bridaren.calrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J11: Pronostici in the drawer, a league, its upcoming matches, the arrow opens and closes the figures. */
@RunWith(RobolectricTestRunner.class)
public class PronosticiTest {

    /**
     * Builds the child row through the adapter and clicks its text view directly, so the drawer
     * needs no layout.
     */
    static void clickChild(android.app.Activity a, int group, int child) {
        ExpandableListView l = a.findViewById(R.id.left_drawer);
        l.getExpandableListAdapter().getChildView(group, child, false, null, l).findViewById(R.id.drawer_item_text).performClick();
    }

    @Test
    public void arrowShowsPredictionFigures() throws Exception {
        // Finished matches are Milan 1-0 Inter two days ago, Inter 1-2 Juventus yesterday and
        // Roma-Inter 0-0 today; upcoming are Milan-Juventus in two days and Südtirol-Inter in
        // three.
        AppRun.serve("-2|italy/serie-a|Italy|Serie A|19:45|FT|AC Milan|Inter|8:G:H:Leao",
                "-1|italy/serie-a|Italy|Serie A|19:45|FT|Inter|Juventus|8:G:H:Lautaro,50:G:A:Vlahovic,70:G:A:Chiesa",
                "0|italy/serie-a|Italy|Serie A|11:30|FT|Roma|Inter|",
                "2|italy/serie-a|Italy|Serie A|19:45|NS|AC Milan|Juventus|",
                "3|italy/serie-a|Italy|Serie A|19:45|NS|S\u00fcdtirol|Inter|");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.run(500);
        clickChild(m, 0, 3);
        // Polls for up to 5 s for the drawer click to start an activity, only peeking so the
        // intent stays for the next line.
        for (int t = 0; t < 50 && shadowOf(m).peekNextStartedActivity() == null; t++) AppRun.run(100);
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals("pronostici", i.getStringExtra("tipo"));
        SelezionaCampionati s = Robolectric.buildActivity(SelezionaCampionati.class, i).setup().get();
        clickChild(s, 0, 0);
        View arrow = DettagliPartitaTest.await(s, v -> v.getId() == R.id.imgfreccia);
        View page = s.findViewById(R.id.content_frame);
        String list = AppRun.texts(page);
        // Only matches not yet played are listed, so today's finished Roma-Inter is left out.
        assertTrue(list, list.contains("AC Milan - Juventus\n") && !list.contains("Roma - Inter"));
        arrow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Inter is the only team both played. Milan beat it 1-0: one win, 1 scored, 0 conceded,
        // average 1.0. Juventus won there 2-1: one win, 2 scored, 1 conceded, average 2.0.
        assertTrue(AppRun.texts(page), AppRun.texts(page).contains("AC Milan - Juventus\nInizio ")
                && AppRun.texts(page).contains("Squadre con cui hanno giocato entrambe Inter Statistiche calcolate\n"
                + "Vittore AC Milan\n1\nVittore Juventus\n1\nGoal fatti AC Milan\n1\nGoal subiti AC Milan\n0\n"
                + "Goal fatti Juventus\n2\nGoal subiti Juventus\n1\nMedia goal AC Milan\n1.0\nMedia goal Juventus\n2.0\n"
                + "1X2\nX\nUnder/Over\nUnder 2.5\nGoal/No goal\nGoal\n"));
        // A second tap restores exactly the list text from before opening.
        arrow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(list, AppRun.texts(page));
        // a team with no finished match, and an accented name
        DettagliPartitaTest.find(page, v -> v.getId() == R.id.imgfreccia && v != arrow).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        String sud = "S\u00fcdtirol";
        // Südtirol has no finished match, so its figures are all 0 and no opponent is shared.
        // Inter scored 0+1+0=1 and conceded 1+2+0=3 over three matches, so its average of 1/3
        // shows as 0.3.
        assertTrue(AppRun.texts(page), AppRun.texts(page).contains(sud + " - Inter\nInizio ")
                && AppRun.texts(page).contains("Squadre con cui hanno giocato entrambe Nessuna Statistiche calcolate\n"
                + "Vittore " + sud + "\n0\nVittore Inter\n0\nGoal fatti " + sud + "\n0\nGoal subiti " + sud + "\n0\n"
                + "Goal fatti Inter\n1\nGoal subiti Inter\n3\nMedia goal " + sud + "\n0.0\nMedia goal Inter\n0.3\n"
                + "1X2\n1\nUnder/Over\nUnder 2.5\nGoal/No goal\nNoGoal\n"));
    }
}
