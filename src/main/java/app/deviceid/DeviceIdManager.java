/*
 * Derives a device UUID by trying a fixed sequence of device sources until one yields a value that
 * passes isValid, then saves the UUID and a tag string (rawId) in the MMKV store. One shared
 * instance holds the state. storeId first reads a saved UUID. Failing that, it derives one from a
 * referrer string or falls back to refreshId. getUuid reloads the saved value and, while it is
 * empty, retries storeId no more often than once every 1500 ms. getDeviceId returns rawId encoded
 * through RemoteConfig.
 */
package app.deviceid;

import android.os.Build;
import android.text.TextUtils;

import com.device.DeviceInfo;

import java.util.UUID;
import java.util.regex.Pattern;

import app.core.base.common.context.AppContextHolder;
import app.pelrevo.LogHelper;
import app.pelrevo.PrefsStore;
import app.core.base.support.tools.RemoteConfig;
import app.util.text.crypto.decoder.StringDecoder;
import app.util.text.crypto.decoder.StringDecoder2;

public class DeviceIdManager {
    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares the
     * fields below.
     */
    public static DeviceIdManager instance;
    /**
     * The tag saved next to the UUID; getDeviceId reloads it from preferences when it is empty.
     */
    public String rawId;
    public String uuid;
    /**
     * storeId skips its work only while this is zero or below; getUuid raises it before each
     * retry.
     */
    public int retryCount;
    /**
     * Zero means getUuid has not yet stamped a first attempt.
     */
    public long lastAttemptTime;

    public static DeviceIdManager getInstance() {
        if (instance == null)
            instance = new DeviceIdManager();
        return instance;
    }

