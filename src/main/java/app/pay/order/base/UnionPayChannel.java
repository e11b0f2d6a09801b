package app.pay.order.base;

import android.app.Activity;
import android.content.Context;

import com.aep.ads.InterstitialAd;

import app.pay.order.PayFacade;
import app.pay.order.model.AdViewCallback;
import app.vivo.sdk.VivoSdkHelper;

/**
 * The union SDK's cashier as a pay channel, under one order type (the order dialog offers 10 and 11).
 * It can load once the union SDK has started.
 */
public class UnionPayChannel extends InterstitialAd {
    private final int orderType;

    public UnionPayChannel(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public int getPriority() {
        return orderType;
    }

    @Override
    public String getUnitId() {
        return VivoSdkHelper.getInstance().isInitialized() ? String.valueOf(orderType) : null;
    }

    @Override
    public boolean canShow(Context context) {
        if (isShown()) {
            return true;
        }
        if (loadWithUnitId(context)) {
            AdRequest.getInstance().register(this);
            markShown();
            return true;
        }
        return false;
    }

    @Override
    public int getRequestCode() {
        return orderType;
    }

    @Override
    public void showPayment(Activity activity, AdViewCallback info) {
        info.setOrderType(orderType);
        PayFacade.getInstance().orderPay(AdViewCallback.toMap(info));
    }
}
