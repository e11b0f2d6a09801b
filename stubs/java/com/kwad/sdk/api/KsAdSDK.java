// Stand-in for the Kuaishou ad SDK's entry, which this app does not carry: it reports no version.
package com.kwad.sdk.api;

public class KsAdSDK {

    public static String getSDKVersion() {
        return null;
    }
}
