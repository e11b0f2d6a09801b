/*
 * Presents a pay dialog as an interstitial ad whose two buttons each start an order through
 * PayFacade, and sends TrackingManager events when the dialog is shown, when either button is
 * clicked and when it is closed. showPayment is the entry point: it stops unless this ad is marked
 * shown, builds the dialog with createDialog, then asks bindSecondaryButton and bindPrimaryButton
 * to wire each button to an ad that AdRequest returns for code 11 or 10. The dialog appears only
 * when both buttons bind; when only one binds, the order fields go to SdkBridge instead. canShow
 * loads the unit and, on success, registers this instance with AdRequest before marking it shown.
 * Every event map combines device fields, values from PayFacade's order temp info and key-value
 * pairs parsed from an extra string in that temp info.
 */
package com.vm.order;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.aep.ads.InterstitialAd;
import com.oh.tracking.TrackingManager;
import com.telvirix.SdkBridge;
import com.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import app.ad.core.impl.util.AppStore;
import app.pelrevo.LogHelper;
import app.pay.core.impl.util.MapParser;
import app.pay.order.base.AdRequest;
import app.pay.order.base.OrderDialog;
import app.pay.order.PayFacade;
import app.pay.order.model.AdViewCallback;
import app.util.util.crypto.crypto.StringDecoder;
import app.util.util.crypto.crypto.StringDecoder2;

public class OrderPayDialog extends InterstitialAd {
    /**
     * Value 2, handed out by getRequestCode; SECONDARY_CHANNEL (13) is what getPriority returns.
     */
    public static final int PRIMARY_CHANNEL = 2;
    public static final int SECONDARY_CHANNEL = 13;
    public static final String NO_TITLE = null;


