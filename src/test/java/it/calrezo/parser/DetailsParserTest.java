/*
 * Checks DetailsParser on single-match pages served from lines given to AppRun.serve. Each page
 * path is built from the lower-cased team names and the day offset turned into a date. One test
 * reads the header figures and the ordered event list; the other maps each status word to what the
 * screen shows.
 */
package it.calrezo.parser;

import static org.junit.Assert.assertEquals;

import it.bridaren.calrezo.AppRun;
import it.calrezo.object.Details;
import it.calrezo.object.Info;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

/** DetailsParser on the details pages of the web stand-in. */
public class DetailsParserTest {

    static Details details(String home, String away, int day) throws Exception {
        // The date part is today plus day in yyyyMMdd form, so day -1 gives yesterday's date.
        return new DetailsParser().getMatches("/soccer/italy/serie-a/" + home + "-vs-" + away + "/1-"
                + LocalDate.now().plusDays(day).format(DateTimeFormatter.BASIC_ISO_DATE) + "/");
    }

    /** Header, the half-time row amid the events, and each event's minute, side, kind and player. */
    @Test
    public void eventsSidesKindsAndHalfTime() throws Exception {
        AppRun.serve("-1|italy/serie-a|Italy|Serie A|19:45|FT|Inter|Lazio|19:G:H:Lautaro,30:Y:A:Guendouzi,"
                + "45+1:G:A:Immobile,61:R:H:Dimarco,67:YR:A:Romagnoli,88:G:H:Thuram");
        Details d = details("inter", "lazio", -1);
        // Home goals at 19 and 88 and an away goal at 45+1 give 2-1. 45+1 counts in the first
        // half, so half-time is 1-1.
        assertEquals("FT Inter 2-1 Lazio 1-1", d.minuti + " " + d.casa + " " + d.risultato + " " + d.ospite + " " + d.halftime);
        StringBuilder ev = new StringBuilder();
        for (Info i : d.info) ev.append(i.TIME).append(' ').append(i.TIPO).append(' ').append(i.NAME).append(", ");
        // Home events get LEFT and away events RIGHT. Kinds G, Y, R and YR become GOAL, GIALLO,
        // ROSSO and YR, each minute followed by an apostrophe.
        assertEquals("19' LEFT-GOAL Lautaro, 30' RIGHT-GIALLO Guendouzi, 45+1' RIGHT-GOAL Immobile, "
                + "61' LEFT-ROSSO Dimarco, 67' RIGHT-YR Romagnoli, 88' LEFT-GOAL Thuram, ", ev.toString());
    }

    /** The status words as the site gives them; the kick-off time before the start; "?-?" when not started. */
    @Test
    public void statusWords() throws Exception {
        String[] status = {"AET", "HT", "Postp.", "34'", "NS"};
        // A started or finished match shows a score even with no goals, 0-0. Postp. and NS show
        // ?-?, and for NS the kick-off time replaces the status word.
        String[] shown = {"AET 0-0", "HT 0-0", "Postp. ?-?", "34' 0-0", "20:00 ?-?"};
        String[] lines = new String[status.length];
        for (int k = 0; k < status.length; k++)
            lines[k] = "0|italy/serie-a|Italy|Serie A|20:00|" + status[k] + "|Home" + k + "|Away" + k + "|";
        AppRun.serve(lines);
        for (int k = 0; k < status.length; k++) {
            Details d = details("home" + k, "away" + k, 0);
            assertEquals(shown[k], d.minuti + " " + d.risultato);
        }
    }
}
