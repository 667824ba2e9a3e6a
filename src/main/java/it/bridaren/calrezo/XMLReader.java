/*
 * Saves a RaccoltaSchedine to an XML file and loads it back through DOM. writeLista emits a
 * schedine root with ultimomex, then one schedina per slip, one scommessa per bet, and one partita
 * per bet. read walks the same element and attribute names back into new objects, so any rename
 * must be made in both methods.
 */
package it.bridaren.calrezo;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLReader {
	
	// Escapes a value for use inside a double-quoted XML attribute
	private static String escape(Object value)
	{
		// & must be replaced first; otherwise the & of the later entities would be escaped again,
		// e.g. < would become &amp;lt;.
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * Writes the whole list to dir + filename, joined without a separator, so dir must end
	 * with one. An IOException is only logged, and the caller is not told.
	 */
	public static void writeLista(String dir, String filename, RaccoltaSchedine lista)
	{
		// The whole document is built in memory by string concatenation before anything is
		// written.
		String file="<?xml version=\"1.0\" ?>";
		file+="<schedine ultimomex=\""+escape(lista.id_last_mex)+"\">";
		for(int i=0; i<lista.lista.size(); i++)
		{
			// notificata is written raw, unescaped, as the boolean's text, which read compares
			// against "true".
			file+="<schedina numero=\""+escape(lista.lista.get(i).numero)+"\" importoScommesso=\""+escape(lista.lista.get(i).importoScommesso)
					+"\" vincita=\""+escape(lista.lista.get(i).vincita)+"\" data=\""+escape(lista.lista.get(i).data)+"\" notificata=\""+
					lista.lista.get(i).notificata+"\">";
			for(int j=0; j<lista.lista.get(i).scommesse.size(); j++)
			{
				Scommessa s=lista.lista.get(i).scommesse.get(j);
				// valida is written as a raw number; read parses it with Integer.valueOf.
				file+="<scommessa campionato=\""+escape(s.campionato)+"\" "+
					"tiposcommessa=\""+escape(s.tipoScommessa)+"\" "+
					"scommessa=\""+escape(s.scommessa)+"\" "+						
					"data=\""+escape(s.data)+"\" "+
					"risultato=\""+escape(s.risultato)+"\" "+
					"time=\""+escape(s.time)+"\" "+
					"risprimotempo=\""+escape(s.risprimotempo)+"\" "+
					"valida=\""+s.valida+"\">";					
					file+="<partita orario=\""+escape(s.partita.orario)+"\" "+
						"casa=\""+escape(s.partita.casa)+"\" "+
						"ospite=\""+escape(s.partita.ospite)+"\" "+
						"reticasa=\""+escape(s.partita.retiC)+"\"  "+
						"retiospite=\""+escape(s.partita.retiO)+"\" "+
						"detlink=\""+escape(s.partita.detLink)+"\">";					
					file+="</partita>";
				file+="</scommessa>";
			}
			file+="</schedina>";
		}
		file+="</schedine>";		
		
		// Prints the full XML to standard output on every save.
		System.out.println(file);
		// Joined the same way read joins its path.
		File f = new File(dir + filename);
		//Save your data
		try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(f))) {
		   out.write(file);
		   out.close();
		//Output an error message if cannot access the file
		} catch (IOException e) {
			 e.printStackTrace();
	         Log.e("Exception", "File write failed: " + e.toString());
		}
		
	}
	
/**
 * Any failure, such as a missing file, malformed XML or a bad number, is thrown to the caller. A
 * document without a schedine element makes el null and fails at getAttribute.
 */
public static RaccoltaSchedine read(String dir, String filename) throws Exception
{
		DocumentBuilderFactory strumentiDati = DocumentBuilderFactory.newInstance();
		DocumentBuilder manipoloDati = strumentiDati.newDocumentBuilder();
		Document doc = manipoloDati.parse(new File(dir + filename));
		doc.getDocumentElement().normalize();
		RaccoltaSchedine lista = new RaccoltaSchedine();
		Element el = (Element)doc.getElementsByTagName("schedine").item(0);
		lista.id_last_mex=el.getAttribute("ultimomex");//last received message
		// Searched over the whole document in document order, so slips load in the order written.
		NodeList nodi = doc.getElementsByTagName("schedina");
		for(int i=0; i< nodi.getLength(); i++)
		{
			Element etmp = (Element) nodi.item(i); //la i-esima schedina
			Schedina s = new Schedina();
			s.numero=etmp.getAttribute("numero");
			s.vincita=etmp.getAttribute("vincita");
			s.importoScommesso=etmp.getAttribute("importoScommesso");
			s.data = etmp.getAttribute("data");
			// Only the exact text "true" gives true; any other value, or a missing attribute,
			// gives false.
			s.notificata=etmp.getAttribute("notificata").equals("true");
			// Searched only under this schedina, so bets stay attached to their own slip.
			NodeList scommesse=etmp.getElementsByTagName("scommessa");
			for(int j=0; j<scommesse.getLength(); j++)
			{
				Element scom=(Element) scommesse.item(j);
				Scommessa sc= new Scommessa();
				sc.campionato=scom.getAttribute("campionato");
				sc.tipoScommessa=scom.getAttribute("tiposcommessa");
				sc.scommessa=scom.getAttribute("scommessa");
				sc.data=scom.getAttribute("data");
				sc.risultato=scom.getAttribute("risultato");
				sc.time=scom.getAttribute("time");
				sc.risprimotempo=scom.getAttribute("risprimotempo");
				// A missing attribute reads as an empty string, and Integer.valueOf then throws
				// NumberFormatException.
				sc.valida=Integer.valueOf(scom.getAttribute("valida"));
				// Takes only the first partita. Without one, partita is null and the next line
				// throws.
				Element partita =(Element) scom.getElementsByTagName("partita").item(0);
				Partita par=new Partita();
				par.orario=partita.getAttribute("orario");
				par.casa=partita.getAttribute("casa");
				par.ospite=partita.getAttribute("ospite");
				par.retiC=partita.getAttribute("reticasa");
				par.retiO=partita.getAttribute("retiospite");
				par.detLink=partita.getAttribute("detlink");
				sc.partita=par;
				s.scommesse.add(sc);
				}
			lista.lista.add(s);
		}
	
	return lista;
}
}
