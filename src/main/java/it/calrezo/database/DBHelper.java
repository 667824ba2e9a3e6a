/*
 * Defines the SQLite schema of calrezo.db and handles its creation, opening and upgrade through
 * SQLiteOpenHelper. onCreate builds five tables and a trigger: Schedina and Scommessa hold the
 * live rows, Schedina_stats and Scommessa_stats a parallel copy, and Setting the options. onOpen
 * enables foreign keys on each connection, which the ON DELETE CASCADE clauses need. A change of
 * DATABASE_VERSION makes the framework call onUpgrade, which recreates the live tables and
 * Setting.
 */
package it.calrezo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "calrezo.db";
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade the next time an older database
	 * file is opened.
	 */
	private static final int DATABASE_VERSION = 12;
	private static final String SCHEDINA_CREATE = 
			"CREATE TABLE IF NOT EXISTS Schedina " +
					"(_id " + 
					"INTEGER " +
					"PRIMARY KEY AUTOINCREMENT, "+ 
					"data " +
					"TEXT NOT NULL, " +
					"numero "+
					"TEXT, " +
					"importoScommesso "+
					"TEXT, " +
					"vincita " +
					"TEXT, " +
					"notificata " +
					"TEXT);";
	
	private static final String SCHEDINA_STATISTICHE =
			"CREATE TABLE IF NOT EXISTS Schedina_stats " +
					"(_id " + 
					"INTEGER " +
					"PRIMARY KEY AUTOINCREMENT, "+ 
					"data " +
					"TEXT NOT NULL, " +
					"numero "+
					"TEXT, " +
					"importoScommesso "+
					"TEXT, " +
					"vincita " +
					"TEXT, " +
					"notificata " +
					"TEXT);";
	/**
	 * Scommessa_stats rows point at Schedina_stats, not Schedina, so deleting a live Schedina
	 * leaves the stats copies in place.
	 */
	private static final String SCOMMESSA_STATISTICHE =
			"CREATE TABLE IF NOT EXISTS Scommessa_stats " +
					"(_id " +
					"INTEGER " +
					"PRIMARY KEY AUTOINCREMENT, "+ 
					"campionato " +
					"TEXT, " +
					"tiposcommessa "+
					"TEXT, " +
					"scommessa "+
					"TEXT, " +
					"data " +
					"TEXT, " +
					"risultato " +
					"TEXT, " +
					"time "+
					"TEXT, " +
					"risprimotempo " +
					"TEXT, " +
					"valida " +
					"TEXT, " +
					"orario "+
					"TEXT, " +
					"casa " +
					"TEXT, " +
					"ospite "+
					"TEXT, " +
					"retiC "+
					"TEXT, " +
					"retiO " +
					"TEXT, " +
					"detLink " +
					"TEXT, " +
					"schedina "+
					"INTEGER, " +
					"FOREIGN KEY (schedina) " +
					"REFERENCES Schedina_stats (_id) ON DELETE CASCADE);";
	
	private static final String SCOMMESSA_CREATE = 
			"CREATE TABLE IF NOT EXISTS Scommessa " +
					"(_id " +
					"INTEGER " +
					"PRIMARY KEY AUTOINCREMENT, "+ 
					"campionato " +
					"TEXT, " +
					"tiposcommessa "+
					"TEXT, " +
					"scommessa "+
					"TEXT, " +
					"data " +
					"TEXT, " +
					"risultato " +
					"TEXT, " +
					"time "+
					"TEXT, " +
					"risprimotempo " +
					"TEXT, " +
					"valida " +
					"TEXT, " +
					"orario "+
					"TEXT, " +
					"casa " +
					"TEXT, " +
					"ospite "+
					"TEXT, " +
					"retiC "+
					"TEXT, " +
					"retiO " +
					"TEXT, " +
					"detLink " +
					"TEXT, " +
					"schedina "+
					"INTEGER, " +
					"FOREIGN KEY (schedina) " +
					"REFERENCES Schedina (_id) ON DELETE CASCADE);";
	
	/**
	 * Nothing limits Setting to one row; the readers in Setting take the last row, and
	 * updateSetting rewrites all rows.
	 */
	private static final String SETTING_CREATE = "CREATE TABLE IF NOT EXISTS Setting " +
			"(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"notifica_goal TEXT, " + 
					"suono_notifiche TEXT, " +
					"frequenza_update TEXT);";
	// keeps the statistics copy of a bet in sync when the live bet is updated
	private static final String TRIGGER_SCOMMESSE =
			"CREATE TRIGGER updateStat " +
			"AFTER " +
			"UPDATE " +
			"ON Scommessa " +
			"BEGIN " +
					"UPDATE Scommessa_stats SET " +
					"campionato=new.campionato," +
					"\ttiposcommessa=new.tiposcommessa," +
					"\tscommessa=new.scommessa," +
					"\trisultato=new.risultato," +
					"\ttime=new.time," +
					"\trisprimotempo=new.risprimotempo," +
					"\tvalida=new.valida," +
					"\torario=new.orario," +
					"\tretiC=new.retiC, " +
					"retiO=new.retiO " +
					"WHERE casa=new.casa " +
					"AND ospite=new.ospite " +
					"AND tiposcommessa=old.tiposcommessa " +
					"AND scommessa=old.scommessa; " +
			"END";
	
	public DBHelper(Context context){
		
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(SCHEDINA_CREATE);
		database.execSQL(SCOMMESSA_CREATE);
		database.execSQL(SETTING_CREATE);
		database.execSQL(SCHEDINA_STATISTICHE);
		database.execSQL(SCOMMESSA_STATISTICHE);
		// The trigger comes last because CREATE TRIGGER needs the Scommessa table to exist
		// already.
		database.execSQL(TRIGGER_SCOMMESSE);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		db.execSQL("PRAGMA foreign_keys=ON;");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, 
			int newVersion) {
		// Only the live tables and Setting are dropped, and their rows are lost; the stats tables
		// survive because onCreate uses CREATE TABLE IF NOT EXISTS. Dropping Scommessa also drops
		// its trigger, so the plain CREATE TRIGGER in onCreate does not collide with an old one.
		database.execSQL("DROP TABLE IF EXISTS Schedina");
		database.execSQL("DROP TABLE IF EXISTS Scommessa");
		database.execSQL("DROP TABLE IF EXISTS Setting");
		onCreate(database);
	}

}
