package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.params.PayParams;

// Hands the service app the account the game is signed in with (and its parent account).
public class RestoreLoginStateCommand extends BaseCommand {

    public void setCommandPrams(PayParams account) {
        params.put("accountId", account.getAccountId());
        params.put("openId", account.getOpenId());
        params.put("token", account.getToken());
    }

    public void addParentParam(PayParams parent) {
        params.put("parentAccountId", parent.getAccountId());
        params.put("parentToken", parent.getToken());
    }
}
