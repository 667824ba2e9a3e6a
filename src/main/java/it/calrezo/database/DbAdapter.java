/*
 * Wraps the reads and writes on calrezo.db: settings, Schedina and Scommessa rows, and their
 * _stats copies. Each live and stats pair of create or update methods goes through one private
 * ContentValues builder, so both tables receive the same column set. All values are passed as
 * text; SQLite column affinity stores numeric text in the INTEGER schedina column as an integer.
 * The fetch methods return open cursors that the caller closes, and close shuts the helper and
 * with it the database.
 */
package it.calrezo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Thin wrapper over the calrezo database. open must be called before any other method,
 * because database stays null until then.
 */
public class DbAdapter {

	private static final String LOG_TAG = DbAdapter.class.getSimpleName();

	private SQLiteDatabase database;
	private DBHelper dbHelper;
	private Context context;

		/**
		 * The table names are private, so other classes reach the tables only through these
		 * methods; the column names are public and shared by the live and stats tables.
		 */
		private static final String SCHEDINA_TABLE = "Schedina";
		/**
		 * Both key constants hold _id, the AUTOINCREMENT key of each table, which the getLastID
		 * methods in SchedineDB read.
		 */
		public static final String SCHED_CONTACTID = "_id";
		public static final String SCHED_DATA = "data";
		public static final String SCHED_NUMERO = "numero";
		public static final String SCHED_IMPORTO = "importoScommesso";
		public static final String SCHED_VINCITA = "vincita";
		public static final String SCHED_NOTIFICATA="notificata";


		private static final String SCOMMESSA_TABLE = "Scommessa";
		public static final String SCOM_CONTACTID = "_id";
		public static final String SCOM_CAMPIONATO = "campionato";
		public static final String SCOM_TIPOSCOMMESSA = "tiposcommessa";
		public static final String SCOM_SCOMMESSA = "scommessa";
		public static final String SCOM_DATA = "data";
		public static final String SCOM_RISULTATO = "risultato";
		public static final String SCOM_TIME = "time";
		public static final String SCOM_RISPRIMOTEMPO = "risprimotempo";
		public static final String SCOM_VALIDA = "valida";
		public static final String SCOM_ORARIO = "orario";
		public static final String SCOM_CASA = "casa";
		public static final String SCOM_OSPITE = "ospite";
		public static final String SCOM_RETIC = "retiC";
		public static final String SCOM_RETIO = "retiO";
		public static final String SCOM_DETLINK = "detLink";
		public static final String SCOM_SCHEDINA = "schedina";
		
		private static final String SCHEDINA_STATISTICHE = "Schedina_stats";

		private static final String SCOMMESSA_STATISTICHE = "Scommessa_stats";


