/*
 * Singleton wrapper that starts VivoUnionSDK at most once, passing along whether AppContextHolder
 * reports privacy agreement. The initialized and privacyPassed fields are public; init sets
 * initialized, then reads privacy, logs it and calls initSdk.
 */
package app.vivo.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.base.base.util.util.StringDecoder;
import app.base.base.util.util.StringDecoder2;
import app.sdk.base.base.util.AppContextHolder;
import app.sdk.base.util.tools.TrackerPackage;

public class VivoSdkHelper {

    public static final class SingletonHolder {

        /**
         * Created when SingletonHolder is first loaded, which the JVM does once, under
         * class-initialization locking.
         */
        public static VivoSdkHelper instance = new VivoSdkHelper();

        public static VivoSdkHelper getInstance() {
            return instance;
        }
    }

    public static VivoSdkHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    public VivoSdkHelper() {
        initialized = false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean privacyPassed;

    public void init(Context context, String appId) {
        // A null or empty appId, or any call after the first accepted one, returns early;
        // initialized is set before initSdk, so a failing initSdk still blocks later calls.
        if (TextUtils.isEmpty(appId) || initialized) {
            return;
        }
        initialized = true;
        privacyPassed = AppContextHolder.getInstance().isPrivacyAgreed();
        String vivoString = StringDecoder2.decode(new byte[]{}, 197) + privacyPassed;
        TrackerPackage.log(StringDecoder.decode(new byte[]{}, 130), vivoString);
        VivoConfigInfo configInfo = new VivoConfigInfo();
        // 设置用户是否通过了“用户隐私指引”，true为通过，false为不通过
        configInfo.setPassPrivacy(privacyPassed);

        VivoUnionSDK.initSdk(context, appId, false, configInfo);
    }



    public boolean isPrivacyPassed() {
        return privacyPassed;
    }

    public boolean initialized;

}
