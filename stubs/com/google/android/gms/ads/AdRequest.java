// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {
    /** The SDK's code for a request that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
