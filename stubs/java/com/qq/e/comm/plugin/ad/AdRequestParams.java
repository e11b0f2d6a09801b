// Stand-in for the outside ad SDK's request parameters.
package com.qq.e.comm.plugin.ad;

public interface AdRequestParams {

    String getPlacementId();

    boolean hasExtraFlag();

    int getAdType();
}
