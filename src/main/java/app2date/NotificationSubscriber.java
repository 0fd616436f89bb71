/*
 * Binds one fixed id to an INotifiable so callers can report states without passing the id along.
 */
package app2date;

public class NotificationSubscriber {
	INotifiable notifiable;
	String id;

	public NotificationSubscriber(INotifiable n, String i) {
		notifiable = n;
		id = i;
	}

	public void notify(INotifiable.Notification notification) {
		notifiable.notify(id, notification);
	}
}
