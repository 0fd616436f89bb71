/*
 * Checks WebsiteDAO on a two-entry websites file in the XML namespace. The first test reads the
 * file and compares each mapped field, and it expects an empty list for a missing file. The second
 * writes the list out, reads it back and compares the two lists field by field, and it expects
 * false when the target file does not exist.
 */
package app2date;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WebsiteDAOTest {
	static final String ID = "0b6e8a52-33c4-4f0e-9d2a-6c1f4e0a7b11";
	/**
	 * The first entry fills every element, with hash and origHash left empty; the second leaves
	 * the optional elements out and gets a random id.
	 */
	static final String XML = "<websites xmlns=\"http://www.ixridor.com/jaxb\" version=\"1.0\">"
			+ "<website><id>" + ID + "</id><name>Foo</name><category>Editors</category>"
			+ "<productURL>http://foo/</productURL><versionURL>http://foo/v</versionURL>"
			+ "<enabled>true</enabled><regex>Version [0-9.]+</regex><regex>[0-9.]+</regex>"
			+ "<lastVersion>1.2</lastVersion><parsedVersion>1.3</parsedVersion>"
			+ "<state>STALE</state><hash></hash><origHash></origHash></website>"
			+ "<website><id>" + UUID.randomUUID() + "</id><name>Bar</name>"
			+ "<versionURL>http://bar/v</versionURL><enabled>false</enabled>"
			+ "<regex>x</regex><state>NEW</state></website></websites>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	File write(String content) throws Exception {
		// The rule creates the file in a temporary folder that is removed after each test.
		File f = folder.newFile();
		FileUtils.writeStringToFile(f, content, "UTF-8");
		return f;
	}

	@Test
	public void getAllReadsEveryFieldAndTheRegexChain() throws Exception {
		ArrayList<Website> websites = WebsiteDAO.getAll(write(XML).getPath());
		assertEquals(2, websites.size());
		Website w = websites.get(0);
		assertEquals(UUID.fromString(ID), w.getId());
		assertEquals("Foo", w.getName());
		assertEquals("Editors", w.getCategory());
		assertEquals("http://foo/", w.getProductURL());
		assertEquals("http://foo/v", w.getVersionURL());
		assertTrue(w.isEnabled());
		// Repeated regex elements are expected to come back as an array in document order.
		assertArrayEquals(new String[] { "Version [0-9.]+", "[0-9.]+" }, w.getRegex());
		assertEquals("1.2", w.getLastVersion());
		assertEquals("1.3", w.getParsedVersion());
		assertEquals(Website.State.STALE, w.getState());
		assertFalse(websites.get(1).isEnabled());
		assertEquals(Website.State.NEW, websites.get(1).getState());

		// A missing file is expected to give an empty list, not an exception.
		assertTrue(WebsiteDAO.getAll(new File(folder.getRoot(), "missing.xml").getPath()).isEmpty());
	}

	@Test
	public void updateAllWritesWhatGetAllReadsBack() throws Exception {
		ArrayList<Website> websites = WebsiteDAO.getAll(write(XML).getPath());
		// An empty existing file serves as the target that updateAll is expected to overwrite.
		File out = write("");
		assertTrue(WebsiteDAO.updateAll(out.getPath(), websites));

		ArrayList<Website> back = WebsiteDAO.getAll(out.getPath());
		assertEquals(2, back.size());
		for (int i = 0; i < back.size(); i++) {
			Website w = websites.get(i), b = back.get(i);
			assertEquals(w.getId(), b.getId());
			assertEquals(w.getName(), b.getName());
			assertEquals(w.getCategory(), b.getCategory());
			assertEquals(w.getProductURL(), b.getProductURL());
			assertEquals(w.getVersionURL(), b.getVersionURL());
			assertEquals(w.isEnabled(), b.isEnabled());
			assertArrayEquals(w.getRegex(), b.getRegex());
			assertEquals(w.getLastVersion(), b.getLastVersion());
			// Each entry comes back with an empty parsedVersion and the state UNKNOWN, even the
			// first one, which was read as STALE with 1.3.
			assertEquals("", b.getParsedVersion());
			assertEquals(Website.State.UNKNOWN, b.getState());
		}

		assertFalse(WebsiteDAO.updateAll(new File(folder.getRoot(), "missing.xml").getPath(), websites));
	}
}
