package com.vivo.unionsdk.cmd;

// Asks the service app to query the server again for missed orders.
public class QueryOrderCommand extends BaseCommand {
}
