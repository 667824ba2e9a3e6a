/*
 * A plain record for one match event: its type, minute, player name and score.
 */
package it.calrezo.object;

public class Info {
	public String TIPO;
	public String TIME;
	public String NAME;
	public String RISULTATO;
}
