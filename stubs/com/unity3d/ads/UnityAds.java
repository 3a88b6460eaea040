/*
 * Stand-in for the ads SDK, which no registry here serves: only what this app calls. initialize
 * makes every placement ready; nothing goes over the network.
 */
package com.unity3d.ads;

import android.app.Activity;

import com.unity3d.services.ads.UnityAdsImplementation;

public final class UnityAds {
    public enum FinishState { COMPLETED }

    public enum UnityAdsError { }

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        UnityAdsImplementation.initialize(activity, gameId, testMode);
    }
}
