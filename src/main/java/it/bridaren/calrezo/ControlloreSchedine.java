/*
 * Decides the open bets of saved slips from live match pages, and posts notifications for new
 * goals and for finished slips. onReceive hands the work to a new thread. There, controlla walks
 * every slip not yet notified, reads each bet's match through DetailsParser, writes the new state
 * and scores back with SchedineDB, and asks decidi for a verdict. decidi picks the score that
 * counts, and esito applies the market rules through conta and vale. A slip is marked notificata
 * once conclusa() holds and Vincente() is nonzero, so every later run skips it.
 */
package it.bridaren.calrezo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;

import it.calrezo.IO.SchedineDB;
import it.calrezo.IO.Setting;
import it.calrezo.object.Details;
import it.calrezo.parser.DetailsParser;

/**
 * Slip checker, fired by the alarm set in MainActivity.onCreate and once by SelezionaCampionati.SAVE.
 * Each open bet gets its match's state and score, is decided (valida 1 lost, 2 won) once its match
 * (or its first half) is over, and goals and the end of a slip are notified.
 */
public class ControlloreSchedine extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The thread gets the application context rather than the receiver's, because it keeps
		// running after onReceive has returned.
		final Context cx = context.getApplicationContext();
		// legge la rete, quindi fuori dal thread principale
		new Thread() {
			public void run() {
				controlla(cx);
			}
		}.start();
	}

	/**
	 * Synchronized so that an alarm and the broadcast of SAVE never tell the same goal or slip twice.
	 */
	static synchronized void controlla(Context cx) {
		// Read once per run; when it is false no goal is notified, but scores are still stored.
		boolean ogniGoal = Setting.notificaOgniGoal(cx);
		// Holds the links of matches already announced in this run, across all slips, so two bets
		// on the same match give one goal notification: add returns false for a link already in
		// the set.
		HashSet<String> goalNotificati = new HashSet<String>();
		// Slips are reloaded on every run, so the scores stored by the previous run are the
		// baseline for spotting a goal.
		for (Schedina s : MainActivity.loadSchedine(cx).lista) {
			// A slip already told as won or lost is never read again.
			if (s.notificata) continue;
			for (Scommessa sc : s.scommesse) {
				// A bet decided at half time is still read until its match is over, so that the
				// slip can become conclusa().
				if (sc.valida != 0 && finita(sc.partita.orario)) continue;
				try {
					// One network read per bet; a failure anywhere in this block skips only this
					// bet, leaves its stored values as they were, and the loop goes on.
					Details d = new DetailsParser().getMatches(sc.partita.detLink);
					// Spaces are dropped and the codes replaced, so "FT" becomes "Finita", which
					// finita() recognises, while a minute such as "67'" passes through unchanged.
					String stato = d.minuti.replaceAll("\\s+", "").replaceAll("FT", "Finita").replaceAll("AET", "D.T.S").replaceAll("HT", "Intervallo");
					// Not started yet: the kick-off time stored with the bet stays.
					if (stato.equals("") || stato.contains(":")) continue;
					// prima is the score stored by the previous run; before any score exists,
					// retiC and retiO are "-", reti gets "---", finds no digits and returns null.
					int[] fin = reti(d.risultato), prima = reti(sc.partita.retiC + "-" + sc.partita.retiO);
					// With no earlier score the baseline is {0, 0}, so a first reading of 1-0
					// counts as a goal.
					if (prima == null) prima = new int[2];
					// The notification id is the hash of the match link, so a later goal in the
					// same match replaces the earlier notification instead of adding a new one.
					if (ogniGoal && fin != null && (fin[0] != prima[0] || fin[1] != prima[1]) && goalNotificati.add(sc.partita.detLink))
						notifica(cx, sc.partita.detLink.hashCode(), s.numero, R.drawable.goal,
								"Goal! " + sc.partita.casa + " " + fin[0] + " - " + fin[1] + " " + sc.partita.ospite);
					// orario now holds the new state, which decidi below and the finita check on
					// the next run both read.
					sc.partita.orario = stato;
					sc.time = stato;
					// Without a readable score both sides are stored as "-", just as before
					// kick-off.
					sc.partita.retiC = fin == null ? "-" : Integer.toString(fin[0]);
					sc.partita.retiO = fin == null ? "-" : Integer.toString(fin[1]);
					sc.risultato = sc.partita.retiC + " - " + sc.partita.retiO;
					int[] pt = reti(d.halftime);
					// A missing half-time score keeps whatever was stored earlier.
					if (pt != null) sc.risprimotempo = pt[0] + " - " + pt[1];
					// A verdict, once given, is never changed; the half-time score is read back
					// from the stored string, so one kept from an earlier run still counts.
					if (sc.valida == 0) sc.valida = decidi(sc, fin, reti(sc.risprimotempo));
					// Every field is written back under the bet's id, not only the ones that
					// changed.
					SchedineDB.updateScommessa(cx, sc.id_scommessa, sc.campionato, sc.tipoScommessa, sc.scommessa, sc.data, sc.risultato, sc.time, sc.risprimotempo,
							Integer.toString(sc.valida), sc.partita.orario, sc.partita.casa, sc.partita.ospite, sc.partita.retiC, sc.partita.retiO, sc.partita.detLink, sc.id_schedina);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// esito is taken after this run has brought every bet of the slip up to date.
			int esito = s.Vincente();
			// Otherwise notificata stays false and the slip is read again on the next run.
			if (s.conclusa() && esito != 0) {
				// The slip's id, parsed from its string, is the notification id; a tap opens the
				// slip named s.numero.
				notifica(cx, Integer.parseInt(s.id_schedina), s.numero, esito == 2 ? R.drawable.pallinoverde : R.drawable.pallinorosso,
						esito == 2 ? "Schedina vinta" : "Schedina persa");
				s.notificata = true;
				// Stored with notificata true, which the check at the top of the loop reads on
				// every later run.
				SchedineDB.updateSchedina(cx, s.id_schedina, s.data, s.numero, s.importoScommesso, s.vincita, true);
			}
		}
	}

	static boolean finita(String stato) {
		// Only these two states end a match; "Intervallo", a minute or a postponement never do.
		return stato.equals("Finita") || stato.equals("D.T.S");
	}

	/**
	 * "2-1", "(2-1)" or "2 - 1" gives {2, 1}; anything else, such as "?-?" or null, gives null.
	 */
	static int[] reti(String ris) {
		try {
			// Every character except digits and '-' is dropped before the split, and any part
			// beyond the second is ignored; a null ris or too few parts throw and reach the catch.
			String[] r = ris.replaceAll("[^0-9-]", "").split("-");
			return new int[] { Integer.parseInt(r[0]), Integer.parseInt(r[1]) };
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 2 won, 1 lost, 0 not yet. A "1\ufffd Tempo" market is decided on the half-time score once the
	 * first half is over, a "2\ufffd Tempo" one on the final score less the half-time one, the rest on
	 * the final score; only Finita and D.T.S count as over (Postp. never does).
	 */
	static int decidi(Scommessa sc, int[] fin, int[] pt) {
		// t is the state controlla has just stored, such as "Finita", "Intervallo" or "67'".
		String t = sc.partita.orario;
		if (sc.tipoScommessa.contains("1\ufffd Tempo")) {
			int min = 0;
			try {
				// The minute is the number before a '+' or an apostrophe, so "67'" gives 67; any
				// other state leaves min at 0.
				min = Integer.parseInt(t.split("[+']")[0]);
			} catch (Exception e) {}
			// The first half counts as over at half time, past minute 45, or at the end; "45+2'"
			// gives 45, which is not over 45, so the bet stays at 0.
			if (pt == null || !(finita(t) || t.equals("Intervallo") || min > 45)) return 0;
			return esito(sc.tipoScommessa, sc.scommessa, pt[0], pt[1]);
		}
		// Every other market waits for the end of the match and a readable final score.
		if (!finita(t) || fin == null) return 0;
		// The second half is judged on its own goals: 3-1 at the end after 1-0 at half time gives
		// 2-1.
		if (sc.tipoScommessa.contains("2\ufffd Tempo"))
			return pt == null ? 0 : esito(sc.tipoScommessa, sc.scommessa, fin[0] - pt[0], fin[1] - pt[1]);
		// An unfinished match never gets here, because the check above has already returned 0.
		return esito(sc.tipoScommessa, sc.scommessa, fin[0], fin[1]);
	}

	/**
	 * The market rules: category and outcome as ElencoScommesse gives them, c and o the home and away
	 * goals. 2 won, 1 lost, 0 for a market it does not know.
	 */
	static int esito(String cat, String s, int c, int o) {
		// The total t feeds the Tot, Under/Over and Pari/Dispari rules.
		int t = c + o;
		// Combo: vinta se valgono entrambe le parti
		if (s.contains(" + ")) return Math.min(esito("1X2", s.split(" \\+ ")[0], c, o), esito(cat, s.split(" \\+ ")[1], c, o));
		// Handicap: il 1X2 con un goal tolto alla squadra di casa
		if (cat.startsWith("Hand")) return esito("1X2", s.substring(1), c - 1, o);
		// The outcome wins when it contains the match's sign, so "X2" covers a draw or an away win
		// and "1" only a home win.
		if (cat.startsWith("1X2") || cat.startsWith("Doppia") || cat.startsWith("DC")) return vale(s.contains(c > o ? "1" : c == o ? "X" : "2"));
		// conta is given the total goals, so "6+" with 4-2 counts 6 goals and wins.
		if (cat.startsWith("Tot")) return vale(conta(s, t));
		// The outcome is a side and a count, as in "Ospite 2": the second word is checked against
		// the home goals when the first word is "Casa", otherwise against the away goals.
		if (cat.startsWith("Som")) return vale(conta(s.split(" ")[1], s.startsWith("Casa") ? c : o));
		// The exact score must match the spaced form, as in "2 - 1".
		if (cat.startsWith("Ris")) return vale(s.equals(c + " - " + o));
		// A category ending in Casa is about the home goals, any other about the away goals; "Si"
		// wins when that side scored, any other outcome when it did not.
		if (cat.startsWith("Segna")) return vale(((cat.endsWith("Casa") ? c : o) > 0) == s.equals("Si"));
		// Under and Over are read from the outcome whatever the category: "Under 2.5" wins with 2
		// goals and loses with 3.
		if (s.startsWith("Under")) return vale(t < Double.parseDouble(s.split(" ")[1]));
		if (s.startsWith("Over")) return vale(t > Double.parseDouble(s.split(" ")[1]));
		if (s.equals("Goal") || s.equals("No Goal")) return vale((c > 0 && o > 0) == s.equals("Goal"));
		// 0-0 is even, so Pari wins on it.
		if (s.equals("Pari") || s.equals("Dispari")) return vale((t % 2 == 0) == s.equals("Pari"));
		// Returning 0 lets decidi leave an unknown market open, so the bet is read again on the
		// next run.
		return 0;
	}

	/**
	 * "3" is exactly 3 goals, "6+" is 6 or more.
	 */
	static boolean conta(String n, int goal) {
		// A count that is not a number throws NumberFormatException, which esito does not catch;
		// in controlla this skips the bet.
		return n.endsWith("+") ? goal >= Integer.parseInt(n.replace("+", "")) : goal == Integer.parseInt(n);
	}

	static int vale(boolean vinta) {
		// 1 and 2 are the valida codes stored for lost and won bets.
		return vinta ? 2 : 1;
	}

	/**
	 * Tapping it opens AggiungiSchedina on the slip num. It sounds only when Setting.suonoNotifiche is on.
	 */
	static void notifica(Context cx, int id, String num, int icona, String testo) {
		Intent i = new Intent(cx, AggiungiSchedina.class);
		i.putExtra("num", num);
		// The request code equals the notification id, so each slip or match keeps its own
		// PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras of one made earlier with
		// that code.
		PendingIntent pi = PendingIntent.getActivity(cx, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder b = new Notification.Builder(cx).setSmallIcon(icona).setContentTitle(testo)
				.setContentText("Schedina " + num).setContentIntent(pi).setAutoCancel(true);
		// When the setting is off no defaults are set, so the notification stays silent.
		if (Setting.suonoNotifiche(cx)) b.setDefaults(Notification.DEFAULT_SOUND);
		((NotificationManager) cx.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, b.build());
	}
}
