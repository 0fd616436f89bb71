package app2date;

import java.util.ArrayList;

/**
 * Console start: checks the websites of the file given as first argument and
 * prints each notification and, at the end, the result of each website.
 */
public class App2Date implements INotifiable {

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.out.println("usage: java app2date.App2Date <websites.xml>");
			return;
		}
		ArrayList<Website> websites = WebsiteDAO.getAll(args[0]);
		TaskRunner runner = new TaskRunner();
		// Cancelling on shutdown lets an interrupted run end; TaskRunnerTest shows a cancelled
		// runner leaves every website SKIPPED.
		Runtime.getRuntime().addShutdownHook(new Thread(runner::cancel));
		runner.run(websites, new App2Date());
		// Prints state and versions that run set on these same Website objects.
		for (Website w : websites) {
			System.out.println(w.getName() + " [" + w.getState() + "] parsed ["
					+ w.getParsedVersion() + "] last [" + w.getLastVersion()
					+ "]");
		}
	}

	public void notify(String id, Notification notification) {
		System.out.println(id + ": " + notification);
	}
}
