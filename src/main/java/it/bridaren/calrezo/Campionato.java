/*
 * Holds one championship's matches: insert wraps the raw strings in a Partita and appends it to
 * partite in call order. printAll writes each match's time, teams and goals to standard output.
 */
package it.bridaren.calrezo;

import java.util.LinkedList;

public class Campionato extends LinkedList{
	
	String id;
	public LinkedList<Partita> partite;
	int partValideS;
	
	public Campionato(String id){
		partite = new LinkedList<Partita>();
		partValideS = 0;
		this.id = id;
	}
	
	public void insert(String orario, String casa, String ospite, String golC, String golO, String detLink){
		
		Partita partita = new Partita(orario, casa, ospite, golC, golO, detLink);
		partite.add(partita);
	}
	
	public void printAll(){
		System.out.println("Campionato "+id);
		for(int i=0; i<partite.size(); i++)
			System.out.println(partite.get(i).orario+" "+partite.get(i).casa+" "+partite.get(i).ospite+" "+partite.get(i).retiC+" "+partite.get(i).retiO);
			}
	
	

}