    /**
     * Returns false and leaves the dialog untouched when the ad AdRequest holds under code 10 is
     * missing or not shown. Otherwise it makes that ad dismiss the dialog on its result, prepares
     * a copy of info with pay type 2 and order type 10, and installs the primary click handler.
     * Past the first check the dialog is dereferenced directly, so the caller must pass a non-null
     * dialog; the null check inside the listener only covers the later callback.
     */
    public final boolean bindPrimaryButton(OrderDialog dialog, AdViewCallback info) {
        InterstitialAd primaryAd = AdRequest.getInstance()
                .getAd(10);
        if (primaryAd == null || !primaryAd.isShown()) {
            return false;
        }
        // The listener goes on the looked-up ad, not on this instance, so the dialog closes when
        // that ad reports a result.
        primaryAd.setListener(new InterstitialAd.LoadListener() {
            @Override
            public void onResult(AdViewCallback info) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Building a new AdViewCallback from a map of info means the pay type and order type set
        // below change only the copy; showPayment still reads the caller's info afterwards.
        HashMap<String, String> primaryResult = AdViewCallback.toMap(info);
        AdViewCallback primaryPayInfo = new AdViewCallback(primaryResult);
        primaryPayInfo.setPayType(2);
        primaryPayInfo.setOrderType(10);
        dialog.setPrimaryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map orderMap = new HashMap<>();
                // The name comes from the original info while the other fields come from the copy.
                // The fixed fields are written first, so any extras key equal to one of them
                // replaces that value in the loop below.
                orderMap.put(StringDecoder2.decode(new byte[]{}, 130), primaryPayInfo.getPayType());
                orderMap.put(StringDecoder.decode(new byte[]{}, 62), primaryPayInfo.getChannelId());
                orderMap.put(StringDecoder2.decode(new byte[]{}, 2), info.getName());
                orderMap.put(StringDecoder.decode(new byte[]{}, 95), primaryPayInfo.getAmount());
                orderMap.put(StringDecoder.decode(new byte[]{}, 216), primaryPayInfo.getOrderNo());
                orderMap.put(StringDecoder2.decode(new byte[]{}, 154), primaryPayInfo.getTitle());
                HashMap<String, String> extras = primaryPayInfo.getExtras();
                // Null or empty extras add nothing.
                if (extras != null && !extras.isEmpty()) {
                    for (String key : extras.keySet()) {
                        orderMap.put(key, extras.get(key));
                    }
                }
                // The temp info is read only after orderPay has been called on the same facade.
                PayFacade.getInstance().orderPay(orderMap);

                HashMap<String, String> tempInfo = PayFacade.getInstance().getOrderTempInfo();
                // No event is sent when the temp info is null or empty; the order has still been
                // placed.
                if (tempInfo != null && !tempInfo.isEmpty()) {
                    HashMap analyticsMap = new HashMap<>();
                    analyticsMap.put(StringDecoder2.decode(new byte[]{}, 35), DeviceInfo.getDataDirPath());
                    analyticsMap.put(StringDecoder.decode(new byte[]{}, 26), DeviceInfo.getPackageKey());
                    analyticsMap.put(StringDecoder.decode(new byte[]{}, 202), tempInfo.get(StringDecoder2.decode(new byte[]{}, 115)));
                    analyticsMap.put(StringDecoder.decode(new byte[]{}, 169), tempInfo.get(StringDecoder2.decode(new byte[]{}, 136)));
                    analyticsMap.put(StringDecoder2.decode(new byte[]{}, 249), tempInfo.get(StringDecoder.decode(new byte[]{}, 191)));
                    analyticsMap.put(StringDecoder.decode(new byte[]{}, 251), tempInfo.get(StringDecoder2.decode(new byte[]{}, 9)));
                    analyticsMap.put(StringDecoder2.decode(new byte[]{}, 235), tempInfo.get(StringDecoder.decode(new byte[]{}, 251)));
                    // The order type of this button, 10, is stored as a string so the event can be
                    // told apart from the secondary button's.
                    analyticsMap.put(StringDecoder.decode(new byte[]{}, 186), String.valueOf(10));

                    // Parsed entries are added last, so they override device or temp fields under
                    // the same key. A parse failure is logged and the event is still sent without
                    // those entries.
                    String extra = tempInfo.get(StringDecoder.decode(new byte[]{}, 25));
                    if (extra != null && extra.length() > 0) {
                        try {
                            Map parsedExtra = MapParser.parse(extra);
                            analyticsMap.putAll(parsedExtra);
                        } catch (Exception e) {
                            LogHelper.error(StringDecoder2.decode(new byte[]{}, 58), StringDecoder2.decode(new byte[]{}, 180) + e.toString());
                        }
                    }
                    TrackingManager.getInstance().event(AppStore.getInstance().getContext(),
                            StringDecoder2.decode(new byte[]{}, 57),
                            analyticsMap);
                }
            }
        });
        return true;
    }

    @Override
    public int getPriority() {
        return SECONDARY_CHANNEL;
    }

    @Override
    public String getUnitId() {
        return StringDecoder2.decode(new byte[]{}, 79);
    }

    /**
     * Returns true at once for an ad already marked shown. Otherwise it registers and marks shown
     * only when loadWithUnitId succeeds, and a failed load returns false with nothing registered.
     */
    @Override
    public boolean canShow(Context activityContext) {
        if (isShown()) {
            return true;
        }
        if (loadWithUnitId(activityContext)) {
            AdRequest.getInstance().register(this);
            markShown();
            return true;
        }
        return false;
    }

    /**
     * Mirrors bindPrimaryButton with code 11 for the ad lookup and order type, and installs its
     * handler through setSecondaryListener.
     */
    public final boolean bindSecondaryButton(OrderDialog dialog, AdViewCallback info) {
        InterstitialAd secondaryAd = AdRequest.getInstance()
                .getAd(11);
        if (secondaryAd == null || !secondaryAd.isShown()) {
            return false;
        }
        secondaryAd.setListener(new InterstitialAd.LoadListener() {
            @Override
            public void onResult(AdViewCallback info) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Copies info as the primary path does, so the two buttons each hold their own
        // AdViewCallback and neither changes the caller's.
        HashMap<String, String> secondaryResult = AdViewCallback.toMap(info);
        AdViewCallback secondaryPayInfo = new AdViewCallback(secondaryResult);
        secondaryPayInfo.setPayType(2);
        secondaryPayInfo.setOrderType(11);

        dialog.setSecondaryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map orderMap = new HashMap<>();
                // As on the primary path, extras copied below can replace any of these fixed
                // fields.
                orderMap.put(StringDecoder.decode(new byte[]{}, 183), secondaryPayInfo.getPayType());
                orderMap.put(StringDecoder.decode(new byte[]{}, 222), secondaryPayInfo.getChannelId());
                orderMap.put(StringDecoder2.decode(new byte[]{}, 87), info.getName());
                orderMap.put(StringDecoder2.decode(new byte[]{}, 74), secondaryPayInfo.getAmount());
                orderMap.put(StringDecoder2.decode(new byte[]{}, 65), secondaryPayInfo.getOrderNo());
                orderMap.put(StringDecoder.decode(new byte[]{}, 59), secondaryPayInfo.getTitle());
                HashMap<String, String> extras = secondaryPayInfo.getExtras();
                if (extras != null && !extras.isEmpty()) {
                    for (String key : extras.keySet()) {
                        orderMap.put(key, extras.get(key));
                    }
                }
                PayFacade.getInstance().orderPay(orderMap);

                // Temp info is read after orderPay; a null or empty map skips the event only.
                HashMap<String, String> tempInfo = PayFacade.getInstance().getOrderTempInfo();
                if (tempInfo != null && !tempInfo.isEmpty()) {
                    HashMap analyticsMap = new HashMap<>();
                    analyticsMap.put(StringDecoder.decode(new byte[]{}, 130), DeviceInfo.getDataDirPath());
                    analyticsMap.put(StringDecoder.decode(new byte[]{}, 223), DeviceInfo.getPackageKey());
                    analyticsMap.put(StringDecoder2.decode(new byte[]{}, 96), tempInfo.get(StringDecoder.decode(new byte[]{}, 148)));
                    analyticsMap.put(StringDecoder2.decode(new byte[]{}, 57), tempInfo.get(StringDecoder2.decode(new byte[]{}, 235)));
                    analyticsMap.put(StringDecoder.decode(new byte[]{}, 5), tempInfo.get(StringDecoder.decode(new byte[]{}, 48)));
                    analyticsMap.put(StringDecoder.decode(new byte[]{}, 163), tempInfo.get(StringDecoder2.decode(new byte[]{}, 221)));
                    analyticsMap.put(StringDecoder2.decode(new byte[]{}, 64), tempInfo.get(StringDecoder2.decode(new byte[]{}, 159)));
                    // Order type 11 marks this event as coming from the secondary button.
                    analyticsMap.put(StringDecoder2.decode(new byte[]{}, 226), String.valueOf(11));
                    String extra = tempInfo.get(StringDecoder2.decode(new byte[]{}, 179));
                    // Empty or null extra strings are skipped; a parse error is logged and the
                    // event still goes out.
                    if (extra != null && extra.length() > 0) {
                        try {
                            Map parsedExtra = MapParser.parse(extra);
                            analyticsMap.putAll(parsedExtra);
                        } catch (Exception e) {
                            LogHelper.error(StringDecoder2.decode(new byte[]{}, 97), StringDecoder2.decode(new byte[]{}, 133) + e.toString());
                        }
                    }
                    TrackingManager.getInstance().event(AppStore.getInstance().getContext(),
                            StringDecoder.decode(new byte[]{}, 178),
                            analyticsMap);
                }
            }
        });
        return true;

    }

    @Override
    public int getRequestCode() {
        return PRIMARY_CHANNEL;
    }

    /**
     * Requires this ad to be marked shown; otherwise the caller hears of it only through
     * onPayFailed with status -2, and no dialog is built.
     */
    @Override
    public void showPayment(Activity activity, AdViewCallback info) {
        if (!isShown()) {
            info.setStatus(-2);
            onPayFailed(info);
            return;
        }

        OrderDialog dialog = createDialog(info);
        // Both bind calls run in separate statements, so each button is wired whenever its own ad
        // is available, even if the other lookup fails.
        boolean secondaryBound = bindSecondaryButton(dialog, info);
        boolean primaryBound = bindPrimaryButton(dialog, info);

        // The dialog is shown only with both buttons bound; a half-wired dialog is never
        // displayed.
        if (secondaryBound && primaryBound) {
            dialog.show();
            // The show event holds the device and temp fields plus parsed extras, but no order
            // type, unlike the button events.
            HashMap<String, String> tempInfo = PayFacade.getInstance().getOrderTempInfo();
            if (tempInfo != null && !tempInfo.isEmpty()) {
                HashMap analyticsMap = new HashMap<>();
                analyticsMap.put(StringDecoder2.decode(new byte[]{}, 54), DeviceInfo.getDataDirPath());
                analyticsMap.put(StringDecoder.decode(new byte[]{}, 15), DeviceInfo.getPackageKey());
                analyticsMap.put(StringDecoder2.decode(new byte[]{}, 9), tempInfo.get(StringDecoder2.decode(new byte[]{}, 131)));
                analyticsMap.put(StringDecoder2.decode(new byte[]{}, 17), tempInfo.get(StringDecoder.decode(new byte[]{}, 23)));
                analyticsMap.put(StringDecoder.decode(new byte[]{}, 195), tempInfo.get(StringDecoder2.decode(new byte[]{}, 136)));
                analyticsMap.put(StringDecoder.decode(new byte[]{}, 233), tempInfo.get(StringDecoder.decode(new byte[]{}, 189)));
                analyticsMap.put(StringDecoder.decode(new byte[]{}, 61), tempInfo.get(StringDecoder2.decode(new byte[]{}, 167)));
                String extra = tempInfo.get(StringDecoder2.decode(new byte[]{}, 34));
                if (extra != null && extra.length() > 0) {
                    try {
                        Map parsedExtra = MapParser.parse(extra);
                        analyticsMap.putAll(parsedExtra);
                    } catch (Exception e) {
                        LogHelper.error(StringDecoder2.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 54) + e.toString());
                    }
                }
                TrackingManager.getInstance().event(AppStore.getInstance().getContext(),
                        StringDecoder.decode(new byte[]{}, 208),
                        analyticsMap);
            }
        } else {
            // When neither button binds, nothing further happens: no dialog, no SdkBridge call and
            // no failure callback.
            if (secondaryBound || primaryBound) { // Only one channel available
                // The third argument is the code of the button that did bind: with secondaryBound
                // false and primaryBound true, !secondaryBound is true and 10 is passed; the
                // reverse passes 11.
                SdkBridge.IXGRlrq(
                        info.getPayType(),
                        info.getChannelId(),
                        !secondaryBound ? 10 : 11,
                        info.getOrderNo(),
                        info.getTitle()
                );
            }
        }

    }

    /**
     * Builds the dialog on the application context from AppStore with the channel id and name from
     * info. It returns null when the dialog has no window; the close button and cover URL are set
     * up only when a window exists.
     */
    public final OrderDialog createDialog(AdViewCallback info) {
        OrderDialog dialog = new OrderDialog(
                AppStore.getInstance().getContext(),
                info.getChannelId(),
                info.getName()
        );

        // A non-cancelable Dialog ignores the back key and outside touches, so the close handlers
        // below and the ad listeners are the ways it gets dismissed.
        dialog.setCancelable(false);
        dialog.setTitle(StringDecoder.decode(new byte[]{}, 56));
        if (dialog.getWindow() == null) {
            return null;
        }

        // The close control is looked up by resource identifier within the package named by
        // DeviceInfo.getPackageKey(), not by a compiled R id.
        Window win = dialog.getWindow();
        Resources res = AppStore.getInstance().getContext().getResources();
        String pkgName = DeviceInfo.getPackageKey();

        // 尝试查找关闭按钮 (ImageButton)
        ImageButton dlgClose = (ImageButton) win.findViewById(res.getIdentifier(
                StringDecoder2.decode(new byte[]{}, 247),
                StringDecoder.decode(new byte[]{}, 119),
                pkgName));
        // When the lookup finds an ImageButton, the handler is attached to it and the ImageView
        // fallback below is not tried.
        if (dlgClose != null) {
            dlgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close event is sent before the status change, and only when temp info is
                    // non-empty; the status and dismiss steps run either way.
                    HashMap<String, String> tempInfo = PayFacade.getInstance().getOrderTempInfo();
                    if (tempInfo != null && !tempInfo.isEmpty()) {
                        HashMap analyticsMap = new HashMap<>();
                        analyticsMap.put(StringDecoder.decode(new byte[]{}, 168), DeviceInfo.getDataDirPath());
                        analyticsMap.put(StringDecoder.decode(new byte[]{}, 188), DeviceInfo.getPackageKey());
                        analyticsMap.put(StringDecoder2.decode(new byte[]{}, 156), tempInfo.get(StringDecoder.decode(new byte[]{}, 43)));
                        analyticsMap.put(StringDecoder2.decode(new byte[]{}, 209), tempInfo.get(StringDecoder.decode(new byte[]{}, 141)));
                        analyticsMap.put(StringDecoder.decode(new byte[]{}, 11), tempInfo.get(StringDecoder.decode(new byte[]{}, 110)));
                        analyticsMap.put(StringDecoder2.decode(new byte[]{}, 175), tempInfo.get(StringDecoder2.decode(new byte[]{}, 193)));
                        analyticsMap.put(StringDecoder.decode(new byte[]{}, 34), tempInfo.get(StringDecoder2.decode(new byte[]{}, 18)));
                        analyticsMap.put(StringDecoder.decode(new byte[]{}, 113), tempInfo.get(StringDecoder2.decode(new byte[]{}, 173)));
                        // A malformed extra string is logged and the close event is sent without
                        // its entries.
                        String extra = tempInfo.get(StringDecoder.decode(new byte[]{}, 172));
                        if (extra != null && extra.length() > 0) {
                            try {
                                Map parsedExtra = MapParser.parse(extra);
                                analyticsMap.putAll(parsedExtra);
                            } catch (Exception e) {
                                LogHelper.error(StringDecoder2.decode(new byte[]{}, 193), StringDecoder2.decode(new byte[]{}, 97) + e.toString());
                            }
                        }
                        TrackingManager.getInstance().event(AppStore.getInstance().getContext(),
                                StringDecoder2.decode(new byte[]{}, 13),
                                analyticsMap);
                    }
                    // Status 2 marks a user close, which onPayFailed receives just as it receives
                    // -2 when the ad was not shown.
                    info.setStatus(2);
                    onPayFailed(info);
                    dialog.dismiss();
                }
            });
        } else {
            // 尝试查找关闭按钮 (ImageView)
            Window dialogWindow = dialog.getWindow();
            // The fallback repeats the window, resources and package lookups and then searches for
            // an ImageView under a different identifier.
            Resources resources = AppStore.getInstance().getContext().getResources();
            String packgeName = DeviceInfo.getPackageKey();

            ImageView dlgClose2 = dialogWindow.findViewById(
                    resources.getIdentifier(StringDecoder.decode(new byte[]{}, 92),
                            StringDecoder2.decode(new byte[]{}, 9),
                            packgeName));
            // This log is written every time the fallback runs, whether or not the ImageView is
            // found.
            LogHelper.info(StringDecoder2.decode(new byte[]{}, 138), StringDecoder2.decode(new byte[]{}, 250));
            // If neither close view is found, the dialog gets no close handler, and being
            // non-cancelable it can then be ended only by the buttons' ad listeners.
            if (dlgClose2 != null) {
                dlgClose2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogHelper.info(StringDecoder.decode(new byte[]{}, 247), StringDecoder2.decode(new byte[]{}, 57));
                        // Same event shape as the ImageButton path: device fields, temp values and
                        // parsed extras, with a failed parse only logged.
                        HashMap<String, String> query_params = PayFacade.getInstance().getOrderTempInfo();
                        if (query_params != null && !query_params.isEmpty()) {
                            HashMap analyticsMap = new HashMap<>();
                            analyticsMap.put(StringDecoder2.decode(new byte[]{}, 80), DeviceInfo.getDataDirPath());
                            analyticsMap.put(StringDecoder.decode(new byte[]{}, 202), DeviceInfo.getPackageKey());
                            analyticsMap.put(StringDecoder2.decode(new byte[]{}, 227), query_params.get(StringDecoder2.decode(new byte[]{}, 125)));
                            analyticsMap.put(StringDecoder.decode(new byte[]{}, 45), query_params.get(StringDecoder2.decode(new byte[]{}, 118)));
                            analyticsMap.put(StringDecoder2.decode(new byte[]{}, 244), query_params.get(StringDecoder.decode(new byte[]{}, 83)));
                            analyticsMap.put(StringDecoder.decode(new byte[]{}, 141), query_params.get(StringDecoder.decode(new byte[]{}, 41)));
                            analyticsMap.put(StringDecoder2.decode(new byte[]{}, 64), query_params.get(StringDecoder.decode(new byte[]{}, 20)));
                            analyticsMap.put(StringDecoder2.decode(new byte[]{}, 177), query_params.get(StringDecoder.decode(new byte[]{}, 237)));
                            String extra = query_params.get(StringDecoder.decode(new byte[]{}, 125));
                            if (extra != null && extra.length() > 0) {
                                try {
                                    Map parsedExtra = MapParser.parse(extra);
                                    analyticsMap.putAll(parsedExtra);
                                } catch (Exception e) {
                                    LogHelper.error(StringDecoder.decode(new byte[]{}, 234), StringDecoder2.decode(new byte[]{}, 72) + e.toString());
                                }
                            }
                            TrackingManager.getInstance().event(AppStore.getInstance().getContext(),
                                    StringDecoder.decode(new byte[]{}, 90),
                                    analyticsMap);
                        }
                        // The order of status, failure callback, then dismiss matches the
                        // ImageButton handler, so callers see the same result from either close
                        // view.
                        info.setStatus(2);
                        onPayFailed(info);
                        dialog.dismiss();
                    }
                });
            }
        }

        // The cover URL is applied last, after the close handler is wired, and is set on the
        // returned dialog regardless of which close view was found.
        dialog.setCoverUrl(info.getCoverUrl());
        return dialog;
    }
}
