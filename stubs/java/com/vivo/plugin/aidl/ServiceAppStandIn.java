// Stand-in for the vendor's service app behind com.vivo.plugin.aidl.ExecuteServiceAIDL, which no registry
// serves: it answers each command of the union SDK as a service app with no player signed in would.
// Sign-in is cancelled, every payment, recharge and signing ends unpaid (-1), exit is cancelled, the
// real-name query fails, and there are no missed orders. Answers go back through the registered client
// under the codes of com.vivo.unionsdk.cmd.ServiceCallback.
package com.vivo.plugin.aidl;

import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAppStandIn extends ExecuteServiceAIDL.Stub {
    private IClient client;

    @Override
    public void registerClient(IClient client, String packageName, int mode, int state, int sdkVersion) {
        this.client = client;
    }

    @Override
    public boolean checkApkAbility(String packageName, String ability, String extra) {
        return false;
    }

    @Override
    public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
        try {
            JSONObject args = jsonArg == null ? new JSONObject() : new JSONObject(jsonArg);
            JSONObject answer = new JSONObject();
            int code;
            if ("JumpCommand".equals(commandKey)) {
                int jumpCode = args.optInt("jumpCode");
                if (jumpCode == 2) {
                    code = 50101;
                    answer.put("result", "-1");
                } else if (jumpCode == 25) {
                    code = 50107;
                    answer.put("supported", false).put("enabled", false).put("code", 0);
                } else if (jumpCode == 31) {
                    code = 50103;
                    answer.put("confirm", false);
                } else if (jumpCode == 49) {
                    code = 50106;
                    answer.put("code", "-1").put("cpAgreementNo", args.optString("cpAgreementNo"));
                } else if (jumpCode == 53) {
                    code = 50105;
                    answer.put("result", "false");
                } else {
                    code = 50102;
                    answer.put("result", "-1").put("transNo", args.optString("transNo"))
                            .put("cpOrderNumber", args.optString("cpOrderNumber"));
                }
            } else if ("GetRealNameInfoCommand".equals(commandKey)) {
                code = 50104;
                answer.put("verified", false).put("age", -1);
            } else if ("VivoUnionCommand".equals(commandKey)) {
                code = 50108;
                answer.put("requestId", args.optString("requestId")).put("result", "");
            } else if ("GameVibrateCommand".equals(commandKey) || "CancelVibrateCommand".equals(commandKey)) {
                code = 50109;
                answer.put("status", 3);
            } else if ("RegisterSecretaryCommand".equals(commandKey)) {
                code = 50110;
                answer.put("enabled", false).put("code", 1);
            } else if ("MissOrderHandlerCommand".equals(commandKey) || "QueryOrderCommand".equals(commandKey)) {
                code = 50111;
                answer.put("orders", "[]");
            } else {
                return;
            }
            if (client != null) {
                client.onResult(code, answer.toString());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
