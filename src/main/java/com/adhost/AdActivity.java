package com.adhost;

import android.app.Activity;
import android.os.Bundle;

import ad.nativeview.AdRequest2;
import app.ads.banner.OnCloseListener;
import app.ads.core.util.ShowRequest;
import app.ads.nativead.model.AdManager;
import app.ads.nativead.model.AdRequest;
import app.ads.nativead.render.AdDataHolder;
import app.ads.nativead.render.AdLoadListener;
import app.support.text.codec.impl.StringDecoder2;

/**
 * Shows a native ad on a screen of its own: the ad loaded for the request whose id the intent carries, in the
 * banner template its request names. Closing the ad finishes the screen.
 */
public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the extra the native-ad dispatcher writes the request id under
        int id = getIntent().getIntExtra(StringDecoder2.decode(new byte[]{}, 242), -1);
        AdRequest request = AdManager.getInstance().findRequest(id);
        AdDataHolder ad = request == null ? null : AdManager.getInstance().findAdHolder(request);
        if (!(ad instanceof AdLoadListener)) {
            finish();
            return;
        }
        AdRequest2 view = new AdRequest2(this, (AdLoadListener) ad);
        view.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        view.show(new ShowRequest() {
            @Override
            public Activity getActivity() {
                return AdActivity.this;
            }
        });
    }
}
