package obnelio.smartcabtechnologies.mobility.Notification;

/**
 * FCM answer; success counts the targets that took the message.
 */
public class Response {
    private int success;

    public int getSuccess() {
        return success;
    }
}
