/*
 * Holds one match as six plain strings set by the full constructor. Schedina compares casa and
 * ospite to group bets and reads orario for its concluded markers.
 */
package it.bridaren.calrezo;

import java.io.Serializable;

public class Partita implements Serializable{

 public String casa;
 public String detLink;


 public Partita(String orario, String casa, String ospite,String retiC,String retiO,String detLink) {

  this.orario=orario;
  this.casa=casa;

  this.retiC=retiC;
  this.retiO=retiO;
  this.ospite=ospite;
  this.detLink=detLink;

 }

 public String ospite;
 public String orario;
 public String retiC;
 public String retiO;
 
 public Partita() {

 }

}
