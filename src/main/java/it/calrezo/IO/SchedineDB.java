/*
 * Static helpers that write Schedina rows and their Scommessa rows, both to the live tables and to
 * the _stats copies, through DbAdapter. Each method builds a fresh adapter in the shared static
 * dbHelper field, opens it, does one operation and closes it, so no connection stays open between
 * calls. removeSchedina and updateSchedina also mirror their change into the in-memory list
 * MainActivity.listaSchedine.lista; the other writers touch only the database. The getLastID
 * methods read back the highest _id of a table, which right after a create call is the id of the
 * row just inserted.
 */
package it.calrezo.IO;

import android.content.Context;
import android.database.Cursor;

import it.bridaren.calrezo.MainActivity;
import it.calrezo.database.DbAdapter;

public class SchedineDB {

	/**
	 * Reassigned at the start of every method, so after a call it refers to that call's adapter,
	 * already closed.
	 */
	public static DbAdapter dbHelper;
	
	public static void removeSchedina(final Context cx, final String id_schedina){
		
		dbHelper = new DbAdapter(cx);
		
		dbHelper.open();
		// Deleting the Schedina row also deletes the Scommessa rows whose schedina column holds
		// this id, because DBHelper turns foreign keys on and that key is declared ON DELETE
		// CASCADE.
		dbHelper.deleteSchedina(id_schedina);
		dbHelper.close();
		int loc = -1;
		try{
		// The loop scans the whole list, so with duplicate ids the last match is the one removed;
		// with no match the list stays as it is. Any exception here is swallowed after the
		// database delete has already happened.
		for (int i =0; i<MainActivity.listaSchedine.lista.size(); i++){
			if (MainActivity.listaSchedine.lista.get(i).id_schedina.equals(id_schedina)){
				loc = i;
			}
		}
		
		// loc is an int, so this is remove by index rather than remove by object.
		if (loc >= 0) MainActivity.listaSchedine.lista.remove(loc);
		}catch(Exception e){}
	}
	
	public static void updateSchedina(final Context cx, final String id_schedina,final String data,final String numero, final String importoScommesso, 
			final String vincita, final boolean notificata){
		dbHelper = new DbAdapter(cx);
		
		dbHelper.open();
		// The boolean is stored as the text "true" or "false", the same text form that Setting
		// compares against when it reads its flags.
		String not = "true";
		if(!notificata){
			not="false";
		}
		// Long.valueOf turns the id text into the numeric key that DbAdapter puts in its where
		// clause; a non-numeric id throws NumberFormatException here, so the list below is not
		// touched.
		dbHelper.updateSchedina(Long.valueOf(id_schedina),data, numero, importoScommesso, vincita, not);
		
		dbHelper.close();
		// The in-memory copy changes only after the database write, and unlike removeSchedina the
		// loop stops at the first element with a matching id; any exception in this block is
		// ignored.
		try{
		for (int i =0; i<MainActivity.listaSchedine.lista.size();i++){
			if(MainActivity.listaSchedine.lista.get(i).id_schedina.equals(id_schedina)){
				MainActivity.listaSchedine.lista.get(i).data =data;
				MainActivity.listaSchedine.lista.get(i).numero=numero;
				MainActivity.listaSchedine.lista.get(i).importoScommesso=importoScommesso;
				MainActivity.listaSchedine.lista.get(i).vincita=vincita;
				MainActivity.listaSchedine.lista.get(i).notificata=notificata;
				break;
			}
		}
		}catch(Exception e){}
		
	}
	
	
	/**
	 * Inserts into Schedina only; the new row is not added to the in-memory list, and its id can
	 * be read back with getLastID.
	 */
	public static void creaSchedina(final Context cx,final String data,final String numero, final String importoScommesso, final String vincita, final boolean notificata){

		dbHelper = new DbAdapter(cx);
		
		dbHelper.open();
		String not = "true";
		if(!notificata){
			not="false";
		}
		// insertOrThrow raises SQLException when data is null, since that column is NOT NULL.
		dbHelper.createSchedina(data, numero, importoScommesso, vincita, not);
		
		dbHelper.close();

	}
	
	/**
	 * Same as creaSchedina but into Schedina_stats, which has no link to Schedina, so the two
	 * copies are written independently.
	 */
	public static void creaSchedinaStats(final Context cx,final String data,final String numero, final String importoScommesso, final String vincita, final boolean notificata){

		dbHelper = new DbAdapter(cx);
		
		dbHelper.open();
		String not = "true";
		if(!notificata){
			not="false";
		}
		dbHelper.createSchedinaStats(data, numero, importoScommesso, vincita, not);
		
		dbHelper.close();

	}
	
