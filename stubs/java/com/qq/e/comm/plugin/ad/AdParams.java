// Stand-in for the outside ad SDK's ad parameters.
package com.qq.e.comm.plugin.ad;

public interface AdParams {

    int getMode();
}
