package com.vivo.unionsdk.cmd;

import android.content.Context;

// The receiving end of the command channel in a process other than the game's. No other process of the
// app announces an app type to it, so the type of any package is unknown (-1).
public class CommandServer {
    private static CommandServer instance;

    private CommandServer(Context context) {
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    public int getAppType(String packageName) {
        return -1;
    }
}
