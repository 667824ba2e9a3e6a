/*
 * Scrapes a fixture list page and passes each match row to Global.InsPartita together with the
 * caller's Campionato list. getMatches walks every div under the first .content element in page
 * order. Header rows update currentCountry and currentLeague, which then label every match row
 * that follows, so row order decides a match's league. For each match it splits the score into
 * home and away goals, moves the kick-off time into the device time zone, and translates the
 * status codes into Italian words.
 */
package it.calrezo.parser;

import it.bridaren.calrezo.Campionato;
import it.bridaren.calrezo.Global;
import it.bridaren.calrezo.Partita;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.TimeZone;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class Parser {

	/**
	 * Rewritten for every match row before being passed on.
	 */
	String retiCasa,retiOspite;

	/**
	 * Carries the most recent header's labels forward to the match rows below it.
	 */
	String currentCountry = null;
	String currentLeague = null;

	static String url 		= "http://www.livescore.com/soccer/";
	static String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-GB; rv:1.8.1.6) Gecko/20070725 Firefox/2.0.0.6";

	public void debug(String tmp) {
		tmp = tmp.replaceAll("&", " ");
		tmp = tmp.replaceAll("'", " ");
		
	}

	public ArrayList<Partita> getMatches(String keys,String stato, String lega,LinkedList<Campionato> lista) throws Exception {
		Document doc = null;
		ArrayList<Partita> listOfMatches = new ArrayList<Partita>();
		String detLink="";
		System.out.println("Url ricerca "+url+keys+"/");
		try {
			doc = Jsoup.connect(url + keys + "/").userAgent(userAgent).get();
			doc.outputSettings().charset("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		Element r = doc.select(".content").first();

		boolean ok = true;
		// Match rows that appear before any header row are labelled with the caller's country and
		// league.
		currentLeague =  lega ;
		currentCountry = stato;

		for (Element t : r.select("div")) {
			if (t.attr("class").equals("row row-tall")) {
				// A tall header supplies only the league; the country falls back to the caller's
				// stato.
				currentLeague = t.getElementsByAttributeValue("class", "tright fs11").text();
				currentCountry = stato ;
			}
			else if (t.attr("class").equals("row row-tall mt4")) {

				// With fewer than two links the exception is ignored; with exactly one link the
				// country updates but the league keeps its previous value.
				try{
					currentCountry = t.select("a").first().text();
					currentLeague = t.select("a").get(1).text();
				}
				catch(Exception e){ 	}
				ok=true;
			}
			else if (ok       && (t.attr("class").equals("row-gray even") || t.attr("class").equals("row-gray "))) {
				System.out.println("E' una partita");

				String time = t.getElementsByAttributeValue("class", "min").text().replaceAll("\\s+", "");
				String homeTeam = t.getElementsByAttributeValue("class", "ply tright name").text();
				String awayTeam = t.getElementsByAttributeValue("class", "ply name").text();
				
				// A row without a link gets an empty detLink, not the previous row's link.
				try{        
					// Reset on failure so that a row without a link does not inherit the previous
					// row's link.
					detLink = t.select("a").first().attr("href");
				}catch (Exception e) {detLink = "";}
				
				String aux = t.getElementsByAttributeValue("class", "sco").text().replaceAll("\\s+", "");

				try {
					// For example, "2-1" gives 2 and 1, and "?-?" gives "-" and "-". A score with
					// no dash, including an empty one, fails at index 1, so both goals become "-".
					retiCasa = aux.split("-")[0].trim();
					retiOspite = aux.split("-")[1].trim();
					retiCasa = retiCasa.replace('?', '-');
					retiOspite = retiOspite.replace('?', '-');

				} catch (Exception e) {
					retiCasa = "-";
					retiOspite = "-";
				}
				
				// Shifts the listed kick-off hour by one and converts it from GMT+1 to the device's time zone, on today's date
	    		try{
	    			// Status values such as "FT" have no colon, so this throws and the catch
	    			// leaves time unchanged for the replacements below.
	    			String ora = time.split(":")[0];
	    			String min = time.split(":")[1];
	    			// For example, "20:45" becomes "21:45:00".
	    			time=(Integer.valueOf(ora)+1)+":"+min+":00";
                    // The Z is a quoted literal in the pattern, so it does not mean UTC; the zone
                    // comes only from setTimeZone.
                    String dtc = new SimpleDateFormat("yyyy-MM-dd").format(new Date())+"T"+time+".111Z";
                    SimpleDateFormat readDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); 
                    readDate.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
                    Date date = readDate.parse(dtc); 
                    SimpleDateFormat writeDate = new SimpleDateFormat("dd:MM:yyyy, HH:mm"); 
                    writeDate.setTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
                    String s = writeDate.format(date);
                    // Keeps only the HH:mm part, so on a GMT+1 device "21:45:00" ends up as
                    // "21:45". If parsing fails after the line that adds the hour, time stays in
                    // its "21:45:00" form.
                    time=s.split(", ")[1].trim();
                    
	    		}
                catch (Exception e){

                }
				time = time.replaceAll("FT", "Finita");
				time = time.replaceAll("AET", "D.T.S");
				time = time.replaceAll("HT", "Intervallo");
				// An ampersand becomes a space and apostrophes are dropped, so "A & B" becomes "A
				// B".
				homeTeam = homeTeam.replaceAll("&", " ").replaceAll("'", "");
				awayTeam = awayTeam.replaceAll("&", " ").replaceAll("'", "");
				currentLeague = currentLeague.replaceAll("&", " ").replaceAll("'", "");
				
				// Rows seen while the league text is empty are skipped; the label reads "Country:
				// League".
				if (!currentLeague.equals(""))
					Global.InsPartita(lista,currentCountry + ": " + currentLeague,time, homeTeam, awayTeam, retiCasa,retiOspite,detLink);
			}
		}
		return listOfMatches;
	}
}
