// Stand-in for the outside ad SDK's load parameters: the login facts an app may pass with a request.
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {

    private String loginAppId;
    private String loginOpenid;
    private int loginType;
    private Map<String, String> extraInfo;

    public String getLoginAppId() {
        return loginAppId;
    }

    public String getLoginOpenid() {
        return loginOpenid;
    }

    public int getLoginType() {
        return loginType;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
