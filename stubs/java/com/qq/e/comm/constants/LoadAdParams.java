// Stand-in for the outside ad SDK's load parameters: the login facts an app may pass with a request; none are passed here.
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {

    public String getLoginAppId() {
        return null;
    }

    public String getLoginOpenid() {
        return null;
    }

    public int getLoginType() {
        return 0;
    }

    public Map<String, String> getExtraInfo() {
        return null;
    }
}
