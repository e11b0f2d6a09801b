package com.vivo.unionsdk.open;

// How the game starts the union SDK.
public class VivoConfigInfo {
    private boolean passPrivacy;
    private int appType = -1;
    private boolean selfCheck;
    private String processName;

    // Whether the player accepted the privacy guide; the SDK sends nothing before.
    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    // Whether the SDK checks the app's manifest against its rules at start.
    public boolean isSelfCheck() {
        return selfCheck;
    }

    public void setSelfCheck(boolean selfCheck) {
        this.selfCheck = selfCheck;
    }

    // The process the SDK runs in; empty for the app's main process.
    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }
}
