package com.vivo.mobilead.unified.exitFloat;

/**
 * The switch of the exit float ad; the server can turn it off.
 */
public class ExitFloatController {
    private static final ExitFloatController INSTANCE = new ExitFloatController();
    private volatile boolean enabled = true;

    public static ExitFloatController getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
