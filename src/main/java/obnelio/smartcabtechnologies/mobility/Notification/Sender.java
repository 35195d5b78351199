package obnelio.smartcabtechnologies.mobility.Notification;

/**
 * FCM message body: the target token and the notification.
 */
public class Sender {
    public String to;
    public Notification notification;

    public Sender(String to, Notification notification) {
        this.to = to;
        this.notification = notification;
    }
}
