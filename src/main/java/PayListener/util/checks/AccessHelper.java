package PayListener.util.checks;

/**
 * Null and equality checks: the null checks throw a NullPointerException naming the value.
 */
public class AccessHelper {

    // A parameter that must not be null
    public static void checkAccess(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    // A returned value that must not be null
    public static void makeAccessible(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    // Equal texts, two nulls counting as equal
    public static boolean isAllowed(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
