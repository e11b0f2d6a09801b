package com.belviren;

public final class NativeStrings {

    /**
     * Private constructor to prevent instantiation.
     */
    private NativeStrings() {}

    public static native String pezpzYJVeFy();
}
