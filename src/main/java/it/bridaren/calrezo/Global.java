/*
 * Holds app-wide static state: three championship lists (prev, next, campionati), one shared
 * Parser and an ads flag. It also has helpers that persist a first-launch marker and group matches
 * by championship. loadNext and loadPrev briefly shift MainActivity.calendar by one day to build a
 * yyyy-MM-dd date, then put the calendar back and let the parser fill Global.next or Global.prev.
 * initNext or initBack is what gives those fields a fresh list before loading.
 */
package it.bridaren.calrezo;

import android.content.Context;

import it.calrezo.parser.Parser;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

public class Global {
	static LinkedList<Campionato> prev;
	static LinkedList<Campionato> next;
	static LinkedList<Campionato> campionati;
	public static Parser p = new Parser();
	static boolean NOADS = false;
	
	public static void initNext(){
		next = new LinkedList<Campionato>();
	}
	
	public static void initBack(){
		prev = new LinkedList<Campionato>();
	}
	
	public static void salvaPrimoAvvio(Context cn, String avvio){
		try{
			FileOutputStream fos= cn.openFileOutput("firstload.dat",Context.MODE_PRIVATE) ;
			ObjectOutputStream os=new ObjectOutputStream(fos) ;
			os.writeObject(avvio) ;
			os.close() ;
		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Any failure reading firstload.dat, including the file not existing yet, returns "si";
	 * otherwise it returns the string last saved by salvaPrimoAvvio.
	 */
	public static String loadPrimoAvvio(Context cnt){
		String s = "";
		try{
			// sistemare anche il chiudi stream !!
			FileInputStream fis=cnt.openFileInput("firstload.dat") ;
			ObjectInputStream is=new ObjectInputStream(fis) ;
			s=(String)is.readObject() ;
			is.close() ;
		}catch(Exception e){
			s="si";
		}
		return s;
	}
	
	public static void loadNext() throws Exception {
		MainActivity.calendar.add(Calendar.DAY_OF_YEAR, 1);
		Date dt = MainActivity.calendar.getTime();
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    // This local shadows the static field, which is why the parser call names Global.next
	    // explicitly.
	    String next = sdf.format(dt);
	    // Undoing the shift leaves the shared calendar on its original day for every other reader.
	    MainActivity.calendar.add(Calendar.DAY_OF_YEAR, -1);
	    p.getMatches(next, "", "", Global.next);
	    System.out.println("Ho finito di caricare i successivi");
	}
	
	public static void loadPrev() throws Exception {
		MainActivity.calendar.add(Calendar.DAY_OF_YEAR, -1);
		Date dt = MainActivity.calendar.getTime();
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    String prev = sdf.format(dt);
	    MainActivity.calendar.add(Calendar.DAY_OF_YEAR, 1);
	    p.getMatches(prev, "", "", Global.prev);
	    System.out.println("Ho finito di caricare i precedenti");
	    
	}
	
	public static void initCampionati(){
		campionati = new LinkedList<Campionato>();
	}
	
	public static void InsPartita(LinkedList<Campionato> lista, String campionato, String orario, String casa, String ospite, String retiCasa, String retiOspite, String detLink){
		boolean trovato = false;
		// The loop does not stop at the first match, so if several entries share the id, each
		// receives the match. A new Campionato is appended only when none matches.
		for(int i=0;i<lista.size();i++){
			if(lista.get(i).id.equals(campionato)){
				lista.get(i).insert(orario, casa, ospite, retiCasa, retiOspite, detLink);
				trovato = true;
			}
		}
		if(trovato == false){
			lista.add(new Campionato(campionato));
			lista.getLast().insert(orario, casa, ospite, retiCasa, retiOspite, detLink);
		}
	}

}
