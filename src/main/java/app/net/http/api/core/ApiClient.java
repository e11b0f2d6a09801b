/*
 * Thin facade that forwards GET and POST calls to the shared HttpClientManager singleton and
 * returns its HttpResponse results. Constructing an instance forces that singleton to exist, and
 * ResponseListener is the callback type that the manager's asynchronous GET delivers to.
 */
package app.net.http.api.core;

import android.util.Log;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.common.strings.codec.impl.StringDecoder;
import app.common.strings.codec.impl.StringDecoder2;

public class ApiClient  {

    public HttpResponse get(String url) {
       return getWithParams(url,null);
    }
    /**
     * Any exception thrown while fetching becomes a new, unfilled HttpResponse, so callers check
     * the response fields instead of catching.
     */
    public HttpResponse getWithParams(String url, Map<String, String> queryParams) {
        try {
            return HttpClientManager.getInstance().getForString(url,queryParams);
        }catch (Exception e){
            return  new HttpResponse();    }
    }

    public HttpResponse postText(String url, String text) {
        return post(url,
                RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[]{}, 15)), text));
    }
     /**
      * Logs the url and the body's description, then relies on postForString's own error handling
      * for the blocking post.
      */
     public final HttpResponse post(String url, RequestBody string) {
         Log.i(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 11) + url + StringDecoder2.decode(new byte[]{}, 216) + string.toString());
        return HttpClientManager.getInstance().postForString(url,string);
    }
    public  ApiClient() {
        HttpConfig config = new HttpConfig();
        init();
    }

    public final void init() {
        HttpClientManager.getInstance();
    }
    public interface ResponseListener {
        void onResponse(HttpResponse response);
    }

}
