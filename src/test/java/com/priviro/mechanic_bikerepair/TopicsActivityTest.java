/*
 * Exercises TopicsActivity opened from the first home card, Rim Brake. It covers the title list in
 * row order, case-insensitive search, and taps and long presses that open InfoActivity with the
 * title as the "Detail" extra. It also covers the ad shown on the third open, the offline toast,
 * and the removal of ad listeners on destroy. TopicsActivity.adIndex is static and outlives each
 * test, so tests that count opens set it to 0 first.
 */
package com.priviro.mechanic_bikerepair;

import static com.priviro.mechanic_bikerepair.AppFlow.actionBarMenu;
import static com.priviro.mechanic_bikerepair.AppFlow.idle;
import static com.priviro.mechanic_bikerepair.AppFlow.longPressRow;
import static com.priviro.mechanic_bikerepair.AppFlow.open;
import static com.priviro.mechanic_bikerepair.AppFlow.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import app.topics.AdsListener;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.properties.AdsProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicsActivityTest {
    private static final String[] RIM_BRAKE = {"Adjust Rim Brake Pads", "Replace a Brake Cable", "Centre the Caliper"};

    /**
     * Idles first so any filtering posted to the main looper is laid out, then reads each laid-out
     * row's title in adapter order.
     */
    private static String[] shownTitles(RecyclerView list) {
        idle();
        String[] titles = new String[list.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cardtitlenew)).getText().toString();
        }
        return titles;
    }

    @Test
    public void listsTheCategorysTitlesInRowOrder() {
        TopicsActivity topics = open(TopicsActivity.class, 0);

        assertEquals("Rim Brake", topics.getSupportActionBar().getTitle());
        assertArrayEquals(RIM_BRAKE, shownTitles(topics.findViewById(R.id.topicsrecycler_view)));
        shadowOf(topics).clickMenuItem(android.R.id.home);
        assertTrue(topics.isFinishing());
        // A second instance built from the same intent and then destroyed must leave the number of
        // registered ad listeners unchanged, so destroy removes what create added.
        int listeners = AdsProperties.getListeners().size();
        Robolectric.buildActivity(TopicsActivity.class, topics.getIntent()).setup().destroy();
        assertEquals(listeners, AdsProperties.getListeners().size());
    }

    @Test
    public void searchFiltersTitlesAndTapOpensTheFilteredRow() {
        TopicsActivity topics = open(TopicsActivity.class, 0);
        RecyclerView list = topics.findViewById(R.id.topicsrecycler_view);
        SearchView search = (SearchView) actionBarMenu(topics).findItem(R.id.action_search).getActionView();

        // The filter ignores case: "BRAKE" keeps the two titles containing "Brake" and drops
        // "Centre the Caliper". An empty query brings back all three.
        search.setQuery("BRAKE", false);
        assertArrayEquals(new String[]{RIM_BRAKE[0], RIM_BRAKE[1]}, shownTitles(list));
        search.setQuery("", false);
        assertArrayEquals(RIM_BRAKE, shownTitles(list));
        search.setQuery("cable", false);
        assertArrayEquals(new String[]{RIM_BRAKE[1]}, shownTitles(list));
        // After filtering, position 0 holds "Replace a Brake Cable", and the tap sends that title,
        // so taps read from the filtered list.
        assertEquals(RIM_BRAKE[1], tapRow(list, 0).getStringExtra("Detail"));
    }

    @Test
    public void tapAndLongPressOpenTopicsAndTheThirdShowsAnAd() {
        List<String> adEvents = new ArrayList<>();
        // The recording listener is added to AdsProperties, the same set the ad show call walks.
        // Each listener gets a start event, then a finish event with COMPLETED.
        AdsProperties.addListener(new IUnityAdsListener() {
            public void onUnityAdsReady(String placementId) {
            }

            public void onUnityAdsStart(String placementId) {
                adEvents.add("start " + placementId);
            }

            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                adEvents.add("finish " + placementId + " " + result);
            }

            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            }
        });
        // Resets the static counter, which may hold a value from an earlier test, so the count
        // starts at zero.
        TopicsActivity.adIndex = 0;
        TopicsActivity topics = open(TopicsActivity.class, 0);
        // Opening the screen registers an AdsListener with the ads listener set.
        assertTrue(AdsProperties.getListeners().stream().anyMatch(listener -> listener instanceof AdsListener));
        RecyclerView list = topics.findViewById(R.id.topicsrecycler_view);

        Intent first = tapRow(list, 0);
        assertEquals(InfoActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(RIM_BRAKE[0], first.getStringExtra("Detail"));
        Intent second = longPressRow(list, 1);
        assertEquals(InfoActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(RIM_BRAKE[1], second.getStringExtra("Detail"));
        // Two opens, one tap and one long press, raise adIndex to 2 without showing an ad.
        assertEquals(2, TopicsActivity.adIndex);
        assertTrue(adEvents.isEmpty());

        // The third open still starts InfoActivity. It also shows the ad on placement BikeInter1
        // and resets adIndex to 0.
        assertEquals(RIM_BRAKE[2], tapRow(list, 2).getStringExtra("Detail"));
        assertEquals(0, TopicsActivity.adIndex);
        assertEquals(List.of("start BikeInter1", "finish BikeInter1 COMPLETED"), adEvents);
        // The third open started one activity and nothing more.
        assertNull(AppFlow.nextStarted());
    }

    @Test
    public void offlineTapOrLongPressShowsToastAndOpensNothing() {
        TopicsActivity.adIndex = 0;
        TopicsActivity topics = open(TopicsActivity.class, 0);
        RecyclerView list = topics.findViewById(R.id.topicsrecycler_view);
        shadowOf((ConnectivityManager) topics.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        assertNull(tapRow(list, 0));
        // Each failed attempt, tap or long press, shows one toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(longPressRow(list, 1));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // Offline attempts do not count toward the ad, so adIndex stays 0.
        assertEquals(0, TopicsActivity.adIndex);
    }
}
