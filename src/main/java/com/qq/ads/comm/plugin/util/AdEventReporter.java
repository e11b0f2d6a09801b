/*
 * Maps ad lifecycle moments to fixed numeric event IDs and forwards them to EventReporter,
 * together with an AdReportContext (built from a BaseAdInfo when one is given) and, where needed,
 * a result code and ReportParams. The duration methods delegate to ReportTimeTracker instead.
 * Interstitial methods choose an ID by AdPosType and return silently for any other type, while
 * several other methods choose by a nullable Boolean, where null, true and false each get their
 * own ID. Most error payloads come from buildErrorParams, and no state is kept between calls.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.internal.codec.decoder.StringDecoder;
import stringguard.runtime.internal.codec.decoder.StringDecoder2;

/**
 * 按固定事件 ID 上报广告相关事件
 */
public class AdEventReporter {

    /**
     * Returns a ReportParams that may be empty but is never null: the exception message is added
     * only when exception is non-null, and s only when s is non-null, each under its own decoded
     * key. Passing both as null therefore yields params with no entries.
     */
    private static com.qq.e.comm.plugin.report.ReportParams buildErrorParams(Exception exception, String s) {
        com.qq.e.comm.plugin.report.ReportParams reportParams = new com.qq.e.comm.plugin.report.ReportParams();
        if (exception != null) {
            reportParams.put(StringDecoder.timer(new byte[]{}, 126), exception.getMessage());
        }
        if (s != null) {
            reportParams.put(StringDecoder.timer(new byte[]{}, 252), s);
        }
        return reportParams;
    }

    public static void reportGeneralError(com.qq.e.comm.plugin.report.AdReportContext adReportContext) {
        // Shares event 1401007 with reportTimeoutError; the code 1001 here versus 1002 there is
        // what tells the two apart.
        com.qq.e.comm.plugin.report.EventReporter.reportWithCode(1401007, adReportContext, 1001);
    }

    @Deprecated
    public static void reportErrorCode(com.qq.e.comm.plugin.report.AdReportContext adReportContext, int i) {
        // Uses the same event ID as the 5001 branch of reportExceptionResult, but with a
        // caller-supplied code and no params.
        com.qq.e.comm.plugin.report.EventReporter.reportWithCode(1030015, adReportContext, i);
    }

    public static void reportElapsed(com.qq.e.comm.plugin.report.AdReportContext adReportContext, long j) {
        ReportTimeTracker.trackElapsed(adReportContext, j);
    }

    /**
     * Both bounds are passed to the three-argument trackElapsed, which decides how the range
     * becomes a duration.
     */
    public static void reportElapsedRange(com.qq.e.comm.plugin.report.AdReportContext adReportContext, long j, long end) {
        ReportTimeTracker.trackElapsed(adReportContext, j, end);
    }

    // 以下插页事件只处理插页与全屏插页两种广告位类型，其他类型不上报
    @Deprecated
    public static void reportInterstitialOpen(com.qq.e.comm.plugin.constant.AdPosType adPosType, com.qq.e.comm.plugin.report.AdReportContext adReportContext) {
        int reportEventIDInterstitialOpen;
        if (adPosType == com.qq.e.comm.plugin.constant.AdPosType.UNIFIED_INTERSTITIAL) {
            reportEventIDInterstitialOpen = 1031001;
        } else if (adPosType == com.qq.e.comm.plugin.constant.AdPosType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            reportEventIDInterstitialOpen = 1030003;
        } else {
            // Any other position type, including a null adPosType, reports nothing.
            return;
        }
        com.qq.e.comm.plugin.report.EventReporter.report(reportEventIDInterstitialOpen, adReportContext);
    }

    /**
     * Sends code i with params from buildErrorParams(exception, s), so the caller's string and the
     * exception message travel together; a non-interstitial type returns before any params are
     * built.
     */
    public static void reportInterstitialError(com.qq.e.comm.plugin.constant.AdPosType adPosType, com.qq.e.comm.plugin.report.AdReportContext adReportContext, String s, int i, Exception exception) {
        int reportEventIDInterstitialError;
        if (adPosType == com.qq.e.comm.plugin.constant.AdPosType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            reportEventIDInterstitialError = 1030027;
        } else if (adPosType == com.qq.e.comm.plugin.constant.AdPosType.UNIFIED_INTERSTITIAL) {
            reportEventIDInterstitialError = 1031006;
        } else {
            return;
        }
        com.qq.e.comm.plugin.report.EventReporter.reportWithCode(reportEventIDInterstitialError, adReportContext, i, buildErrorParams(exception, s));
    }

