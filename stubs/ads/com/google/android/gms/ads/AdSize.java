/* Stand-in for the ads SDK (not served here): an anchored banner is the given width and 50 dp high. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Height is fixed at 50 and the context ignored; the SDK derives the adaptive height from
        // the device's screen.
        return new AdSize(width, 50);
    }
}
