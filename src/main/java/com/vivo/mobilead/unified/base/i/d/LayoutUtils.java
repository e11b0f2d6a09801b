/*
 * Layout helpers for virtual-view ad templates. parseRect turns a delimited four-value string into
 * an AdRect, converting each value by suffix through toPx, through Utils.dp2px, or not at all.
 * getActionString pulls one field out of a view's JSON action parameter. getSizeForType supplies
 * per-template minimum sizes that getScaleRatio uses to clamp the requested express width before
 * dividing it by the screen width in dp.
 */
package com.vivo.mobilead.unified.base.i.d;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdRect;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DisplayUtil;
import com.vivo.mobilead.util.NetworkUtils;

import org.json.JSONObject;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;
import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

public final class LayoutUtils {

    // Parses a bracketed list of four values, each converted by its unit suffix.
    public static AdRect parseRect(VafContext vafContext, String value) {
        if (value != null) {
            value = value.trim();
            // Input must begin and end with the decoded delimiters; otherwise the error is logged
            // below and null is returned.
            if (value.startsWith(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 183)) && value.endsWith(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 49))) {
                // Drops exactly one character from each end before splitting.
                value = value.substring(1, value.length() - 1);
                String[] vals = value.split(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 4));
                // Anything other than exactly four parts is logged with the count and rejected.
                if (vals.length != 4) {
                    VVLog.e(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 10), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 203) + vals.length);
                    return null;
                }

                float[] rectF = new float[vals.length];

                int i;
                try {
                    for(i = 0; i < vals.length; ++i) {
                        if (vals[i].endsWith(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 73))) {
                            // The end index length - 2 + 1 equals length - 1, so only the last
                            // character is removed; a five-character entry keeps its first four.
                            // This branch stores the number without any unit conversion.
                            rectF[i] = Float.parseFloat(vals[i].substring(0, vals[i].length() - 2 + 1));
                        } else if (vals[i].endsWith(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 64))) {
                            // Checked only after the first suffix, so an entry matching both is
                            // handled by the first branch; values here go through toPx.
                            rectF[i] = toPx(vafContext, Float.parseFloat(vals[i].substring(0, vals[i].length() - 2 + 1)));
                        } else {
                            // Entries with neither suffix are treated as dp and converted with
                            // Utils.dp2px.
                            rectF[i] = Utils.dp2px(Float.parseFloat(vals[i]));
                        }
                    }
                } catch (Exception e) {
                    // A single unparsable part discards the whole rect rather than returning a
                    // partial one.
                    return null;
                }

                if (i == vals.length) {
                    AdRect rect = new AdRect();
                    // Parts are taken in left, top, right, bottom order.
                    rect.setLeft(rectF[0]);
                    rect.setTop(rectF[1]);
                    rect.setRight(rectF[2]);
                    rect.setBottom(rectF[3]);
                    return rect;
                }

                return null;
            }

            VVLog.e(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 239), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 242));
        }

        return null;
    }

    public static int toPx(VafContext vafContext, double value) {
        if (vafContext == null) {
            // Without a context or view manager the value is only truncated, so 12.7 becomes 12
            // with no scaling.
            return (int)value;
        } else {
            ViewManager viewManager = vafContext.getViewManager();
            return viewManager != null ? viewManager.rp2px(value) : (int)value;
        }
    }

    public static String getActionString(ViewBase target) {
        if (target == null) {
            return "";
        } else {
            String param = target.getActionParam();
            // Both TextUtils checks must pass; an empty param, invalid JSON or a throw during the
            // lookup all yield an empty string.
            if (!TextUtils.isEmpty(param) && !com.vivo.advv.TextUtils.isEmpty(param)) {
                try {
                    JSONObject object = new JSONObject(param);
                    return JsonParserUtil.getString(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 140), object);
                } catch (Exception e) {
                    return "";
                }
            } else {
                return "";
            }
        }
    }

    public static int[] getSizeForType(int templateType) {
        // Returns {width, height}; types 5, 6 and any unlisted type get 240 by 210, and type 7 is
        // the only one narrower than 240.
        int[] size = new int[]{240, 210};
        switch(templateType) {
            case 1:
                size = new int[]{240, 173};
                break;
            case 2:
                size = new int[]{240, 125};
                break;
            case 3:
                size = new int[]{240, 100};
                break;
            case 4:
                size = new int[]{240, 100};
                break;
            case 5:
                size = new int[]{240, 210};
                break;
            case 6:
                size = new int[]{240, 210};
                break;
            case 7:
                size = new int[]{131, 292};
                break;
            default:
        }

        return size;
    }

    public static float getScaleRatio(AdParams adParams, Context mContext, int templateType) {
        if (adParams != null && mContext != null) {
            // Converts the pixel screen width to dp so it is in the same units as the template
            // sizes and the requested width.
            int screenW = DisplayUtil.px2dp(mContext, NetworkUtils.getScreenWidth(mContext));
            if (screenW == 0) {
                return 1.0F;
            } else {
                int[] minSizes = getSizeForType(templateType);
                int extraWidth = 360;
                // A requested width of -1 means none was set, so 360 is used.
                if (adParams != null && adParams.getNativeExpressWidth() != -1) {
                    extraWidth = adParams.getNativeExpressWidth();
                }

                // The screen cap is checked first, so when the screen is narrower than the
                // template minimum the width becomes the screen width and the ratio is 1. Example:
                // a 360 dp screen, type 7 and a requested width of 100 gives max(100, 131) = 131,
                // so 131 / 360 ≈ 0.364; a requested width of 400 is capped to 360, giving 1.0.
                if (extraWidth > screenW) {
                    extraWidth = screenW;
                } else if (extraWidth < minSizes[0]) {
                    extraWidth = minSizes[0];
                }

                return (float)extraWidth / screenW;
            }
        } else {
            return 1.0F;
        }
    }
}
