/*
 * Downloads one match page and turns it into a Details object with its events. getMatches walks
 * every div under the first .md element in page order. A tall row creates a new Details, and a
 * gray bn row sets that object's half-time score. Each gray event row appends an Info to it. The
 * order matters because the half-time and event rows write into whichever Details the most recent
 * tall row created.
 */
package it.calrezo.parser;

import it.calrezo.object.Details;
import it.calrezo.object.Info;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class DetailsParser {

	static String url = "http://www.livescore.com";
	static String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-GB; rv:1.8.1.6) Gecko/20070725 Firefox/2.0.0.6";

	public void debug(String tmp) {
		tmp = tmp.replaceAll("&", " ");
		tmp = tmp.replaceAll("'", " ");
	}

	public Details getMatches(String keys) throws Exception { 
		Document doc = null;
		Details dettagli = null;
		try {
			// The key is appended to the base address with a trailing slash; an IOException is
			// printed and rethrown to the caller.
			doc = Jsoup.connect(url + keys + "/").userAgent(userAgent).get();
			doc.outputSettings().charset("UTF-8");

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		Element r = doc.select(".md").first();

		for (Element t : r.select("div")) {
			if (t.attr("class").equals("row row-tall")) {
				String min ="";
				if (!t.getElementsByAttributeValue("class", "min").text().equals(""))
					min=t.getElementsByAttributeValue("class", "min").text();
				String casa = t.getElementsByAttributeValue("class", "ply tright").text();
				String ospite = t.getElementsByAttributeValue("class", "ply").text();
				// Whitespace is removed, so a score shown as "2 - 1" is stored as "2-1".
				String risultato = t.getElementsByAttributeValue("class","sco").text().replaceAll("\\s+", "");
				// Each tall row replaces the previous object, so only the last tall row's match is
				// returned.
				dettagli = new Details(min,casa,ospite,risultato);
			} 
			else if (t.attr("class").equals("row-gray bn")) {
				// If no tall row came first, dettagli is null and the resulting exception is
				// swallowed, leaving halftime unset.
				try {
					dettagli.halftime =t
							.getElementsByAttributeValue("class", "sco").text().replaceAll("\\s+","");		
				} catch (Exception e) {

				}

			} 
			else if (t.attr("class").equals("even row-gray") || t.attr("class").equals(" row-gray")) {
				System.out.println("E' una partita");
				Info info = new Info();
				info.TIME=t.getElementsByAttributeValue("class", "min").text();
				info.RISULTATO=t.getElementsByAttributeValue("class", "sco").text();
				// CO stays empty when the home cell has no name span, which produces types such as
				// "-GOAL".
				String CO="";

				// A non-empty name on the home side marks a home event, otherwise it belongs to the away team
				for (Element c : t.getElementsByAttributeValue("class",
						"ply tright").select("span")) {
					if (c.attr("class").equals("name")) {
						if (!c.text().equals("") && !c.text().equals(" ")){
							CO="LEFT";
							info.NAME=c.text();
						}
						else{
							CO="RIGHT";
						}
					}
				}

				for (Element t2 : t.select("div")) {
					for (Element q : t.select("span")) {
						// The last recognised incident span wins; for example, a home goal gives
						// "LEFT-GOAL".
						if (q.attr("class").equals("inc redcard")){
							info.TIPO=CO+"-ROSSO";
						}
						else if (q.attr("class").equals("inc yellowcard")){
							info.TIPO=CO+"-GIALLO";
						}
						else if (q.attr("class").equals("inc goal")){
							info.TIPO=CO+"-GOAL";
						}
						else if (q.attr("class").equals("inc redyellowcard")){
							info.TIPO=CO+"-YR";
						}

						// For away events the name is taken from every span in turn, so the last
						// span's text is kept.
						if (CO.equals("RIGHT"))
							info.NAME=q.text();
					}
				}
				
				dettagli.info.add(info);
				

			}

		}

		// With no tall row dettagli is null and this throws NullPointerException, so getMatches
		// never returns null.
		System.out.println("Dettagli "+ dettagli.casa + " "+ dettagli.risultato+ " "+ dettagli.ospite );
		System.out.println("Numero di eventi "+dettagli.info.size());
		for (int i=0;i<dettagli.info.size();i++){
			System.out.println("Min "+dettagli.info.get(i).TIME+" "+dettagli.info.get(i).TIPO+" name "+dettagli.info.get(i).NAME);
		}
		return dettagli;
	}
}
