/*
 * Keeps a serializable list of Schedina slips plus id_last_mex. getNextNumber returns one above
 * the largest numeric numero, skipping any entry that fails to parse, so an empty list gives 1.
 */
package it.bridaren.calrezo;

import java.io.Serializable;
import java.util.LinkedList;

public class RaccoltaSchedine implements Serializable{

  public LinkedList<Schedina> lista=new LinkedList<Schedina>();


	
public String id_last_mex;

	public int getNextNumber(){


		int max=0;
		for(int i=0;i<lista.size();i++){


			try{


				if(Integer.valueOf(lista.get(i).numero)>=max)
				{

					max=Integer.valueOf(lista.get(i).numero);

				}}catch(Exception e){}
		}

		return max+1;


	}
	
	
}
