/*
 * Title and body of a push notification; Sender wraps it with its target.
 */
package obnelio.smartcabtechnologies.mobility.Notification;

public class Notification {
    public String title;
    public String body;

    public Notification(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
