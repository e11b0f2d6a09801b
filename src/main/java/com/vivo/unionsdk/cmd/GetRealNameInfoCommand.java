package com.vivo.unionsdk.cmd;

// Asks the service app whether the player is verified by real name, and the age.
public class GetRealNameInfoCommand extends BaseCommand {
}
