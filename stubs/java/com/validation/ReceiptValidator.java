// Stand-in for the outside receipt check (no registry serves it): no receipt passes it.
package com.validation;

public final class ReceiptValidator {

    public static boolean isValid(String receipt) {
        return false;
    }
}
