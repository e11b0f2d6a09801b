package com.vivo.unionsdk.cmd;

// Asks the service app to hand the game its missed orders.
public class MissOrderHandlerCommand extends BaseCommand {
}