    @Deprecated
    public static void reportInterstitialClose(com.qq.e.comm.plugin.constant.AdPosType adPosType, boolean z, int i, com.qq.e.comm.plugin.report.AdReportContext adReportContext) {
        // Runs before the type check, so event 1401001 carrying i is sent for every adPosType,
        // even for those that then return without a close event.
        reportTimeoutCode(adReportContext, i);
        int reportEventIDInterstitialClose;
        if (adPosType == com.qq.e.comm.plugin.constant.AdPosType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            reportEventIDInterstitialClose = 1030024;
        } else if (adPosType == com.qq.e.comm.plugin.constant.AdPosType.UNIFIED_INTERSTITIAL) {
            // For the plain interstitial, z picks between two close events (true gives 1031005,
            // false gives 1031010); the fullscreen type ignores z.
            reportEventIDInterstitialClose = z ? 1031005 : 1031010;
        } else {
            return;
        }
        com.qq.e.comm.plugin.report.EventReporter.reportWithCode(reportEventIDInterstitialClose, adReportContext, i);
    }

    @Deprecated
    public static void reportInterstitialStatus(com.qq.e.comm.plugin.constant.AdPosType adPosType, boolean z, com.qq.e.comm.plugin.report.AdReportContext adReportContext) {
        int reportEventIDInterstitialStatus;
        if (adPosType == com.qq.e.comm.plugin.constant.AdPosType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            reportEventIDInterstitialStatus = 1030004;
        } else if (adPosType == com.qq.e.comm.plugin.constant.AdPosType.UNIFIED_INTERSTITIAL) {
            // As in reportInterstitialClose, z only matters for the plain interstitial: true gives
            // 1031004, false gives 1031009.
            reportEventIDInterstitialStatus = z ? 1031004 : 1031009;
        } else {
            return;
        }
        com.qq.e.comm.plugin.report.EventReporter.report(reportEventIDInterstitialStatus, adReportContext);
    }

    public static void reportInterstitialFailure(com.qq.e.comm.plugin.constant.AdPosType adPosType, boolean z, com.qq.e.comm.plugin.report.AdReportContext adReportContext, int i, Exception exception) {
        int reportEventIDInterstitialFailure;
        if (adPosType == com.qq.e.comm.plugin.constant.AdPosType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            // Here z selects the ID for both types, for example fullscreen with z false gives
            // 1030007 and plain with z true gives 1031007.
            reportEventIDInterstitialFailure = z ? 1030009 : 1030007;
        } else if (adPosType == com.qq.e.comm.plugin.constant.AdPosType.UNIFIED_INTERSTITIAL) {
            reportEventIDInterstitialFailure = z ? 1031007 : 1031008;
        } else {
            return;
        }
        // When z is true no params are sent and exception is ignored; when z is false the
        // exception message is attached through buildErrorParams.
        com.qq.e.comm.plugin.report.EventReporter.reportWithCode(reportEventIDInterstitialFailure, adReportContext, i, z ? null : buildErrorParams(exception, null));
    }

    public static void reportAdExposure(BaseAdInfo adInfo) {
        com.qq.e.comm.plugin.report.EventReporter.report(1130103, com.qq.e.comm.plugin.report.AdReportContext.from(adInfo));
    }

    public static void reportAdLoadDetail(BaseAdInfo adInfo, int i, long j1, long j2) {
        // Builds three entries under decoded keys: i as an Integer and j1 and j2 as Longs. The
        // fourth argument to report is left null here, unlike in reportTimeoutCode, which passes
        // its code there.
        com.qq.e.comm.plugin.report.EventReporter.report(1130105, com.qq.e.comm.plugin.report.AdReportContext.from(adInfo), null, null, new com.qq.e.comm.plugin.report.ReportParams().put(StringDecoder2.decode(new byte[]{}, 79), Integer.valueOf(i)).put(StringDecoder2.decode(new byte[]{}, 216), Long.valueOf(j1)).put(StringDecoder2.decode(new byte[]{}, 177), Long.valueOf(j2)));
    }

