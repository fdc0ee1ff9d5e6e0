package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads ad request: it carries nothing, as the stand-in ads load
 * nothing from a network.
 */
public class AdRequest {

    public static class Builder {
        /**
         * This ignores the device id, unlike the real builder, which records it in the request.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
