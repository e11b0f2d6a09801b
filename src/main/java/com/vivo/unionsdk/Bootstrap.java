package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;

// Starts what both strategies share: the command channel and the callbacks the service app answers through.
public class Bootstrap {

    public static void init(Context context) {
        CommandClient.getInstance().init(context);
    }
}
