package app.text.access;

/**
 * Looks up the app's config names, through CyreTra's StringAccessor.
 */
public class StringAccessor {

    private static final StringAccessor SHARED = new StringAccessor();

    public static StringAccessor shared() {
        return SHARED;
    }

    public String lookup(String name) {
        return CyreTra.sdk.util.core.text.StringAccessor.shared().lookup(name);
    }
}
