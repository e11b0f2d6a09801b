/*
 * Resolves an ad request to its cached entry via the AdManager singleton, then fails the request,
 * loads the entry's first image asynchronously through ImageCache, or reuses a bitmap already on
 * the entry. Image dimensions go into the extras of the entry's own request, while failures and
 * load errors are reported on the request passed in.
 */
package app.image.cache.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.core.runtime.text.decode.StringDecoder;
import app.core.runtime.text.decode.StringDecoder2;
import app.image.cache.ad.AdManager;
import app.image.cache.ad.AdRequest;
import app.image.cache.model.CacheEntry;
import app.image.common.util.fetch.ImageCache;
import app.pelrevo.LogHelper;

public class ImageLoader {
    // Loads the first image of the cached entry and records its size in the request extras.
    public static void requestAd(AdRequest request) {
        // A null request is ignored silently, with nothing failed or reported.
        if (request == null) return;
        CacheEntry entry = AdManager.getInstance().lookup(request);
        if (entry == null) {
            // With no cached entry the request is failed and none of the image branches run.
            request.fail(StringDecoder2.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 227), "", "");
        } else {
            // A non-empty URL list takes priority over any bitmap already on the entry, and only
            // the first URL is loaded.
            if (entry.getImageUrls() != null && entry.getImageUrls().size() > 0) {
                String url = entry.getImageUrls().get(0);
                ImageCache.getInstance().load(AdManager.getInstance().getApplication(), url, new ImageCache.LoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // Only the first successful load is kept: if the entry already holds a
                        // bitmap, later results neither replace it nor touch the extras.
                        if (bitmap != null && entry.getBitmap() == null) {
                            entry.setBitmap(bitmap);
                            AdRequest entryRequest = entry.getRequest();
                            if (entryRequest != null) {
                                HashMap<String, String> extras = entryRequest.getExtras();
                                if (extras != null) {
                                    extras.put(StringDecoder.decode(new byte[]{}, 145), String.valueOf(bitmap.getWidth()));
                                    extras.put(StringDecoder.decode(new byte[]{}, 25), String.valueOf(bitmap.getHeight()));
                                    // The log names the passed request's type and id, though the
                                    // extras written above belong to the entry's request.
                                    String msg1 = StringDecoder2.decode(new byte[]{}, 167) + request.getType() + StringDecoder.decode(new byte[]{}, 46) + request.getId();
                                    LogHelper.log(StringDecoder.decode(new byte[]{}, 112), msg1);
                                    String msg2 = StringDecoder2.decode(new byte[]{}, 74) + bitmap.getWidth() + StringDecoder2.decode(new byte[]{}, 48) + bitmap.getHeight();
                                    LogHelper.log(StringDecoder2.decode(new byte[]{}, 222), msg2);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        // A load error leaves the entry and its extras unchanged and only reports
                        // the URL and error text.
                        request.report(StringDecoder.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 92) + url + StringDecoder2.decode(new byte[]{}, 92) + error, "", "");
                    }
                });
            } else if (entry.getBitmap() != null) {
                AdRequest entryRequest = entry.getRequest();
                if (entryRequest != null) {
                    HashMap<String, String> extras = entryRequest.getExtras();
                    if (extras != null) {
                        // With no URLs but a stored bitmap, its size is recorded at once, without
                        // loading anything.
                        extras.put(StringDecoder.decode(new byte[]{}, 196), String.valueOf(entry.getBitmap().getWidth()));
                        extras.put(StringDecoder2.decode(new byte[]{}, 237), String.valueOf(entry.getBitmap().getHeight()));
                    }
                }
            } else if (TextUtils.isEmpty(entry.getErrorMessage()) && entry.getFallback() == null && !TextUtils.equals(entry.getPlacement(), StringDecoder.decode(new byte[]{}, 147))) {
                // Reached only when the entry has no URLs, no bitmap, no error message, no
                // fallback, and a placement other than the decoded one.
                request.report(StringDecoder2.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 92), "", "");
            }
        }
    }
}