	/**
	 * fetchAllSchedine orders by _id descending, so the first row holds the largest id; with
	 * AUTOINCREMENT that is the most recently inserted row. On an empty table moveToFirst returns
	 * false and getString throws.
	 */
	public static String getLastID(final Context cx){
		dbHelper = new DbAdapter(cx);
		dbHelper.open();
		Cursor tmp = dbHelper.fetchAllSchedine();
		tmp.moveToFirst();
		String id =tmp.getString(tmp.getColumnIndex(DbAdapter.SCHED_CONTACTID));
		tmp.close();
		dbHelper.close();
		return id;
	}
	
	/**
	 * Same read as getLastID against Scommessa, whose key column is also named _id.
	 */
	public static String getLastIDScommesse(final Context cx){
		dbHelper = new DbAdapter(cx);
		dbHelper.open();
		Cursor tmp = dbHelper.fetchAllScommesse();
		tmp.moveToFirst();
		String id =tmp.getString(tmp.getColumnIndex(DbAdapter.SCOM_CONTACTID));
		tmp.close();
		dbHelper.close();
		return id;
	}
	
	/**
	 * Reads _id through SCHED_CONTACTID because Schedina_stats uses the same column names as
	 * Schedina.
	 */
	public static String getLastIDStats(final Context cx){
		dbHelper = new DbAdapter(cx);
		dbHelper.open();
		Cursor tmp = dbHelper.fetchAllSchedineStats();
		tmp.moveToFirst();
		String id =tmp.getString(tmp.getColumnIndex(DbAdapter.SCHED_CONTACTID));
		tmp.close();
		dbHelper.close();
		return id;
	}
	
	public static String getLastIDScommesseStats(final Context cx){
		dbHelper = new DbAdapter(cx);
		dbHelper.open();
		Cursor tmp = dbHelper.fetchAllScommesseStats();
		tmp.moveToFirst();
		String id =tmp.getString(tmp.getColumnIndex(DbAdapter.SCOM_CONTACTID));
		tmp.close();
		dbHelper.close();
		return id;
	}
	
	
	
	/**
	 * Deletes only the database row; no in-memory list is updated here.
	 */
	public static void removeScommessa(final Context cx, final String id_scommessa){
		
		dbHelper = new DbAdapter(cx);
		
		dbHelper.open();
		dbHelper.deleteScommessa(id_scommessa);
		dbHelper.close();
	
	}
	
	/**
	 * Arguments pass in the same order to DbAdapter.createScommessa; the last one fills the
	 * schedina column that links the row to its Schedina.
	 */
	public static void creaScommessa(final Context cx,final String campionato,final String tiposcommessa, final String scommessa, final String data, final String risultato, 
			final String time, final String risprimotempo ,final String valida,final String orario, final String casa,final String ospite,
			final String retiC, final String retiO, final String detLink, final String id_schedina){
		dbHelper = new DbAdapter(cx);
		
		dbHelper.open();
		dbHelper.createScommessa(campionato, tiposcommessa, scommessa, data, risultato, time, risprimotempo, valida, orario, casa, ospite, retiC, retiO, detLink, id_schedina);
		dbHelper.close();
		
	}
	
	/**
	 * Writes only Scommessa_stats; the row is later tied to the live Scommessa only by the
	 * updateStat trigger, which matches on casa, ospite, tiposcommessa and scommessa.
	 */
	public static void creaScommessaStats(final Context cx,final String campionato,final String tiposcommessa, final String scommessa, final String data, final String risultato, 
			final String time, final String risprimotempo ,final String valida,final String orario, final String casa,final String ospite,
			final String retiC, final String retiO, final String detLink, final String id_schedina){
		dbHelper = new DbAdapter(cx);
		
		dbHelper.open();
		dbHelper.createScommessaStats(campionato, tiposcommessa, scommessa, data, risultato, time, risprimotempo, valida, orario, casa, ospite, retiC, retiO, detLink, id_schedina);
		dbHelper.close();
		
	}
	

	/**
	 * Every column of the row is rewritten, schedina included, so the caller passes the full
	 * current state and not just the changed fields.
	 */
	public static void updateScommessa(final Context cx, final String id_scommessa, final String campionato,final String tiposcommessa, final String scommessa, final String data, final String risultato, 
			final String time, final String risprimotempo ,final String valida,final String orario, final String casa,final String ospite,
			final String retiC, final String retiO, final String detLink, final String id_schedina){
		dbHelper = new DbAdapter(cx);
		
		dbHelper.open();		
		dbHelper.updateScommessa(Long.valueOf(id_scommessa), campionato, tiposcommessa, scommessa, data, risultato, time, risprimotempo, valida, orario, casa, ospite, retiC, retiO, detLink, id_schedina);
		
		dbHelper.close();
	}
}
