package CyreTra.sdk.callback;

import java.util.HashMap;

/**
 * A platform agent's answer: whether the call succeeded and the values it returned.
 */
public class ResultHolder {
    private final boolean succeed;
    private final HashMap<String, String> values;

    public ResultHolder(boolean succeed, HashMap<String, String> values) {
        this.succeed = succeed;
        this.values = values;
    }

    public boolean isSucceed() {
        return succeed;
    }

    /**
     * Copies the values into the given map and returns it.
     */
    public HashMap<String, String> getResult(HashMap<String, String> result) {
        if (values != null) {
            result.putAll(values);
        }
        return result;
    }
}
