/* Stand-in for the ads SDK (not served here): every load succeeds, and show() is shown and dismissed at once, or fails when a test asks. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    /** Set by a test: the next show() fails, as one can on a device, and reports it. */
    public static boolean failNextShow;

    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        // Hands a new ad to onAdLoaded at once, ignoring context, unit id and request; the SDK
        // loads asynchronously and can report failure.
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null && failNextShow) {
            failNextShow = false;
            callback.onAdFailedToShowFullScreenContent(new AdError("The ad could not be shown."));
        } else if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
