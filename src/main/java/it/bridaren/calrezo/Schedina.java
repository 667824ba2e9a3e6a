package it.bridaren.calrezo;

import java.io.Serializable;
import java.util.LinkedList;

public class Schedina implements Serializable {
	public LinkedList<Scommessa> scommesse = new LinkedList<Scommessa>();
	public String numero;
	public String data;

	public String importoScommesso;
	public String vincita;
	public String id_schedina;
	public boolean notificata = false;

	// 0 se non ancora uscita
    // 1 se uscita perdente
   // 2 se uscita vincente
	public int Vincente(){


		// Bets on the same match, meaning equal casa and ospite, form one group. A group counts as
		// won if any of its bets won.
		LinkedList<LinkedList<Scommessa>> gruppi = new LinkedList<LinkedList<Scommessa>>();
		LinkedList<Scommessa> current = new LinkedList<Scommessa>(); 

		// Calcolo la lista dei gruppi di Scommesse
		if (scommesse.size() == 1) {
			current.add(scommesse.get(0));
			gruppi.add(current);

		} else {
			System.out.println("Numero di scommesse "+scommesse.size());
			// k runs up to the last bet too, so a last bet on its own match gets a group even when
			// the one before it is already grouped. An empty list yields no groups and returns 0.
			for (int k = 0; k < scommesse.size(); k++) {

				System.out.println("K prima "+k);
				System.out.println("Presente "+scommesse.get(k).partita.casa+" pres "+presente(scommesse.get(k),gruppi));

				// Se non è già dentro un gruppo
				if (!presente(scommesse.get(k),gruppi)) {
					current.add(scommesse.get(k));
					for (int j = k + 1; j < scommesse.size(); j++) {
						if (scommesse.get(k).partita.casa.equals(scommesse
								.get(j).partita.casa)
								&& scommesse.get(k).partita.ospite
								.equals(scommesse.get(j).partita.ospite)) {

							System.out.println("trovato "+scommesse.get(k).partita.casa+" - "+scommesse.get(j).partita.casa);

							current.add(scommesse.get(j));

						}

						else
						{

							System.out.println("Presente in gruppo "+scommesse.get(j).partita.casa+" "+presente(scommesse.get(j),gruppi));

							System.out.println("Valore di k "+k);
							// At the second-to-last k, a final bet on a different, ungrouped match
							// gets its own group here.
							if(k==scommesse.size()-2 && !presente(scommesse.get(j),gruppi))
							{	
								gruppi.add(current);
								System.out.println("Sto creando un nuovo gruppo");
								current = new LinkedList<Scommessa>();
								current.add(scommesse.get(j));	
								
							}
						}

					}
					gruppi.add(current);
					current = new LinkedList<Scommessa>();
					
				}

			}

		}
		
		
		System.out.println("Numero di gruppi "+gruppi.size());
		
		// scorro tutti i gruppi
		int vinteT = 0, incT = 0;
		for (int i = 0; i < gruppi.size(); i++) {
			// Se nel gruppo ci sono elementi uguali se li può inventare
			int perse = 0, vinte = 0, incerte = 0;
			for (int k = 0; k < gruppi.get(i).size(); k++) {


				Scommessa s = gruppi.get(i).get(k);


				if (s.valida == 1)
					perse++;
				else if (s.valida == 2)
					vinte++;
				else if (s.valida == 0)
					incerte++;
			}

			// Any win makes the group won. Otherwise the group is undecided only if pending bets
			// outnumber lost ones; if not, the whole slip is lost.
			if(vinte>0) vinteT++;
			else if (incerte>0 && incerte>perse) incT++;
			else return 1; // altrimenti ti rovino
		}
		
		// Every group here is won or undecided, so this returns 2 only when every group is won.
		if(vinteT==gruppi.size() && vinteT>0) return 2;
		else return 0;

	}

	private boolean presente(Scommessa sc, LinkedList<LinkedList<Scommessa>> gruppi) {


		for(int k=0;k<gruppi.size();k++){

			for(int j=0;j<gruppi.get(k).size();j++){
				if(gruppi.get(k).get(j).partita.casa.equals(sc.partita.casa) &&  gruppi.get(k).get(j).partita.ospite.equals(sc.partita.ospite)) return true;  
			}
		}		
		
		return false;
	}

	/**
	 * True only when every match time contains "init", "D.T.S" or "Postp.". split takes a regex,
	 * so each "." matches any character; the -1 limit keeps the empty parts, so a time that is
	 * exactly "D.T.S" or "Postp." counts too. An empty slip counts as concluded.
	 */
	public boolean conclusa(){

		boolean conc=true;
		
		for(int i=0;i<scommesse.size();i++){

		    
		    String time=scommesse.get(i).partita.orario; 
           
		    if(time.split("init", -1).length<2 && time.split("D.T.S", -1).length<2 && time.split("Postp.", -1).length<2) conc=false;
		}
		
		return conc;
		
	}
	
	
	
	
}
