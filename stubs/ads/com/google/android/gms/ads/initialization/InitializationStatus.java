/* Stand-in for the ads SDK (not served here): what initialization hands its listener. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
