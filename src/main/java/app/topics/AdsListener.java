/*
 * Receives the ad SDK's ready, start, finish and error callbacks; the constructor ignores its
 * activity and all four callback bodies are empty, so these events change nothing.
 */
package app.topics;

import com.priviro.mechanic_bikerepair.TopicsActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class AdsListener implements IUnityAdsListener {
    public AdsListener(TopicsActivity activity) {
    }

    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

    }
}
