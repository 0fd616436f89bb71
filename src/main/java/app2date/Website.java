/*
 * Holds one website's settings and the result of its latest check as a plain mutable bean with
 * package-visible fields and no validation in any setter. Callers fill it field by field: the DAO
 * tests expect it to be built from the XML list, and the runner tests expect run to write back
 * state and parsedVersion. The nested State enum carries the outcome of a check.
 */
package app2date;

import java.util.Arrays;
import java.util.UUID;

public class Website {
	UUID id;
	String name;
	String category;
	String productURL;
	String versionURL;
	boolean enabled;
	String[] regex;
	String lastVersion;
	String parsedVersion;
	State state;
	String hash;
	String origHash;

	public static enum State {
		NEW, CURRENT, SKIPPED, UNKNOWN, STALE;

		/**
		 * Delegates to Enum.valueOf, so the text must match a constant name exactly, case
		 * included; any other string throws IllegalArgumentException and null throws
		 * NullPointerException.
		 */
		public static State fromValue(String v) {
			return valueOf(v);
		}
	}

	public UUID getId() {
		return id;
	}

	public void setId(UUID i) {
		id = i;
	}

	public String getName() {
		return name;
	}

	public void setName(String n) {
		name = n;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String c) {
		category = c;
	}

	public String getProductURL() {
		return productURL;
	}

	public void setProductURL(String u) {
		productURL = u;
	}

	public String getVersionURL() {
		return versionURL;
	}

	public void setVersionURL(String u) {
		versionURL = u;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean e) {
		enabled = e;
	}

	/**
	 * Returns the stored array itself, so writing to its elements changes this website; the tests
	 * expect the patterns to be applied in array order.
	 */
	public String[] getRegex() {
		return regex;
	}

	public void setRegex(String[] r) {
		regex = r;
	}

	public String getLastVersion() {
		return lastVersion;
	}

	public void setLastVersion(String v) {
		lastVersion = v;
	}

	public String getParsedVersion() {
		return parsedVersion;
	}

	public void setParsedVersion(String v) {
		parsedVersion = v;
	}

	public State getState() {
		return state;
	}

	public void setState(State s) {
		state = s;
	}

	public void setHash(String h) {
		hash = h;
	}

	public void setOrigHash(String h) {
		origHash = h;
	}

	/**
	 * Leaves out productURL, parsedVersion, hash and origHash; a null regex array prints as null
	 * through Arrays.toString.
	 */
	public String toString() {
		return "Website [id=" + id + ", name=" + name + ", category="
				+ category + ", enabled=" + enabled + ", versionURL="
				+ versionURL + ", regex=" + Arrays.toString(regex)
				+ ", lastVersion=" + lastVersion + ", state=" + state + "]";
	}
}
