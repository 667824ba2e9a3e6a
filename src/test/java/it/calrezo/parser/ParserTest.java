/*
 * Checks Parser on a date page, a league fixtures page and a local-time conversion, each against
 * matches served through AppRun.serve. read flattens the Campionato list that Parser fills into
 * one text line per match, taking Campionato's id by reflection. The default time zone is pinned
 * to GMT+2 for the whole class and restored afterwards. The expected kick-off times are the served
 * UTC times moved two hours on.
 */
package it.calrezo.parser;

import static org.junit.Assert.assertEquals;

import it.bridaren.calrezo.AppRun;
import it.bridaren.calrezo.Campionato;
import it.bridaren.calrezo.Partita;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Parser against the score site's pages, from the web stand-in. Listed times are UTC; the device here is at GMT+2. */
public class ParserTest {

    static TimeZone zone;

    @BeforeClass
    public static void zone() {
        // The zone is saved so that back can restore it; otherwise later tests in the same JVM
        // would run at GMT+2.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
    }

    @AfterClass
    public static void back() {
        TimeZone.setDefault(zone);
    }

    /** "id: orario casa retiC:retiO ospite" per match, one line each. */
    static String read(String keys, String stato, String lega) throws Exception {
        LinkedList<Campionato> l = new LinkedList<Campionato>();
        new Parser().getMatches(keys, stato, lega, l);
        StringBuilder b = new StringBuilder();
        for (Campionato c : l) {
            // id is read by reflection. It is "country: league" on a date page, and the stato
            // argument plus the match date on a league page.
            Field id = Campionato.class.getDeclaredField("id");
            id.setAccessible(true);
            for (Partita p : c.partite)
                b.append(id.get(c)).append(": ").append(p.orario).append(' ').append(p.casa).append(' ')
                        .append(p.retiC).append(':').append(p.retiO).append(' ').append(p.ospite).append('\n');
        }
        return b.toString();
    }

    @Test
    public void datePage() throws Exception {
        AppRun.serve(
                "0|italy/serie-a|Italy|Serie A|19:45|NS|Inter|Roma|",
                "0|italy/serie-a|Italy|Serie A|09:05|FT|Atalanta|Torino|10:G:H,34:G:A,49:G:H",
                "0|italy/serie-a|Italy|Serie A|23:30|NS|Chievo|Lecce|",
                "0|england/premier-league|England|Premier League|12:00|67'|Liverpool|Arsenal|41:G:A,60:G:H,85:G:H",
                "0|england/premier-league|England|Premier League|13:00|HT|Chelsea|Everton|",
                "0|england/premier-league|England|Premier League|14:00|AET|Leeds|Fulham|112:G:A",
                "0|england/premier-league|England|Premier League|15:00|Postp.|Spurs|Wolves|",
                "-1|spain/liga|Spain|Liga|15:00|FT|Getafe|Cadiz|");
        // At GMT+2, 19:45 shows as 21:45 and 23:30 as 01:30. Matches are sorted by kick-off, so
        // Chievo stays last and yesterday's Getafe line is absent. FT becomes Finita, HT
        // Intervallo and AET D.T.S., while a minute or Postp. passes through unchanged.
        // Not-started matches show -:-; the others count G events per side, so Atalanta scores 2
        // from minutes 10 and 49 against Torino's 1 at 34.
        assertEquals("Italy: Serie A: Finita Atalanta 2:1 Torino\n"
                + "Italy: Serie A: 21:45 Inter -:- Roma\n"
                + "Italy: Serie A: 01:30 Chievo -:- Lecce\n"
                + "England: Premier League: 67' Liverpool 2:1 Arsenal\n"
                + "England: Premier League: Intervallo Chelsea 0:0 Everton\n"
                + "England: Premier League: D.T.S Leeds 0:1 Fulham\n"
                + "England: Premier League: Postp. Spurs -:- Wolves\n",
                read(LocalDate.now().toString(), "", ""));
    }

    @Test
    public void leaguePage() throws Exception {
        AppRun.serve(
                "0|italy/serie-a|Italy|Serie A|17:00|FT|Juventus|Napoli|12:G:H",
                "2|italy/serie-a|Italy|Serie A|19:45|NS|Milan|Lazio|",
                "0|italy/serie-b|Italy|Serie B|16:00|NS|Parma|Bari|");
        // League pages group matches by English month and day, so the expectation is formatted
        // with Locale.ENGLISH whatever the machine's locale.
        DateTimeFormatter f = DateTimeFormatter.ofPattern("MMMM d", Locale.ENGLISH);
        // Only Serie A matches appear, and the Serie B line is dropped. The match two days ahead
        // gets its own date group.
        assertEquals("Seria A: " + LocalDate.now().format(f) + ": Finita Juventus 1:0 Napoli\n"
                + "Seria A: " + LocalDate.now().plusDays(2).format(f) + ": 21:45 Milan -:- Lazio\n",
                read("italy/serie-a/fixtures/7-days", "Seria A", "Italy"));
    }

    @Test
    public void kickOffOnTodaysOffset() throws Exception {
        AppRun.serve("0|italy/serie-a|Italy|Serie A|19:45|NS|Inter|Roma|");
        // Europe/Rome's offset depends on the day, so the expected time is computed for today
        // instead of assuming +2.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
        try {
            String rome = LocalDate.now().atTime(LocalTime.of(19, 45)).atOffset(ZoneOffset.UTC)
                    .atZoneSameInstant(ZoneId.of("Europe/Rome")).toLocalTime().toString();
            assertEquals("Italy: Serie A: " + rome + " Inter -:- Roma\n", read(LocalDate.now().toString(), "", ""));
        } finally {
            // This puts back the class-wide GMT+2, not the saved zone, which back restores after
            // the class.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        }
    }
}
