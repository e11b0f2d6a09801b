/*
 * An int code with an OrderResultInfo, which fromOrderResultInfo can build from a VivoPayInfo.
 */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int resultCode, OrderResultInfo resultInfo);
}
