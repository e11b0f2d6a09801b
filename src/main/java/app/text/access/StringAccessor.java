package app.text.access;

/**
 * Looks up the app's config names. The app carries no table of renamed names, so a name stands for itself.
 */
public class StringAccessor {

    private static final StringAccessor SHARED = new StringAccessor();

    public static StringAccessor shared() {
        return SHARED;
    }

    public String lookup(String name) {
        return name;
    }
}
