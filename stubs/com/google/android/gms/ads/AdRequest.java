// Stand-in for the Mobile Ads SDK's com.google.android.gms.ads.AdRequest: an empty request, plus the
// load error codes the stand-in loaders report.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Has no setters, unlike the SDK's Builder, which has addKeyword.
     */
    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
