/*
 * Starts the vivo ad SDK through a lazily created singleton. init checks its inputs, configures
 * the shared AdManager, then requests SDK initialization. The SDK callback records success and its
 * time and notifies an optional InitCallback. The inited flag blocks repeat calls while a start is
 * pending or has succeeded; failures other than one error code clear it so init can run again. The
 * callback is only invoked at the moment of success, so it must be set before then to be notified.
 */
package app.ads.init;

import android.app.Application;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import ads.base.base.unit.unit.StringDecoder;
import ads.base.base.unit.unit.StringDecoder2;
import ads.core.unit.base.AdManager;
import app.pelrevo.LogHelper;

public class AdInitializer {
    private static AdInitializer instance;

    public static AdInitializer getInstance() {
        if (instance == null) {
            instance = new AdInitializer();
        }
        return instance;
    }

    private boolean inited = false;
    private boolean initSuccess = false;
    /**
     * Wall-clock milliseconds of the success callback; it stays 0 until then.
     */
    private long initTime;
    private InitCallback initCallback;
    public long getInitTime() {
        return initTime;
    }



    public void init(Application application, String appId) {
        if (inited || application == null) {
            return;
        }
        // App ids shorter than two characters are rejected before inited is set, so a later call
        // with a valid id still runs.
        if (appId == null || appId.length() < 2) {
            return;
        }
        inited = true;
        AdManager.getInstance().setPersonalized(true);
        AdManager.getInstance().setChannel(1);
        VAdConfig adConfig = new VAdConfig.Builder()
            .setMediaId(appId)
            .setDebug(false)
            .setCustomController(new VCustomController() {
            })
            .build();
        VivoAdManager.getInstance().init(application, adConfig, new VInitCallback() {
            @Override
            public void suceess() {
                // 如果初始化成功
                LogHelper.log(StringDecoder2.decode(new byte[]{}, 38), StringDecoder2.decode(new byte[]{}, 162));
                initSuccess = true;
                initTime = System.currentTimeMillis();
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                // 如果初始化失败
                LogHelper.error(StringDecoder.decode(new byte[]{}, 2), StringDecoder2.decode(new byte[]{}, 144) +
                    vivoAdError.toString());

                // This error code is handled exactly like the success callback, including setting
                // the time and notifying the callback.
                if (vivoAdError.getCode() == 402133) {
                    // 此错误码按初始化成功处理
                    initSuccess = true;
                    initTime = System.currentTimeMillis();
                    if (initCallback != null) {
                        initCallback.onSuccess();
                    }
                } else {
                    // a failed start may be tried again
                    inited = false;
                }
            }
        });

        // This runs right after initialization is requested, without waiting for its callback.
        VOpenLog.setEnableLog(false);
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public interface InitCallback {
        void onSuccess();
    }
}
