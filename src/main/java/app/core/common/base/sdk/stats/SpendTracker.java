package app.core.common.base.sdk.stats;

/**
 * Sums the amounts (fen) paid in this run.
 */
public class SpendTracker {
    private int total;

    public synchronized void record(int fen) {
        total += fen;
    }

    public synchronized int getTotalSpent() {
        return total;
    }
}
