/*
 * Runs the console entry point end to end against a local HTTP server and a temporary websites
 * file, then checks the summary line printed for each website in the captured standard output.
 */
package app2date;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class App2DateTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void mainPrintsTheResultOfEachWebsite() throws Exception {
		HttpServer server = TaskRunnerTest.serve(Map.of("/v", "<p>Version <b>2.0</b></p>"));
		File f = folder.newFile("websites.xml");
		// The second website's %2$d reuses the port argument, while its plain %s takes the third
		// argument, the random UUID, because explicit indexes do not move the ordinary sequence.
		FileUtils.writeStringToFile(f, String.format(
				"<websites xmlns=\"http://www.ixridor.com/jaxb\" version=\"1.0\">"
				+ "<website><id>%s</id><name>Foo</name><versionURL>http://127.0.0.1:%d/v</versionURL>"
				+ "<enabled>true</enabled><regex>Version [0-9.]+</regex><regex>[0-9.]+</regex>"
				+ "<lastVersion>1.0</lastVersion><parsedVersion></parsedVersion><state>NEW</state></website>"
				+ "<website><id>%s</id><name>Bar</name><versionURL>http://127.0.0.1:%2$d/v</versionURL>"
				+ "<enabled>false</enabled><lastVersion>3.0</lastVersion><parsedVersion></parsedVersion>"
				+ "<state>NEW</state></website></websites>",
				WebsiteDAOTest.ID, server.getAddress().getPort(), UUID.randomUUID()), "UTF-8");
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The stream autoflushes, and the finally block restores the real output and stops the
		// server even if main throws.
		System.setOut(new PrintStream(out, true));
		try {
			App2Date.main(new String[] { f.getPath() });
		} finally {
			System.setOut(stdout);
			server.stop(0);
		}
		// The page text holds "Version 2.0", so Foo's parsed 2.0 differs from last 1.0 and is
		// expected as STALE; Bar is disabled, so it is expected as SKIPPED and its empty
		// parsedVersion prints between empty brackets.
		assertTrue(out.toString().contains("Foo [STALE] parsed [2.0] last [1.0]"));
		assertTrue(out.toString().contains("Bar [SKIPPED] parsed [] last [3.0]"));
	}
}
