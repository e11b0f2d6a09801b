/*
 * Holds the connect, read and write timeouts in seconds, 60 each by default, plus a header map,
 * and renders them all in toString.
 */
package app.net.http.api.core;

import java.util.LinkedHashMap;
import java.util.Map;

import app.common.strings.codec.impl.StringDecoder;
import app.common.strings.codec.impl.StringDecoder2;

public class HttpConfig {
    public int connectTimeout=60;
    public Map<String, String> headers=new LinkedHashMap<String, String>();
    /**
     * HttpClientManager passes this value to readTimeout, so it sets how long a read may stall.
     */
    public int ignored=60;
    public int writeTimeout=60;

    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, 98) + connectTimeout +
                StringDecoder2.decode(new byte[]{}, 125) + headers +
                StringDecoder.decode(new byte[]{}, 1) + ignored +
                StringDecoder2.decode(new byte[]{}, 178) + writeTimeout +
                '}';
    }

}
