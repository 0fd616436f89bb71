package app2date;

/**
 * States in the order one check moves through them; skipped entries get only finished.
 */
public interface INotifiable {
	/*
	 * The first string is the entity (i.e. website being processed) identifier,
	 * the second is the new state.  
	 */
	public void notify(String id, Notification notification);
	
	public static enum Notification {
		scheduled, connecting, reading, parsing, finished;
	}
}