    public static void reportExceptionResult(com.qq.e.comm.plugin.error.AdException adException, com.qq.e.comm.plugin.report.AdReportContext adReportContext) {
        int errorCode = adException.getErrorCode();

        // Codes 5018, 5019 and 5013 go to event 1030025 with the code itself and no params; 5001
        // and every other code take the branch below.
        if (errorCode == 5018 || errorCode == 5019 || errorCode == 5013) {
            com.qq.e.comm.plugin.report.EventReporter.reportWithCode(1030025, adReportContext, errorCode);
        } else {
            com.qq.e.comm.plugin.report.ReportParams param = null;
            if (errorCode == 5001) {
                // 该错误的消息体本身是 JSON，直接作为上报参数
                try {
                    // If the message does not parse as JSON, the exception is printed and param
                    // stays null, so the event is still sent, just without params.
                    param = new com.qq.e.comm.plugin.report.ReportParams(new JSONObject(adException.getMessage()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Code 0 is sent rather than 5001, so this case is recognised by the event ID and
                // the JSON payload alone.
                com.qq.e.comm.plugin.report.EventReporter.reportWithCode(1030015, adReportContext, 0, param);
                return;
            }
            // Every remaining code is reported as itself under 1030016, with the exception's
            // message attached.
            com.qq.e.comm.plugin.report.EventReporter.reportWithCode(1030016, adReportContext, errorCode, buildErrorParams(adException, null));
        }
    }

    public static void reportBooleanResult(Boolean bool, com.qq.e.comm.plugin.report.AdReportContext adReportContext, int i, Exception exception) {
        int eventId;
        // Three outcomes: null sends 1030028 and true sends 1030010, both with no code. False
        // sends 1030011 with code i and the exception message, and returns early because it needs
        // reportWithCode instead of report.
        if (bool == null) {
            eventId = 1030028;
        } else if (!bool.booleanValue()) {
            com.qq.e.comm.plugin.report.EventReporter.reportWithCode(1030011, adReportContext, i, buildErrorParams(exception, null));
            return;
        } else {
            eventId = 1030010;
        }
        com.qq.e.comm.plugin.report.EventReporter.report(eventId, adReportContext);
    }

    public static void reportAdCheckResult(Boolean bool, com.qq.e.comm.plugin.report.AdReportContext adReportContext, com.qq.e.comm.plugin.ad.check.AdCheckResult adCheckResult) {
        int i;
        com.qq.e.comm.plugin.report.ReportParams param = null;
        // null, true and false map to 1031013, 1031002 and 1031003. Only the false case can carry
        // params, and only when adCheckResult is non-null, in which case its toString() is stored
        // under a decoded key.
        if (bool == null) {
            i = 1031013;
        } else {
            if (bool.booleanValue()) {
                i = 1031002;
            } else {
                i = 1031003;
                if (adCheckResult != null) {
                    param = new com.qq.e.comm.plugin.report.ReportParams();
                    param.put(StringDecoder2.decode(new byte[]{}, 74), adCheckResult.toString());
                }
            }
        }
        // param is still null for the null and true cases, so those events carry no extra params.
        com.qq.e.comm.plugin.report.EventReporter.report(i, adReportContext, null, null, param);
    }

    public static void reportSwitchResult(boolean str, com.qq.e.comm.plugin.report.AdReportContext adReportContext) {
        // true sends 1030023 and false sends 1030022.
        com.qq.e.comm.plugin.report.EventReporter.report(str ? 1030023 : 1030022, adReportContext);
    }

    /**
     * @param param 扩展参数
     */
    public static void reportSwitchResultWithExtra(boolean z, com.qq.e.comm.plugin.report.AdReportContext adReportContext, com.qq.e.comm.plugin.report.ReportParams param) {
        // true sends 1030020 and false sends 1030017; param is forwarded unchanged and may be
        // null.
        com.qq.e.comm.plugin.report.EventReporter.report(z ? 1030020 : 1030017, adReportContext, null, null, param);
    }

    public static void reportTimeoutError(com.qq.e.comm.plugin.report.AdReportContext adReportContext) {
        // Shares 1401007 with reportGeneralError and is told apart by code 1002.
        com.qq.e.comm.plugin.report.EventReporter.reportWithCode(1401007, adReportContext, 1002);
    }

    public static void reportTimeoutCode(com.qq.e.comm.plugin.report.AdReportContext adReportContext, int i) {
        // The code travels in the fourth argument of report, not through reportWithCode.
        com.qq.e.comm.plugin.report.EventReporter.report(1401001, adReportContext, null, Integer.valueOf(i), null);
    }

    public static void reportTimeoutDuration(com.qq.e.comm.plugin.report.AdReportContext adReportContext, long timeout) {
        ReportTimeTracker.trackTimeout(adReportContext, timeout);
    }

    public static void reportAdImpressionFlag(BaseAdInfo baseAdInfo) {
        // Always sends the fixed code 1 under 1030033.
        com.qq.e.comm.plugin.report.EventReporter.reportWithCode(1030033, com.qq.e.comm.plugin.report.AdReportContext.from(baseAdInfo), 1);
    }

    public static void reportAdExposureDetail(BaseAdInfo adInfo, int i, long timer1, long timer2) {
        // Same shape as reportAdLoadDetail but under event 1130104, with the two timer keys
        // decoded by StringDecoder rather than StringDecoder2.
        com.qq.e.comm.plugin.report.EventReporter.report(1130104, com.qq.e.comm.plugin.report.AdReportContext.from(adInfo), null, null, new com.qq.e.comm.plugin.report.ReportParams().put(StringDecoder2.decode(new byte[]{}, 149), Integer.valueOf(i)).put(StringDecoder.timer(new byte[]{}, 22), Long.valueOf(timer1)).put(StringDecoder.timer(new byte[]{}, 208), Long.valueOf(timer2)));
    }

    public static void reportAdRequest(com.qq.e.comm.plugin.report.AdReportContext adReportContext) {
        com.qq.e.comm.plugin.report.EventReporter.report(1401005, adReportContext);
    }

    public static void reportLoadDuration(com.qq.e.comm.plugin.report.AdReportContext adReportContext, long j) {
        ReportTimeTracker.trackLoad(adReportContext, j);
    }

    public static void reportAdLoaded(BaseAdInfo baseAdInfo) {
        // Builds its context from baseAdInfo, unlike reportAdShow and the methods after it, which
        // take a prepared AdReportContext.
        com.qq.e.comm.plugin.report.EventReporter.report(1030032, com.qq.e.comm.plugin.report.AdReportContext.from(baseAdInfo));
    }

    public static void reportAdShow(com.qq.e.comm.plugin.report.AdReportContext adReportContext) {
        com.qq.e.comm.plugin.report.EventReporter.report(1030031, adReportContext);
    }

    public static void reportShowDuration(com.qq.e.comm.plugin.report.AdReportContext adReportContext, long j) {
        ReportTimeTracker.trackShow(adReportContext, j);
    }

    public static void reportInitStart(com.qq.e.comm.plugin.report.AdReportContext adReportContext) {
        com.qq.e.comm.plugin.report.EventReporter.report(1401000, adReportContext);
    }

    public static void reportAdPresent(com.qq.e.comm.plugin.report.AdReportContext adReportContext) {
        com.qq.e.comm.plugin.report.EventReporter.report(1030001, adReportContext);
    }

    public static void reportAdCompleted(com.qq.e.comm.plugin.report.AdReportContext adReportContext) {
        com.qq.e.comm.plugin.report.EventReporter.report(1031011, adReportContext);
    }

    public static void reportAdVerify(com.qq.e.comm.plugin.report.AdReportContext adReportContext) {
        com.qq.e.comm.plugin.report.EventReporter.report(1030002, adReportContext);
    }

    public static void reportSdkEvent(com.qq.e.comm.plugin.report.AdReportContext adReportContext) {
        com.qq.e.comm.plugin.report.EventReporter.report(1401002, adReportContext);
    }

    public static void reportAdFinish(com.qq.e.comm.plugin.report.AdReportContext adReportContext) {
        com.qq.e.comm.plugin.report.EventReporter.report(1030013, adReportContext);
    }

}
