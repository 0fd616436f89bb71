/*
 * Loads and saves the website list as an XML file through JAXB-generated types, copying fields one
 * by one between those types and Website. getAll reads the whole file, unmarshals it and builds
 * Website objects; updateAll builds the XML tree from Website objects and overwrites the file.
 * Check results are not kept, because saving always writes an empty parsed version and an UNKNOWN
 * state.
 */
package app2date;

import com.ixridor.jaxb.ObjectFactory;
import com.ixridor.jaxb.StateType;
import com.ixridor.jaxb.WebsiteType;
import com.ixridor.jaxb.Websites;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.UUID;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class WebsiteDAO {
	static Logger logger = Logger.getLogger(WebsiteDAO.class);

	@SuppressWarnings("unchecked")
	public static ArrayList<Website> getAll(String fileName) 
	throws Exception {
		logger.info("loading websites from file: " + fileName);
		ArrayList<Website> websites = new ArrayList<Website>();

		File f = new File(fileName); 
		// An unreadable or missing file yields an empty list rather than an exception.
		if (!f.canRead()) {
			logger.error("unable to read file: " + fileName);
			return websites;
		}
		logger.info("reading file...");
		String content = FileUtils.readFileToString(f);

		logger.info("unmarshalling file...");
		JAXBContext jaxbContext = JAXBContext.newInstance("com.ixridor.jaxb");
    	Unmarshaller um = jaxbContext.createUnmarshaller();
		Websites w = (Websites) um.unmarshal(new StringReader(content));

		logger.info("number websites: " + w.getWebsite().size());
		Website website;
		for (WebsiteType wt : w.getWebsite()) {
			website = new Website();
			// Throws IllegalArgumentException for an id that is not a valid UUID, which aborts the
			// whole load.
			website.setId(UUID.fromString(wt.getId()));
			website.setName(wt.getName());
			website.setCategory(wt.getCategory());
			website.setProductURL(wt.getProductURL());
			website.setVersionURL(wt.getVersionURL());
			website.setEnabled(wt.isEnabled());
			website.setRegex(
					wt.getRegex().toArray(new String[wt.getRegex().size()]));
			website.setLastVersion(wt.getLastVersion());
			website.setParsedVersion(wt.getParsedVersion());
			// Converts through the state's string value rather than through the enum constant.
			website.setState(Website.State.fromValue(wt.getState().value()));
			// Hash fields are not loaded from the file; they start empty.
			website.setHash("");
			website.setOrigHash("");

			websites.add(website);
			logger.info("loaded: " + website);
		}
		return websites;
	}

	public static boolean updateAll(String fileName, ArrayList<Website> websites) 
	throws Exception {
		logger.info("writing websites to file: " + fileName);

		File f = new File(fileName); 
		// canWrite is false for a file that does not exist, so this only rewrites an existing
		// writable file.
		if (!f.canWrite()) {
			logger.error("unable to write file: " + fileName);
			return false;
		}

		logger.info("writing file...");
		JAXBContext jaxbContext = JAXBContext.newInstance("com.ixridor.jaxb");
    	Marshaller m = jaxbContext.createMarshaller();
    	// output pretty printed
    	m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));

		ObjectFactory factory = new ObjectFactory();
		Websites w = factory.createWebsites();
		for (Website website : websites) {
			WebsiteType wt = factory.createWebsiteType();
			wt.setCategory(website.getCategory());
			wt.setEnabled(website.isEnabled());
			wt.setId(website.getId().toString());
			wt.setLastVersion(website.getLastVersion());
			wt.setName(website.getName());
			wt.setProductURL(website.getProductURL());
			// Parsed version and state are reset rather than saved, so the next load starts every
			// website as UNKNOWN.
			wt.setParsedVersion("");
			wt.setState(StateType.UNKNOWN);
			wt.setVersionURL(website.getVersionURL());
			wt.setHash("");
			wt.setOrigHash("");
			for (String v : website.getRegex()) {
				wt.getRegex().add(v);
			}
			w.getWebsite().add(wt);
			logger.info("writing: " + website);
		}
		StringWriter writer = new StringWriter();
		m.marshal(w, writer);
		writer.close();
		// The full document is built in memory first and then replaces the file's content in one
		// write.
		FileUtils.writeStringToFile(f, writer.toString());
		return true;
	}
}
