/*
 * Drives TaskRunner.run over websites that each hit one outcome: match, mismatch, no match,
 * refused connection, disabled, invalid pattern and invalid URL. Pages come from a local
 * HttpServer, and every notification is recorded as "id:notification" in a synchronized list, so
 * notify calls from more than one thread can all append. The second test cancels the runner before
 * run.
 */
package app2date;

import static org.junit.Assert.*;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class TaskRunnerTest {
	HttpServer server;
	List<String> heard = Collections.synchronizedList(new ArrayList<String>());
	INotifiable notifiable = (id, n) -> heard.add(id + ":" + n);

	/** Serves each page of the map under its path on 127.0.0.1, port 0. */
	static HttpServer serve(Map<String, String> pages) throws Exception {
		// Port 0 lets the system pick a free port; callers read the real one back with
		// getAddress().getPort().
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", ex -> {
			byte[] b = pages.get(ex.getRequestURI().getPath()).getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		s.start();
		return s;
	}

	/**
	 * Each website gets the same two-pattern chain and starts as NEW; its id stays unset.
	 */
	static Website website(String name, String url, boolean enabled, String lastVersion) {
		Website w = new Website();
		w.setName(name);
		w.setVersionURL(url);
		w.setEnabled(enabled);
		w.setRegex(new String[] { "Version [0-9.]+", "[0-9.]+" });
		w.setLastVersion(lastVersion);
		w.setState(Website.State.NEW);
		return w;
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void runMarksEachWebsiteAgainstItsLastVersion() throws Exception {
		server = serve(Map.of(
				"/current", "<html><body><p>Version <b>1.2</b> is out</p></body></html>",
				"/stale", "<html><body><h1>Foo 2</h1><p>Version <i>1.3</i></p></body></html>",
				"/nomatch", "<html><body>moved</body></html>"));
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		int closedPort;
		// Binds a free port and closes the socket at once, which leaves a port with no listener
		// for the refused case.
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		Website badRegex = website("badregex", base + "/current", true, "1.2");
		// The unclosed character class makes the pattern invalid, and the test expects that
		// website to end as UNKNOWN.
		badRegex.setRegex(new String[] { "Version [0-9.+" });
		// The last URL contains a space, which makes it an invalid URL.
		List<Website> websites = Arrays.asList(
				website("current", base + "/current", true, "1.2"),
				website("stale", base + "/stale", true, "1.2"),
				website("nomatch", base + "/nomatch", true, "1.2"),
				website("refused", "http://127.0.0.1:" + closedPort + "/", true, "1.2"),
				website("disabled", base + "/current", false, "1.2"),
				badRegex, website("badurl", base + "/no match", true, "1.2"));

		new TaskRunner().run(websites, notifiable);

		assertEquals(Website.State.CURRENT, websites.get(0).getState());
		// On /stale the heading's "Foo 2" is not picked up because the first pattern needs
		// "Version"; it yields "Version 1.3", the second pattern cuts that to 1.3, and 1.3 differs
		// from 1.2, which gives STALE.
		assertEquals(Website.State.STALE, websites.get(1).getState());
		assertEquals("1.3", websites.get(1).getParsedVersion());
		assertEquals(Website.State.UNKNOWN, websites.get(2).getState());
		assertEquals(Website.State.UNKNOWN, websites.get(3).getState());
		assertEquals(Website.State.SKIPPED, websites.get(4).getState());
		assertEquals(Website.State.UNKNOWN, badRegex.getState());
		assertEquals(Website.State.UNKNOWN, websites.get(6).getState());
		// Failing websites are still expected to send finished.
		assertTrue(heard.containsAll(Arrays.asList("badregex:finished", "badurl:finished")));
		// The current website is expected to send every Notification constant, while the disabled
		// one sends finished but never scheduled.
		for (INotifiable.Notification n : INotifiable.Notification.values()) {
			assertTrue(n.name(), heard.contains("current:" + n));
		}
		assertTrue(heard.contains("disabled:finished"));
		assertFalse(heard.contains("disabled:scheduled"));
	}

	@Test
	public void cancelledRunSkipsEveryWebsite() throws Exception {
		List<Website> websites = Arrays.asList(
				website("a", "http://127.0.0.1:1/", true, "1"),
				website("b", "http://127.0.0.1:1/", true, "1"));
		TaskRunner runner = new TaskRunner();
		runner.cancel();
		runner.run(websites, notifiable);

		for (Website w : websites) {
			assertEquals(Website.State.SKIPPED, w.getState());
		}
		// Comparing whole lists shows that a cancelled run is expected to send exactly one
		// finished per website, in list order, and nothing else.
		assertEquals(Arrays.asList("a:finished", "b:finished"), heard);
	}
}
