/*
 * Implements the AdPlugin service by forwarding each call to the PromoManager singleton. showPromo
 * does nothing below API 17, while the other two calls pass straight through.
 */
package app.core.promo.service;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.promo.PromoManager;
import base.sdk.core.api.ad.plugin.AdPlugin;

@ServiceImpl
public class AdPluginImpl implements AdPlugin {

    @Override
    public void showPromo() {
        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            PromoManager.getInstance().showDialog();
        }
    }

    @Override
    public void checkAndShow(boolean z) {
        PromoManager.getInstance().checkAndShow(z);
    }

    @Override
    public void updateLayoutParams() {
        PromoManager.getInstance().updateLayoutParams();
    }

}
