/*
 * Declares two no-argument callbacks, clear and release, for implementers to supply.
 */
package app.account.listener;

public interface AccountListener {
    void clear();

    void release();
}