	public DbAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Each call builds a new DBHelper and asks it for a writable database, which runs onCreate or
	 * onUpgrade when needed before returning.
	 */
	public DbAdapter open() throws SQLException {
		dbHelper = new DBHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	
	//setting
	
	private ContentValues createSettingValues(String notifica_goal, String suono_notifiche, String freq){
		ContentValues values = new ContentValues();
		values.put("notifica_goal", notifica_goal);
		values.put("suono_notifiche", suono_notifiche);
		values.put("frequenza_update", freq);
		return values;
	}
	
	public Cursor fetchAllSetting() {
		// Returns the three setting columns of every row in storage order, with no sort; Setting's
		// readers keep the last row's values.
		return database.query("Setting", new String[] { "notifica_goal", "suono_notifiche", "frequenza_update" }, null, null, null, null, null);
	}

	public long createSetting(String notifica_goal, String suono_notifiche, String freq) {
		ContentValues initialValues = createSettingValues(notifica_goal,suono_notifiche, freq);
		// insertOrThrow reports a failure as SQLException instead of returning -1.
		return database.insertOrThrow("Setting", null, initialValues);
	}

	public boolean updateSetting(String notifica_goal, String suono_notifiche, String freq) {
			
		ContentValues updateValues = createSettingValues(notifica_goal, suono_notifiche, freq);
		// A null where clause updates every Setting row; on an empty table nothing is written and
		// false is returned, so a first setting has to go through createSetting.
		return database.update("Setting", updateValues, null, null) > 0;
	}

	public boolean deleteSetting() {
		return database.delete("Setting", null, null) > 0;
	}
	
	//schedine
	
private ContentValues createSchedinaValues(String data, String numero, String importoScommesso, String vincita, String notificata) {
		
		// _id is left out so SQLite assigns the next AUTOINCREMENT key.
		ContentValues values = new ContentValues();
		
		values.put(SCHED_DATA, data);
		values.put(SCHED_NUMERO, numero);
		values.put(SCHED_IMPORTO, importoScommesso);
		values.put(SCHED_VINCITA, vincita);
		values.put(SCHED_NOTIFICATA, notificata);
		
		
		return values;
	}
	
	
	public long createSchedina(String data, String numero, String importoScommesso, String vincita, String notificata) {
		ContentValues initialValues = createSchedinaValues(data, numero,
				importoScommesso,vincita,notificata);
		
		return database.insertOrThrow(SCHEDINA_TABLE, null, initialValues);
	}
	
	public long createSchedinaStats(String data, String numero, String importoScommesso, String vincita, String notificata) {
		ContentValues initialValues = createSchedinaValues(data, numero,
				importoScommesso,vincita,notificata);
		
		// Schedina_stats has the same columns, so the same builder serves both inserts; the
		// returned long is the new row's _id.
		return database.insertOrThrow(SCHEDINA_STATISTICHE, null, initialValues);
	}

	
	
	public boolean updateSchedina(long contactID, String data, String numero,
			String importoScommesso,String vincita, String notificata) {


		ContentValues updateValues = createSchedinaValues(data, numero, importoScommesso, vincita, notificata);
		
		// contactID is a long, so concatenation yields a plain numeric condition such as _id=42;
		// every column, notificata included, is overwritten with the given values.
		return database.update(SCHEDINA_TABLE, updateValues, SCHED_CONTACTID
				+ "=" + contactID, null) > 0;
	}

	public boolean deleteSchedina(String id_schedina) {
		// The id is a bound argument; a null id becomes the text "null" through String.valueOf and
		// matches no row, so false is returned.
		return database.delete(SCHEDINA_TABLE, SCHED_CONTACTID
				+ "=?", new String[] {String.valueOf(id_schedina)}) > 0;
	}

	public boolean deleteAllSchedine() {
		// With foreign keys on, deleting every Schedina row cascades to all Scommessa rows that
		// reference one.
		return database.delete(SCHEDINA_TABLE, null, null) > 0;
	}

	public Cursor fetchAllSchedine() {
		String[] SCHEDINE = {SCHED_CONTACTID,SCHED_DATA,SCHED_NUMERO,SCHED_IMPORTO,SCHED_VINCITA,SCHED_NOTIFICATA};
		
		// Ordering by _id DESC puts the newest row at position 0, which getLastID reads.
		String orderBy = SCHED_CONTACTID + " DESC";
		
		return database.query(SCHEDINA_TABLE,SCHEDINE, null, null, null, null, orderBy);
	}
	
	
	public Cursor fetchAllSchedineStats() {
		String[] SCHEDINE = {SCHED_CONTACTID,SCHED_DATA,SCHED_NUMERO,SCHED_IMPORTO,SCHED_VINCITA,SCHED_NOTIFICATA};
		
		String orderBy = SCHED_CONTACTID + " DESC";
		
		return database.query(SCHEDINA_STATISTICHE,SCHEDINE, null, null, null, null, orderBy);
	}
	
	
	//scommesse
	
	private ContentValues createScommessaValues(String campionato, String tiposcommessa, String scommessa, String data, String risultato, 
			String time, String risprimotempo ,String valida,String orario, String casa,String ospite,
			String retiC, String retiO, String detLink, String schedina) {
		
		// schedina arrives as text; affinity stores "7" as 7, so it matches Schedina _id 7 both
		// for the foreign key and for fetchScommesseByFilter.
		ContentValues values = new ContentValues();
		
		values.put(SCOM_CAMPIONATO, campionato);
		values.put(SCOM_TIPOSCOMMESSA, tiposcommessa);
		values.put(SCOM_SCOMMESSA, scommessa);
		values.put(SCOM_DATA, data);
		values.put(SCOM_RISULTATO, risultato);
		values.put(SCOM_TIME, time);
		values.put(SCOM_RISPRIMOTEMPO, risprimotempo);
		values.put(SCOM_VALIDA, valida);
		values.put(SCOM_ORARIO, orario);
		values.put(SCOM_CASA, casa);
		values.put(SCOM_OSPITE, ospite);
		values.put(SCOM_RETIC, retiC);
		values.put(SCOM_RETIO, retiO);
		values.put(SCOM_DETLINK, detLink);
		values.put(SCOM_SCHEDINA, schedina);
		
		return values;
	}
	
	
	public long createScommessa(String campionato, String tiposcommessa, String scommessa, String data, String risultato, 
			String time, String risprimotempo ,String valida,String orario, String casa,String ospite,
			String retiC, String retiO, String detLink, String schedina) {
		ContentValues initialValues = createScommessaValues(campionato, tiposcommessa, scommessa, data, risultato, 
				time, risprimotempo ,valida,orario, casa,ospite,
				retiC, retiO,detLink, schedina);
		
		// With foreign keys on, a schedina value naming no Schedina row makes this insert throw; a
		// null schedina passes the check.
		return database.insertOrThrow(SCOMMESSA_TABLE, null, initialValues);
	}

	
	public long createScommessaStats(String campionato, String tiposcommessa, String scommessa, String data, String risultato, 
			String time, String risprimotempo ,String valida,String orario, String casa,String ospite,
			String retiC, String retiO, String detLink, String schedina) {
		ContentValues initialValues = createScommessaValues(campionato, tiposcommessa, scommessa, data, risultato, 
				time, risprimotempo ,valida,orario, casa,ospite,
				retiC, retiO, detLink, schedina);
		
		// The stats copy references Schedina_stats, so schedina must hold a Schedina_stats _id
		// here, not a live one.
		return database.insertOrThrow(SCOMMESSA_STATISTICHE, null, initialValues);
	}
	
	public boolean updateScommessa(long contactID, String campionato,String tiposcommessa, String scommessa, String data, String risultato, 
			String time, String risprimotempo ,String valida,String orario, String casa,String ospite,
			String retiC, String retiO, String detLink, String schedina) {


		ContentValues updateValues = createScommessaValues(campionato,tiposcommessa, scommessa, data, risultato, 
				time, risprimotempo ,valida,orario, casa,ospite,
				retiC, retiO, detLink, schedina);
		
		// Each successful update fires the updateStat trigger, so matching Scommessa_stats rows
		// change within the same statement.
		return database.update(SCOMMESSA_TABLE, updateValues, SCOM_CONTACTID
				+ "=" + contactID, null) > 0;
	}

	public boolean deleteAllScommesse() {
		// Only live rows go: no table references Scommessa, and updateStat fires on UPDATE, not
		// DELETE, so Scommessa_stats is untouched.
		return database.delete(SCOMMESSA_TABLE, null, null) > 0;
	}
	
	public boolean deleteScommessa(String id_scommessa) {
		return database.delete(SCOMMESSA_TABLE, SCOM_CONTACTID
				+ "=?", new String[] {String.valueOf(id_scommessa)}) > 0;
	}

	public Cursor fetchAllScommesse() {
		
		String[] SCOMMESSE = {SCOM_CONTACTID, SCOM_CAMPIONATO, SCOM_TIPOSCOMMESSA, SCOM_SCOMMESSA, SCOM_DATA, SCOM_RISULTATO, SCOM_TIME, 
				SCOM_RISPRIMOTEMPO, SCOM_VALIDA, SCOM_ORARIO, SCOM_CASA, SCOM_OSPITE, SCOM_RETIC, SCOM_RETIO, SCOM_DETLINK, SCOM_SCHEDINA};
		// Newest row first, which getLastIDScommesse relies on to read the largest _id.
		String orderBy = SCOM_CONTACTID + " DESC";
		
		return database.query(SCOMMESSA_TABLE, SCOMMESSE, null, null, null, null, orderBy);
	}

	public Cursor fetchAllScommesseStats() {
		
		String[] SCOMMESSE = {SCOM_CONTACTID, SCOM_CAMPIONATO, SCOM_TIPOSCOMMESSA, SCOM_SCOMMESSA, SCOM_DATA, SCOM_RISULTATO, SCOM_TIME, 
				SCOM_RISPRIMOTEMPO, SCOM_VALIDA, SCOM_ORARIO, SCOM_CASA, SCOM_OSPITE, SCOM_RETIC, SCOM_RETIO, SCOM_DETLINK, SCOM_SCHEDINA};
		String orderBy = SCOM_CONTACTID + " DESC";
		
		return database.query(SCOMMESSA_STATISTICHE, SCOMMESSE, null, null, null, null, orderBy);
	}
	
	public Cursor fetchScommesseByFilter(String schedina) {
		// distinct is set, but with _id in the column list each row is already unique. The bound
		// text meets the INTEGER schedina column, where affinity turns "7" into 7, so the filter
		// finds the rows of Schedina 7. No order is given, so rows come in SQLite's own order.
		Cursor mCursor =
				database.query(true, SCOMMESSA_TABLE, new String[] {SCOM_CONTACTID, SCOM_CAMPIONATO, SCOM_TIPOSCOMMESSA, 
						SCOM_SCOMMESSA, SCOM_DATA, SCOM_RISULTATO, SCOM_TIME, 
						SCOM_RISPRIMOTEMPO, SCOM_VALIDA, SCOM_ORARIO, SCOM_CASA, SCOM_OSPITE, SCOM_RETIC, SCOM_RETIO, SCOM_DETLINK, SCOM_SCHEDINA},
						
						SCOM_SCHEDINA + "=?", new String[] {String.valueOf(schedina)},
						null, null, null, null);

		return mCursor;
	}
	
public Cursor fetchScommesseByFilterStats(String schedina) {
		// Same filter over Scommessa_stats, where schedina holds Schedina_stats ids.
		Cursor mCursor =
				database.query(true, SCOMMESSA_STATISTICHE, new String[] {SCOM_CONTACTID, SCOM_CAMPIONATO, SCOM_TIPOSCOMMESSA, 
						SCOM_SCOMMESSA, SCOM_DATA, SCOM_RISULTATO, SCOM_TIME, 
						SCOM_RISPRIMOTEMPO, SCOM_VALIDA, SCOM_ORARIO, SCOM_CASA, SCOM_OSPITE, SCOM_RETIC, SCOM_RETIO, SCOM_DETLINK, SCOM_SCHEDINA},
						
						SCOM_SCHEDINA + "=?", new String[] {String.valueOf(schedina)},
						null, null, null, null);

		return mCursor;
	}
	
}
