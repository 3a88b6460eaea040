/*
 * Stand-in for the ads SDK, which no registry here serves: only what this app calls. Holds the
 * listeners that are told when an ad is shown.
 */
package com.unity3d.ads.properties;

import com.unity3d.ads.IUnityAdsListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class AdsProperties {
    private static final Set<IUnityAdsListener> listeners = new CopyOnWriteArraySet<>();

    private AdsProperties() {
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static Set<IUnityAdsListener> getListeners() {
        return listeners;
    }
}
