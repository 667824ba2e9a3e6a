/*
 * Pairs a Partita with string prediction fields. The constructor sets only partita and leaves
 * every other field null until it is assigned.
 */
package it.bridaren.calrezo;

public class Pronostico {
	Partita partita;
	String sq_com;
	String unoxdue;
    String casawin;
    String ospitewin;
    String golftcasa;
    String golftospite;
	String mediagolcasa;
	String mediagolospite;
	String goalnogoal;
	String underover;
	String goalsubcasa;
	String goalsubosp;
	
	
	public Pronostico(Partita p) {
		this.partita=p;
	}
	
	
}
