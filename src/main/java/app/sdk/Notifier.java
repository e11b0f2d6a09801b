package app.sdk;

/**
 * The listener types of the SdkBridge interface. Nothing implements the interface or calls these,
 * so they declare no members.
 */
public class Notifier {

    public interface Callback {
    }

    public interface AdListener {
    }

    public interface Listener {
    }
}
