/*
 * Fetches a web page over HTTP, strips its HTML down to its text content and narrows that text
 * with a chain of regular expressions to a version string. getText calls getContent, feeds the
 * body to the Swing HTML parser through a callback that collects text nodes, then applies each
 * regex to the previous match. Each failure along the way is logged and yields null instead of an
 * exception.
 */
package app2date;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Logger;

public class VChecker {
	static Logger logger = Logger.getLogger(VChecker.class);

	/**
	 * Note: the webclient is not closed here and should be closed by the 
	 * caller.
	 */
	public static String getText(HttpClient httpClient, String url, 
			String[] regex, NotificationSubscriber n) {
		String html = getContent(httpClient, url, n);
		logger.debug("content from " + url + ": " + html);
		// Null from getContent and blank content both stop here and count as no version.
		if (html == null || html.trim().length() == 0) {
			logger.error("no parsable content from url " + url);
			return null;
		}
		HTMLEditorKit.Parser parser = new VCHTMLEditorKit().getParser();
		VCParserCallback callback = new VCParserCallback();
		logger.info("parsing html...");
		n.notify(INotifiable.Notification.parsing);
		StringReader reader = new StringReader(html);
		try {
			// The true flag makes the parser ignore any charset the page declares.
			parser.parse(reader, callback, true);
		} catch (Exception e) {
			logger.error("Unable to parse html", e);
			return null;
		}
		String text = callback.getAllText();
		logger.debug("parsed text: " + text);

		logger.info("performing regex matching");
		String toMatch = text;
		// Each regex is applied to the previous match, not to the full text: with regexes "Version
		// [0-9.]+" and "[0-9.]+", the text "Latest Version 3.4.1 out" gives "Version 3.4.1" and
		// then "3.4.1". An empty array returns the whole parsed text.
		for (int i = 0; i < regex.length; i++) {
			logger.debug("applying regex[" + i + "]=[" + regex[i]
					+ "] to text [" + toMatch + "]");
			Pattern p;
			try {
				p = Pattern.compile(regex[i]);
			} catch (PatternSyntaxException e) {
				logger.error("invalid regex[" + i + "]=[" + regex[i] + "]", e);
				return null;
			}
			Matcher m = p.matcher(toMatch);
			if (m.find()) {
				logger.info("found match, start [" + m.start() + "], end ["
						+ m.end() + "]");
				toMatch = m.group();
				logger.info("match: " + toMatch);
			} else {
				logger.info("no regex match");
				return null;
			}
		}
		logger.info("parsed: " + toMatch);
		return toMatch;
	}

	public static String getContent(HttpClient httpClient, String url,
			NotificationSubscriber n) {
		logger.info("getting content from url: " + url);

		GetMethod method;
		try {
			method = new GetMethod(url);
		} catch (IllegalArgumentException | IllegalStateException e) {
			logger.error(e);
			return null;
		}
		method.setFollowRedirects(true);
		method.setRequestHeader("User-Agent",
				"Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; .NET CLR 1.0.3705; .NET CLR 1.1.4322; Media Center PC 4.0; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30)");
		method.setRequestHeader("Accept",
				"image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, */*");
		method.setRequestHeader("Accept-Language", "en-us");
		method.setRequestHeader("Accept-Charset",
				"ISO-8859-1,utf-8;q=0.7,*;q=0.7");
		try {
			if (n != null) {
				n.notify(INotifiable.Notification.connecting);
			}
			// The body is read whatever the status code, so an error page is returned and parsed
			// like any other page.
			int status = httpClient.executeMethod(method);
			logger.info("http status code: " + status);

			if (n != null) {
				n.notify(INotifiable.Notification.reading);
			}

			InputStream is = method.getResponseBodyAsStream();
			ByteArrayOutputStream os = new ByteArrayOutputStream(2048);
			int l = 0;
			byte[] b = new byte[2048];
			while ((l = is.read(b)) != -1) {
				os.write(b, 0, l);
			}
			is.close();
			os.close();
			// Converts the bytes with the platform default charset.
			String content = os.toString();
			logger.debug("raw html=" + content);
			return content;
		} catch (Exception e) {
			logger.error(e);
			return null;
		} finally {
			// Returns the connection to the manager on success and on failure.
			method.releaseConnection();
		}
	}

	/**
	 * Collects every text node, each followed by a space; the other handlers only delegate to the
	 * superclass.
	 */
	protected static class VCParserCallback extends HTMLEditorKit.ParserCallback {
		StringBuffer sb = new StringBuffer(512);

		public void handleComment(char[] data, int pos) {
			super.handleComment(data, pos);
		}

		public void handleEndTag(HTML.Tag tag, int pos) {
			super.handleEndTag(tag, pos);
		}

		public void handleError(String errorMsg, int pos) {
			super.handleError(errorMsg, pos);
		}

		public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attributes,
				int pos) {
			super.handleSimpleTag(tag, attributes, pos);
		}

		public void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes,
				int pos) {
			super.handleStartTag(tag, attributes, pos);
		}

		public void handleText(char[] data, int pos) {
			super.handleText(data, pos);
			sb.append(data).append(" ");
		}

		public String getAllText() {
			// One pass replaces each pair of spaces with one, so a run of three spaces still
			// leaves two.
			return sb.toString().replaceAll("  ", " ");
		}
	}

	/**
	 * HTMLEditorKit.getParser is protected; this override makes it public so that getText can
	 * obtain a parser.
	 */
	protected static class VCHTMLEditorKit extends HTMLEditorKit {
		private static final long serialVersionUID = 1801823578456266645L;

		public Parser getParser() {
			return super.getParser();
		}
	}
}
