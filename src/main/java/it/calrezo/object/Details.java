/*
 * Holds one match's minute, home and away teams, score, half-time score and an ordered list of
 * Info events that DetailsParser fills in.
 */
package it.calrezo.object;

import java.util.LinkedList;

public class Details {
	public String minuti;
	public String casa;
	public String ospite;
	public String risultato;
	public String halftime;
	public LinkedList <Info> info;
	
	public Details (String minuti,String casa,String ospite,String risultato){
		this.minuti=minuti;
		this.casa=casa;
		this.ospite=ospite;
		this.risultato=risultato;
		info = new LinkedList<Info>();
	}
}
