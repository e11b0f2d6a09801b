// Stand-in for the outside ad SDK's ad configuration.
package com.qq.e.comm.plugin.adconfig;

public interface AdConfig {

    String getAppId();

    String getPlacementId();

    String getAdTypeName();

    String getRequestId();
}
