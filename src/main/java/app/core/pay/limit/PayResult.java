package app.core.pay.limit;

/**
 * The outcome of one payment: code 0 is paid; the amount is in fen.
 */
public class PayResult {
    private final int code;
    private final int amount;

    public PayResult(int code, int amount) {
        this.code = code;
        this.amount = amount;
    }

    public int getCode() {
        return code;
    }

    public int getAmount() {
        return amount;
    }
}
