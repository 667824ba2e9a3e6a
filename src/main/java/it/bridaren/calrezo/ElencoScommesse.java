/*
 * Maps a bet category name to the outcome labels that can be bet on in it. The list is built once
 * in the constructor and kept in the scommesse field. The category string is checked against a
 * chain of exact, case-sensitive equals tests, and only the first match fills the list. A name
 * that matches none leaves scommesse empty rather than failing. Full-match, first-half and
 * second-half variants of a market get identical label lists, so the label alone does not tell
 * which period a bet belongs to.
 */
package it.bridaren.calrezo;

import java.util.Vector;

public class ElencoScommesse {
	/**
	 * The category name exactly as passed to the constructor, kept even when it matched no known
	 * category.
	 */
	String categoria;
	/**
	 * Outcome labels for categoria in insertion order, so an index into this vector stays stable
	 * for a given category; empty for unknown names.
	 */
	Vector<String> scommesse;
	
	/**
	 * Calling equals on categoria means a null category throws NullPointerException right after
	 * the empty vector is created, before any label is added.
	 */
	public ElencoScommesse(String categoria){
		this.categoria = categoria;
		scommesse = new Vector<String>();
		if(categoria.equals("1X2 Finale")){
			scommesse.add("1");
			scommesse.add("X");
			scommesse.add("2");
		}else 
			if(categoria.equals("Doppia chance")){
			scommesse.add("1X");
			scommesse.add("12");
			scommesse.add("X2");
		}else 
			if(categoria.equals("Under/Over")){
			// Under lines come first, 0.5 to 4.5 in steps of one, then the same five Over lines,
			// ten labels in all; for example, index 5 is Over 0.5.
			scommesse.add("Under 0.5");
			scommesse.add("Under 1.5");
			scommesse.add("Under 2.5");
			scommesse.add("Under 3.5");
			scommesse.add("Under 4.5");
			scommesse.add("Over 0.5");
			scommesse.add("Over 1.5");
			scommesse.add("Over 2.5");
			scommesse.add("Over 3.5");
			scommesse.add("Over 4.5");
		}else 
			if(categoria.equals("Goal/No goal")){
			scommesse.add("Goal");
			scommesse.add("No Goal");
		}else 
			if(categoria.equals("Pari/Dispari")){
			scommesse.add("Pari");
			scommesse.add("Dispari");
		}else 
			if(categoria.equals("Segna Casa")){
			// Segna Casa and Segna Ospite both yield the same two labels, Si and No, so only the
			// category tells them apart.
			scommesse.add("Si");
			scommesse.add("No");
		}else 
			if(categoria.equals("Segna Ospite")){
			scommesse.add("Si");
			scommesse.add("No");
		}else 
			if(categoria.equals("Totale goal")){
			// Seven labels, 0 to 5 and then the open-ended 6+, which is the only label covering
			// any count above five.
			scommesse.add("0");
			scommesse.add("1");
			scommesse.add("2");
			scommesse.add("3");
			scommesse.add("4");
			scommesse.add("5");
			scommesse.add("6+");
		}else 
			if(categoria.equals("Somma goal")){
			// Twelve labels: six Casa entries (0 to 4, then 5+) followed by the same six for
			// Ospite, so index 6 is where the Ospite block starts.
			scommesse.add("Casa 0");
			scommesse.add("Casa 1");
			scommesse.add("Casa 2");
			scommesse.add("Casa 3");
			scommesse.add("Casa 4");
			scommesse.add("Casa 5+");
			scommesse.add("Ospite 0");
			scommesse.add("Ospite 1");
			scommesse.add("Ospite 2");
			scommesse.add("Ospite 3");
			scommesse.add("Ospite 4");
			scommesse.add("Ospite 5+");
		}else 
			if(categoria.equals("Handicap")){
			scommesse.add("H1");
			scommesse.add("HX");
			scommesse.add("H2");
		}else 
			if(categoria.equals("Combo")){
			// Thirty-three labels. For each result, in the order 1, 2, X, there are four Under
			// lines (1.5 to 4.5, with no Under 0.5) and five Over lines, nine in all. Six Goal/No
			// Goal pairings follow in the same 1, 2, X order. For example, 2 + Under 1.5 is at
			// index 9.
			scommesse.add("1 + Under 1.5");
			scommesse.add("1 + Under 2.5");
			scommesse.add("1 + Under 3.5");
			scommesse.add("1 + Under 4.5");
			scommesse.add("1 + Over 0.5");
			scommesse.add("1 + Over 1.5");
			scommesse.add("1 + Over 2.5");
			scommesse.add("1 + Over 3.5");
			scommesse.add("1 + Over 4.5");
			scommesse.add("2 + Under 1.5");
			scommesse.add("2 + Under 2.5");
			scommesse.add("2 + Under 3.5");
			scommesse.add("2 + Under 4.5");
			scommesse.add("2 + Over 0.5");
			scommesse.add("2 + Over 1.5");
			scommesse.add("2 + Over 2.5");
			scommesse.add("2 + Over 3.5");
			scommesse.add("2 + Over 4.5");
			scommesse.add("X + Under 1.5");
			scommesse.add("X + Under 2.5");
			scommesse.add("X + Under 3.5");
			scommesse.add("X + Under 4.5");
			scommesse.add("X + Over 0.5");
			scommesse.add("X + Over 1.5");
			scommesse.add("X + Over 2.5");
			scommesse.add("X + Over 3.5");
			scommesse.add("X + Over 4.5");
			scommesse.add("1 + Goal");
			scommesse.add("2 + Goal");
			scommesse.add("X + Goal");
			scommesse.add("1 + No Goal");
			scommesse.add("2 + No Goal");
			scommesse.add("X + No Goal");
		}else 
			if(categoria.equals("1X2 1\ufffd Tempo")){
			scommesse.add("1");
			scommesse.add("X");
			scommesse.add("2");
		}else 
			if(categoria.equals("1X2 2\ufffd Tempo")){
			scommesse.add("1");
			scommesse.add("X");
			scommesse.add("2");
		}else 

			if(categoria.equals("DC 1\ufffd Tempo")){
			scommesse.add("1X");
			scommesse.add("12");
			scommesse.add("X2");
		}else 
			if(categoria.equals("DC 2\ufffd Tempo")){
			scommesse.add("1X");
			scommesse.add("12");
			scommesse.add("X2");
		}else 
			if(categoria.equals("U/O 1\ufffd Tempo")){
			scommesse.add("Under 0.5");
			scommesse.add("Under 1.5");
			scommesse.add("Under 2.5");
			scommesse.add("Under 3.5");
			scommesse.add("Under 4.5");
			scommesse.add("Over 0.5");
			scommesse.add("Over 1.5");
			scommesse.add("Over 2.5");
			scommesse.add("Over 3.5");
			scommesse.add("Over 4.5");
		}else 
			if(categoria.equals("U/O 2\ufffd Tempo")){
			scommesse.add("Under 0.5");
			scommesse.add("Under 1.5");
			scommesse.add("Under 2.5");
			scommesse.add("Under 3.5");
			scommesse.add("Under 4.5");
			scommesse.add("Over 0.5");
			scommesse.add("Over 1.5");
			scommesse.add("Over 2.5");
			scommesse.add("Over 3.5");
			scommesse.add("Over 4.5");
		}else 
			if(categoria.equals("G/N 1\ufffd Tempo")){
			scommesse.add("Goal");
			scommesse.add("No Goal");
		}else 
			if(categoria.equals("G/N 2\ufffd Tempo")){
			scommesse.add("Goal");
			scommesse.add("No Goal");
		}else 
			if(categoria.equals("Tot. Goal 1\ufffd Tempo")){
			scommesse.add("0");
			scommesse.add("1");
			scommesse.add("2");
			scommesse.add("3");
			scommesse.add("4");
			scommesse.add("5");
			scommesse.add("6+");
		}else 
			if(categoria.equals("Tot. Goal 2\ufffd Tempo")){
			scommesse.add("0");
			scommesse.add("1");
			scommesse.add("2");
			scommesse.add("3");
			scommesse.add("4");
			scommesse.add("5");
			scommesse.add("6+");
		}else 
			if(categoria.equals("Som. Goal 1\ufffd Tempo")){
			scommesse.add("Casa 0");
			scommesse.add("Casa 1");
			scommesse.add("Casa 2");
			scommesse.add("Casa 3");
			scommesse.add("Casa 4");
			scommesse.add("Casa 5+");
			scommesse.add("Ospite 0");
			scommesse.add("Ospite 1");
			scommesse.add("Ospite 2");
			scommesse.add("Ospite 3");
			scommesse.add("Ospite 4");
			scommesse.add("Ospite 5+");
		}else 
			if(categoria.equals("Som. Goal 2\ufffd Tempo")){
			scommesse.add("Casa 0");
			scommesse.add("Casa 1");
			scommesse.add("Casa 2");
			scommesse.add("Casa 3");
			scommesse.add("Casa 4");
			scommesse.add("Casa 5+");
			scommesse.add("Ospite 0");
			scommesse.add("Ospite 1");
			scommesse.add("Ospite 2");
			scommesse.add("Ospite 3");
			scommesse.add("Ospite 4");
			scommesse.add("Ospite 5+");
		}else 
			if(categoria.equals("Hand. 1\ufffd Tempo")){
			scommesse.add("H1");
			scommesse.add("HX");
			scommesse.add("H2");
		}else 
			if(categoria.equals("Hand. 2\ufffd Tempo")){
			scommesse.add("H1");
			scommesse.add("HX");
			scommesse.add("H2");
		}else 
			if(categoria.equals("Risultato Esatto")){
			// Twenty-five scorelines in this order: 0 - 0, then 1 - 0 to 4 - 0, then 0 - 1 to 0 -
			// 4, then the sixteen scores with both numbers from 1 to 4, grouped by the second
			// number. So 2 - 3 sits at index 18. No label has a number above four.
			scommesse.add("0 - 0");
			scommesse.add("1 - 0");
			scommesse.add("2 - 0");
			scommesse.add("3 - 0");
			scommesse.add("4 - 0");
			scommesse.add("0 - 1");
			scommesse.add("0 - 2");
			scommesse.add("0 - 3");
			scommesse.add("0 - 4");
			scommesse.add("1 - 1");
			scommesse.add("2 - 1");
			scommesse.add("3 - 1");
			scommesse.add("4 - 1");
			scommesse.add("1 - 2");
			scommesse.add("2 - 2");
			scommesse.add("3 - 2");
			scommesse.add("4 - 2");
			scommesse.add("1 - 3");
			scommesse.add("2 - 3");
			scommesse.add("3 - 3");
			scommesse.add("4 - 3");
			scommesse.add("1 - 4");
			scommesse.add("2 - 4");
			scommesse.add("3 - 4");
			scommesse.add("4 - 4");
		}else 
			if(categoria.equals("Ris. Esatto 1\ufffd Tempo")){
			scommesse.add("0 - 0");
			scommesse.add("1 - 0");
			scommesse.add("2 - 0");
			scommesse.add("3 - 0");
			scommesse.add("4 - 0");
			scommesse.add("0 - 1");
			scommesse.add("0 - 2");
			scommesse.add("0 - 3");
			scommesse.add("0 - 4");
			scommesse.add("1 - 1");
			scommesse.add("2 - 1");
			scommesse.add("3 - 1");
			scommesse.add("4 - 1");
			scommesse.add("1 - 2");
			scommesse.add("2 - 2");
			scommesse.add("3 - 2");
			scommesse.add("4 - 2");
			scommesse.add("1 - 3");
			scommesse.add("2 - 3");
			scommesse.add("3 - 3");
			scommesse.add("4 - 3");
			scommesse.add("1 - 4");
			scommesse.add("2 - 4");
			scommesse.add("3 - 4");
			scommesse.add("4 - 4");
		}else
			if(categoria.equals("Ris. Esatto 2\ufffd Tempo")){
			scommesse.add("0 - 0");
			scommesse.add("1 - 0");
			scommesse.add("2 - 0");
			scommesse.add("3 - 0");
			scommesse.add("4 - 0");
			scommesse.add("0 - 1");
			scommesse.add("0 - 2");
			scommesse.add("0 - 3");
			scommesse.add("0 - 4");
			scommesse.add("1 - 1");
			scommesse.add("2 - 1");
			scommesse.add("3 - 1");
			scommesse.add("4 - 1");
			scommesse.add("1 - 2");
			scommesse.add("2 - 2");
			scommesse.add("3 - 2");
			scommesse.add("4 - 2");
			scommesse.add("1 - 3");
			scommesse.add("2 - 3");
			scommesse.add("3 - 3");
			scommesse.add("4 - 3");
			scommesse.add("1 - 4");
			scommesse.add("2 - 4");
			scommesse.add("3 - 4");
			scommesse.add("4 - 4");
		}
		
	}

}
