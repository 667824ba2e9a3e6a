/*
 * Checks the slip model and storage at unit level: Schedina's outcome and end rules,
 * RaccoltaSchedine's next number, SchedineDB's delete and an update reaching the stats copy, and
 * the XML round trip through XMLReader. Slips and bets are either built in memory by bet and slip,
 * or written to the database through SchedineDB as the app saves them.
 */
package it.bridaren.calrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.calrezo.IO.SchedineDB;
import it.calrezo.database.DbAdapter;

/** The rules the slips rest on: outcome and end of a slip, next number, database, XML. */
@RunWith(RobolectricTestRunner.class)
public class SlipRulesTest {

    static Scommessa bet(String home, int valida, String orario, String market) {
        // The match status goes in the Partita's time field and the away side is always Roma, so
        // two bets with the same home team are on the same match.
        Scommessa s = new Scommessa("Serie A", new Partita(orario, home, "Roma", "1", "0", home + "-roma"));
        s.valida = valida;
        s.tipoScommessa = market;
        s.scommessa = "1";
        return s;
    }

    static Schedina slip(String numero, Scommessa... bets) {
        Schedina s = new Schedina();
        s.numero = numero;
        for (Scommessa b : bets) s.scommesse.add(b);
        return s;
    }

    @Test
    public void outcomeEndAndNextNumber() {
        String m = "Esito Finale";
        // bets on one match are one group, won if any bet won; a lost group loses the slip
        assertEquals(2, slip("1", bet("Inter", 2, "Finita", m), bet("Inter", 1, "Finita", m), bet("Lazio", 2, "Finita", m)).Vincente());
        assertEquals(1, slip("2", bet("Inter", 2, "Finita", m), bet("Inter", 2, "Finita", m), bet("Lazio", 1, "Finita", m)).Vincente());
        // With a group still open and none lost, the result is 0, also when the other group is
        // already won.
        assertEquals(0, slip("3", bet("Inter", 0, "67'", m), bet("Lazio", 0, "12'", m)).Vincente());
        assertEquals(0, slip("3", bet("Inter", 2, "Finita", m), bet("Lazio", 0, "12'", m)).Vincente());
        // over once every match is over (also after extra time) or postponed
        assertTrue(slip("4", bet("Inter", 2, "Finita", m), bet("Lazio", 2, "D.T.S", m), bet("Milan", 0, "Postp.", m)).conclusa());
        assertFalse(slip("5", bet("Inter", 2, "Finita", m), bet("Lazio", 0, "Intervallo", m)).conclusa());

        RaccoltaSchedine r = new RaccoltaSchedine();
        assertEquals(1, r.getNextNumber());
        r.lista.add(slip("12"));
        r.lista.add(slip("Domenica"));
        r.lista.add(slip("3"));
        // Non-numeric numbers are skipped: the highest of 12 and 3 is 12, so the next is 13, while
        // an empty collection gave 1.
        assertEquals(13, r.getNextNumber());
    }

    @Test
    public void deleteTakesBetsAndUpdateReachesStatsCopy() {
        Context c = RuntimeEnvironment.getApplication();
        // saved as SelezionaCampionati.SAVE saves a slip: live rows, then the stats copy
        SchedineDB.creaSchedina(c, "16/12/2026", "1", "10", "50", false);
        // getLastID is read right after each insert, so the bets below link to this slip's id and
        // the stats bets to the stats id.
        String id = SchedineDB.getLastID(c);
        SchedineDB.creaSchedinaStats(c, "16/12/2026", "1", "10", "50", false);
        String sid = SchedineDB.getLastIDStats(c);
        for (String home : new String[] { "Inter", "Lazio" }) {
            SchedineDB.creaScommessa(c, "Serie A", "Esito Finale", "1", "", "", "19:45", "", "0", "19:45", home, "Roma", "", "", "l", id);
            SchedineDB.creaScommessaStats(c, "Serie A", "Esito Finale", "1", "", "", "19:45", "", "0", "19:45", home, "Roma", "", "", "l", sid);
        }
        // The stored bet is read back to get its row id; the update then changes its result,
        // status and valida.
        Scommessa b = MainActivity.loadSchedine(c).lista.get(0).scommesse.get(0);
        SchedineDB.updateScommessa(c, b.id_scommessa, "Serie A", "Esito Finale", "1", "", "2 - 0", "Finita", "1 - 0", "2", "Finita",
                b.partita.casa, "Roma", "2", "0", "l", id);
        // Only the stats bet with the same home team takes the new valida 2 and result 2 - 0; the
        // other copy keeps 0 and an empty result.
        for (Scommessa s : MainActivity.loadStatistiche(c).lista.get(0).scommesse) {
            boolean updated = s.partita.casa.equals(b.partita.casa);
            assertEquals(updated ? 2 : 0, s.valida);
            assertEquals(updated ? "2 - 0" : "", s.risultato);
        }

        // the shown list does not hold it: the list keeps its slips
        MainActivity.listaSchedine = new RaccoltaSchedine();
        MainActivity.listaSchedine.lista.add(slip("Altra"));
        MainActivity.listaSchedine.lista.get(0).id_schedina = "99";
        SchedineDB.removeSchedina(c, id);
        assertEquals(1, MainActivity.listaSchedine.lista.size());
        assertEquals(0, MainActivity.loadSchedine(c).lista.size());
        DbAdapter db = new DbAdapter(c).open();
        // Deleting the slip removes both its live bets but neither of the two stats bets.
        assertEquals(0, db.fetchAllScommesse().getCount());
        assertEquals(2, db.fetchAllScommesseStats().getCount());
        db.close();
    }

    @Test
    public void xmlExportReadsBackTheSameSlips() throws Exception {
        String dir = Environment.getExternalStorageDirectory() + "/CalreZo/";
        // writeLista needs the directory to exist, so it is created first.
        new java.io.File(dir).mkdirs();
        RaccoltaSchedine r = new RaccoltaSchedine();
        r.id_last_mex = "7";
        // The number holds &, quotes and angle brackets, which the writer must escape and the
        // reader restore.
        Schedina a = slip("Tom & \"Jerry\" <1>", bet("Inter", 2, "Finita", "1\ufffd Tempo"), bet("Lazio", 1, "D.T.S", "Under/Over"));
        a.importoScommesso = "10";
        a.vincita = "35";
        a.data = "16/12/2026";
        a.notificata = true;
        Schedina b = slip("2", bet("Napoli", 0, "19:45", "Esito Finale"));
        r.lista.add(a);
        r.lista.add(b);

        XMLReader.writeLista(dir, "schedine.xml", r);
        RaccoltaSchedine back = XMLReader.read(dir, "schedine.xml");
        assertEquals(2, back.lista.size());
        assertEquals(a.numero, back.lista.get(0).numero);
        // The notificata flag, the bet count of each slip and the market text with its non-ASCII
        // character all survive the trip.
        assertTrue(back.lista.get(0).notificata);
        assertEquals(2, back.lista.get(0).scommesse.size());
        assertEquals(1, back.lista.get(1).scommesse.size());
        assertEquals("1\ufffd Tempo", back.lista.get(0).scommesse.get(0).tipoScommessa);
        // written again, the slips read back give the very same file
        XMLReader.writeLista(dir, "again.xml", back);
        // Byte-equal files show that reading keeps every field the writer emits.
        assertEquals(new String(Files.readAllBytes(Paths.get(dir, "schedine.xml")), "UTF-8"),
                new String(Files.readAllBytes(Paths.get(dir, "again.xml")), "UTF-8"));
    }
}
