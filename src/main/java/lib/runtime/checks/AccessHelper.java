package lib.runtime.checks;

/**
 * Null checks: each throws a NullPointerException naming the value when it is null.
 */
public class AccessHelper {

    // A parameter that must not be null
    public static void enable(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    // A parameter that must not be null
    public static void invoke(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    // A returned value that must not be null
    public static void enableDisplay(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    // A returned value that must not be null
    public static void verify(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
