/*
 * Checks one website: fetches and regex-parses its version page through VChecker, stores the
 * trimmed result on the website and classifies it against the last known version, then reports
 * finished and returns the website name for TaskRunner to log.
 */
package app2date;

import java.util.concurrent.Callable;

import org.apache.commons.httpclient.HttpClient;
import org.apache.log4j.Logger;

class Task implements Callable<String> {
	static Logger logger = Logger.getLogger(Task.class);
	HttpClient httpClient;
	Website website;
	INotifiable notifiable;

	public Task(HttpClient c, Website w, INotifiable n) {
		httpClient = c;
		website = w;
		notifiable = n;
	}

	@Override
	public String call() {
		long then = System.currentTimeMillis();
		String r = VChecker.getText(httpClient, website.getVersionURL(), website
				.getRegex(), new NotificationSubscriber(notifiable, website
				.getName()));
		// A null result from a fetch, parse or match failure becomes an empty string and so lands
		// in UNKNOWN; e.g. " 2.1 " with last version "2.1" gives CURRENT.
		website.setParsedVersion(r == null ? "" : r.trim());
		if (website.getParsedVersion().length() == 0) {
			website.setState(Website.State.UNKNOWN);
		} else if (website.getParsedVersion().equals(website.getLastVersion())) {
			website.setState(Website.State.CURRENT);
		} else {
			website.setState(Website.State.STALE);
		}
		long now = System.currentTimeMillis();
		logger.info("thread [" + Thread.currentThread().getId()
				+ "] finished processing [" + website.getName() + "] in "
				+ ((now - then) / 1000.0) + " sec.");
		notifiable.notify(website.getName(),
				INotifiable.Notification.finished);
		return website.getName();
	}
}