    /**
     * Each fallback block runs only while uuid is still invalid, so the first source that gives a
     * valid UUID wins. nameUUIDFromBytes is name-based, so the same input, such as "abc", always
     * gives the same UUID across runs.
     */
    public final void refreshId(){
        // 根据api判断重新调用设备id获取
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Concatenation turns a null part into the text "null", so did1 is not empty whenever
            // this branch runs.
            String did1 = DeviceInfo.getUniqueId2()+DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(did1)) {
                rawId = DeviceInfo.getHardware() + StringDecoder.decode(new byte[]{}, 28);
                uuid = UUID.nameUUIDFromBytes(did1.getBytes()).toString();
            }
            String text = StringDecoder2.decode(new byte[]{}, 177) + did1;
            LogHelper.log(StringDecoder2.decode(new byte[]{}, 191), text);
        }
        // The log call runs whether or not the source returned text, so empty results are logged
        // too.
        if (!isValid(uuid)) {
            String did2 = DeviceInfo.getDeviceSerial();
            if (!TextUtils.isEmpty(did2)){
                rawId = did2 + StringDecoder2.decode(new byte[]{}, 21);
                uuid = UUID.nameUUIDFromBytes(did2.getBytes()).toString();
            }
            String text = StringDecoder.decode(new byte[]{}, 251) + did2;
            LogHelper.log(StringDecoder2.decode(new byte[]{}, 31), text);
        }
        if (!isValid(uuid)) {
            String did1 = DeviceInfo.getOrCreateId();
            if (!TextUtils.isEmpty(did1)) {
                rawId = did1 + StringDecoder2.decode(new byte[]{}, 11);
                uuid = UUID.nameUUIDFromBytes(did1.getBytes()).toString();
            }
            String text = StringDecoder2.decode(new byte[]{}, 132) + did1;
            LogHelper.log(StringDecoder.decode(new byte[]{}, 169), text);
        }
        if (!isValid(uuid)) {
            String did2 = DeviceInfo.getBrand();
            if (!TextUtils.isEmpty(did2)){
                // Only brands equal to one of two decoded names, compared in lower case, use the
                // system property plus hardware source.
                if (did2.toLowerCase().equals(StringDecoder2.decode(new byte[]{}, 179))
                        || did2.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 243))) {
                    String did3 = DeviceInfo.getSystemProperty("") + DeviceInfo.getHardware();
                    if (!TextUtils.isEmpty(did3)) {
                        rawId = DeviceInfo.getHardware() + StringDecoder2.decode(new byte[]{}, 174);
                        uuid = UUID.nameUUIDFromBytes(did3.getBytes()).toString();
                    }
                    String text = StringDecoder2.decode(new byte[]{}, 92) + did3;
                    LogHelper.log(StringDecoder.decode(new byte[]{}, 51), text);
                }
            }

        }
        // 当系统版本为8.0及以上, 使用序列号, buildid
        if (!isValid(uuid) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String did4 = DeviceInfo.getSerialNumber();
            // The serial is used only when it is non-empty and differs from a decoded value.
            if (!TextUtils.isEmpty(did4) && !did4.equals(StringDecoder.decode(new byte[]{}, 98))) {
                String did5 = DeviceInfo.getSerialNumber() + DeviceInfo.getBuildId();
                if (!TextUtils.isEmpty(did5)){
                    rawId = DeviceInfo.getBuildId() + StringDecoder.decode(new byte[]{}, 132);
                    uuid = UUID.nameUUIDFromBytes(did5.getBytes()).toString();
                }
                String text = StringDecoder.decode(new byte[]{}, 194) + did5;
                LogHelper.log(StringDecoder.decode(new byte[]{}, 19), text);
            }
        }
        if(!isValid(uuid)){
            String did3 = DeviceInfo.getBootTime() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(did3)){
                rawId = DeviceInfo.getHardware() + StringDecoder2.decode(new byte[]{}, 131);
                uuid = UUID.nameUUIDFromBytes(did3.getBytes()).toString();
            }
            String text = StringDecoder2.decode(new byte[]{}, 71) + did3;
            LogHelper.log(StringDecoder2.decode(new byte[]{}, 97), text);

        }
        // Last resort: uuid gets a decoded constant, so the persistence step below never sees a
        // null uuid.
        if (!isValid(uuid)) {
            String toastText = StringDecoder.decode(new byte[]{}, 107);
            LogHelper.log(StringDecoder2.decode(new byte[]{}, 98), toastText);
            uuid = StringDecoder.decode(new byte[]{}, 85);
        }
        // Nothing is saved when uuid equals this decoded value.
        if (!uuid.equals(StringDecoder2.decode(new byte[]{}, 218))) {
            PrefsStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 182), uuid);
            PrefsStore.getMMKV().putString(StringDecoder2.decode(new byte[]{}, 22), rawId);
        }
    }

    public void storeId(String referrer, boolean fromHandler) {
        uuid = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 73), "");
        if (isValid(uuid))
            return;
        // The first call that has no referrer only bumps the counter and returns. Later calls go
        // on once retryCount is above zero.
        if (retryCount <= 0 && TextUtils.isEmpty(referrer)) {
            retryCount += 1;
            return;
        }
        String text1 = StringDecoder.decode(new byte[]{}, 179) + referrer;
        LogHelper.log(StringDecoder2.decode(new byte[]{}, 106), text1);
        // A valid referrer is hashed into the UUID and saved. Otherwise refreshId runs only if the
        // context has a record or the caller is getUuid's retry path.
        if (isValid(referrer)) {
            rawId = StringDecoder2.decode(new byte[]{}, 162);
            uuid = UUID.nameUUIDFromBytes(referrer.getBytes()).toString();
            PrefsStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 221), uuid);
            PrefsStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 250), rawId);
        } else if (AppContextHolder.getInstance().getRecord() != null || fromHandler) {
            refreshId();
        }
    }

    // 非空且不匹配该格式时视为有效
    public boolean isValid(String str) {
        if (TextUtils.isEmpty(str))
            return false;
        // matches() needs the whole string to fit the pattern. Any string that does not fully
        // match counts as valid.
        return !Pattern.compile(StringDecoder.decode(new byte[]{}, 53)).matcher(str).matches();
    }

    public void updateId(String referrer) {
        // Passing false means refreshId runs only when the context record is present.
        this.storeId(referrer, false);
    }


    /**
     * rawId comes from the field, then preferences, then a decoded default. The result is cached
     * in the field.
     */
    public String getDeviceId() {
        if (TextUtils.isEmpty(rawId)) {
            rawId = PrefsStore.getMMKV().getString(StringDecoder2.decode(new byte[]{}, 203), "");
            if (TextUtils.isEmpty(rawId))
                rawId = StringDecoder2.decode(new byte[]{}, 136);
        }
        String encode = RemoteConfig.encode(rawId.getBytes());
        String text1 = StringDecoder.decode(new byte[]{}, 8) + encode;
        LogHelper.log(StringDecoder.decode(new byte[]{}, 239), text1);
        return encode;
    }

    public String getUuid() {
        // Always overwrites the field with the saved value, so a UUID that was computed but not
        // saved reads back as empty.
        uuid = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 129), "");
        if (TextUtils.isEmpty(uuid) && AppContextHolder.getInstance().isReady()){
            long last = lastAttemptTime;
            long now = System.currentTimeMillis();
            if(last==0){
                lastAttemptTime = now;
            }else if(now-lastAttemptTime>1500){
                retryCount++;
                storeId(DeviceInfo.fetchReferrer(), true);
            }
        }
        return uuid;
    }
}
