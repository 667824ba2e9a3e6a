/*
 * Holds one bet on a Partita with its campionato, type, id and result strings. valida starts at 0,
 * and Schedina.Vincente reads it for each bet to decide each match group.
 */
package it.bridaren.calrezo;

import java.io.Serializable;

public class Scommessa implements Serializable {

	public Partita partita;
	public String campionato;
	public String tipoScommessa;
	public String scommessa;
	public String id_schedina;

	public String id_scommessa;
	public String risultato;
	public String risprimotempo;
	
    // 0 se non ancora uscita
	// 1 se uscita perdente
   // 2 se uscita vincente
	public int valida=0;
	
	

	public String time;
	public String data;

	

	public Scommessa() {


	}

	public Scommessa(String c,Partita part){

		this.campionato=c;
		this.partita=part;
	}

}
