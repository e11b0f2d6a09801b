package com.vivo.unionsdk.open;

public class VivoConstants {

    // Where a jump of the service app leads
    public enum JumpType {
        FORUM,
        SECRETARY
    }
}
