// Stand-in for the outside ad SDK's report callback: the placement and type a filter reports for.
package com.qq.e.comm.plugin.ad;

public interface ReportCallback {

    String getPosId();

    AdPosType getAdType();
}
