/*
 * Stand-in for the ads SDK, which no registry here serves: only what this app calls. Once
 * initialised, every placement is ready; show plays no ad but tells each listener that it started
 * and then finished. Nothing goes over the network.
 */
package com.unity3d.services.ads;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.properties.AdsProperties;

public final class UnityAdsImplementation {
    private static boolean initialized;

    private UnityAdsImplementation() {
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        initialized = true;
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener listener : AdsProperties.getListeners()) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, UnityAds.FinishState.COMPLETED);
        }
    }
}
