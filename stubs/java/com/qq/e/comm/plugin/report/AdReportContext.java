// Stand-in for the outside ad SDK's report context: which placement, ad type and ad an event is about.
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdPosType;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONObject;

public class AdReportContext {

    private String posId;
    private AdPosType adType;
    private String adId;

    public static AdReportContext from(BaseAdInfo adInfo) {
        return new AdReportContext();
    }

    public AdReportContext setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public void setAdType(AdPosType adType) {
        this.adType = adType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdData(JSONObject adData) {
    }

    public String toString() {
        return "pos=" + posId + " type=" + adType + " ad=" + adId;
    }
}
