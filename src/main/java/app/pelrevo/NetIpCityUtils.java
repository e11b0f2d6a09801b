/*
 * Fetches the public IP, city and area through an HTTP GET and keeps them in Prefs, from which the
 * getters later read. fetchIpInfo returns early if a stored value is non-empty; otherwise it hands
 * the client a listener that parses the JSON body and writes three strings. Preference keys, field
 * names, the request address and log text are all produced by StringDecoder or StringDecoder2 at
 * call time.
 */
package app.pelrevo;

import android.text.TextUtils;

import org.json.JSONObject;

import app.util.util.crypto.crypto.StringDecoder;
import app.util.util.crypto.crypto.StringDecoder2;
import app.net.http.api.core.ApiClient;
import app.net.http.api.core.HttpClientManager;
import app.net.http.api.core.HttpResponse;

/**
 * 获取IP地址并根据IP获取城市信息类
 * <p>
 * 功能说明：
 * 1. 通过网络请求获取IP地址及城市信息
 * 2. 将获取到的IP和城市信息存储到本地缓存中
 * 3. 提供静态访问接口，方便在项目中任何地方使用
 * <p>
 * 使用方式：
 * // 获取IP和城市（异步方式）
 * NetIpCityUtils.getInstance().fetchIpInfo();
 * <p>
 * // 直接获取缓存的IP和城市（如果已经获取过）
 * String ip = NetIpCityUtils.getInstance().getCachedIp();
 * String city = NetIpCityUtils.getInstance().getCachedCity();
 */
public class NetIpCityUtils {
    public static NetIpCityUtils instance; // 单例实例
    public static String TAG = "NetIpCityUtils"; // 日志标签

    /**
     * 获取单例实例
     *
     * @return NetIpCityUtils实例
     */
    public static NetIpCityUtils getInstance() {
        // The first call creates the shared instance; later calls return that same object.
        if (instance == null) {
            instance = new NetIpCityUtils();
        }
        return instance;
    }

    /**
     * 获取缓存的城市名称
     *
     * @return 城市名称，如果缓存中没有则返回空字符串
     */
    public String getCachedCity() {
        // The "" default means an absent key yields an empty string, never null.
        return Prefs.getString(StringDecoder.decode(new byte[]{}, 50), "");
    }

    /**
     * 获取缓存的IP地址
     *
     * @return IP地址，如果缓存中没有则返回空字符串
     */
    public String getCachedIp() {
        return Prefs.getString(StringDecoder.decode(new byte[]{}, 139), "");
    }

    /**
     * 获取用户IP和城市信息
     */
    public void fetchIpInfo() {
        // 1. 尝试从Prefs中获取已缓存的值
        String ip = Prefs.getString(StringDecoder.decode(new byte[]{}, 6), "");
        // TextUtils.isEmpty treats both null and "" as empty, so any non-empty stored value skips
        // the network request.
        if (!TextUtils.isEmpty(ip)) {
            return; // 如果已缓存，则不再重新获取
        }

        // 2. 如果未缓存，则发起网络请求获取IP信息
        HttpClientManager manager = HttpClientManager.getInstance();
        // Runs with the client's response; fetchIpInfo returns void, so results reach callers only
        // through Prefs.
        ApiClient.ResponseListener listener = new ApiClient.ResponseListener() {
            @Override
            public void onResponse(HttpResponse response) {
                // 3. 解析返回的JSON数据
                if (!TextUtils.isEmpty(response.getBody())) {
                    try {
                        // A body that is not a JSON object throws here and is caught below, so
                        // nothing is stored.
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        // optString returns "" for a missing field, so absent fields are stored as
                        // empty strings instead of failing.
                        String city = jsonObject.optString( StringDecoder2.decode(new byte[]{}, 251));
                        String ip = jsonObject.optString(StringDecoder.decode(new byte[]{}, 213));
                        String area = jsonObject.optString(StringDecoder.decode(new byte[]{}, 131));

                        // 4. 将IP和城市信息存储到Prefs中
                        Prefs.putString(StringDecoder.decode(new byte[]{}, 135), ip);
                        Prefs.putString(StringDecoder2.decode(new byte[]{}, 49), city);
                        Prefs.putString(StringDecoder.decode(new byte[]{}, 10), area);

                        Logger3.info(TAG,StringDecoder2.decode(new byte[]{}, 225) + ip + StringDecoder2.decode(new byte[]{}, 243) + city + StringDecoder.decode(new byte[]{}, 121) + area);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger3.info( TAG,StringDecoder2.decode(new byte[]{}, 70) + e.getMessage());
                    }
                } else {
                    // A null or empty body only logs a warning and leaves Prefs unchanged.
                    Logger3.warn( TAG,StringDecoder2.decode(new byte[]{}, 11));
                }
            }
        };
        manager.getAsync(StringDecoder.decode(new byte[]{}, 243), null, listener, StringDecoder2.decode(new byte[]{}, 17));
    }
}
