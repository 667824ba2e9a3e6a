/*
 * Reads single settings from the Setting table, each call opening and closing its own DbAdapter.
 * Every method walks all rows and keeps the value of the last one, falling back to a default when
 * the table is empty.
 */
package it.calrezo.IO;

import android.content.Context;
import android.database.Cursor;

import it.calrezo.database.DbAdapter;

public class Setting {

	public static long getFreq(final Context cn){
		DbAdapter dbHelper = new DbAdapter(cn);
		dbHelper.open();
		Cursor set =dbHelper.fetchAllSetting();
		// 60000 is used when no row exists; a stored value that is not a whole number makes
		// Long.valueOf throw.
		String freq="60000";
		while(set.moveToNext()){
			freq =set.getString(set.getColumnIndex("frequenza_update"));
		}
		
		set.close();
				
		dbHelper.close();
		return Long.valueOf(freq);

	}

	public static boolean notificaOgniGoal(final Context cn){
		
		DbAdapter dbHelper = new DbAdapter(cn);
		dbHelper.open();
		Cursor set =dbHelper.fetchAllSetting();
		String not="true";
		while(set.moveToNext()){
			not =set.getString(set.getColumnIndex("notifica_goal"));
		}
		
		set.close();
				
		dbHelper.close();
		
		return (not.equals("true"));
		
	}

	public static boolean suonoNotifiche(final Context cn){
		DbAdapter dbHelper = new DbAdapter(cn);
		dbHelper.open();
		Cursor set =dbHelper.fetchAllSetting();
		String not="true";
		while(set.moveToNext()){
			not =set.getString(set.getColumnIndex("suono_notifiche"));
		}
		
		set.close();
				
		dbHelper.close();
		return (not.equals("true"));

	}	
	
}
