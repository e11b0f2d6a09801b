package com.vivo.unionsdk.open;

// The game role the player uses; the SDK passes it on to the service app as it is.
public class VivoRoleInfo {
}
