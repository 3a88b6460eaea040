/*
 * Shows the titles of one category's rows, named by the Master intent extra, in a searchable
 * vertical list, and sets up Unity Ads interstitials. topics is the list the adapter displays, and
 * allTopics is a full copy that never changes after onCreate. Typing in the toolbar search view
 * refills topics with the titles that contain the query, ignoring case. showInterstitialAd shows
 * the first ready ad out of ten placements.
 */
package com.priviro.mechanic_bikerepair;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import app.topics.ActivityClickHandler;
import app.topics.AdsListener;
import app.topics.CategoryAdapter;
import app.topics.DatabaseHelper;
import app.topics.RecyclerTouchListener;
import app.topics.TopicItem;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.properties.AdsProperties;
import com.unity3d.services.ads.UnityAdsImplementation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    /**
     * The list object shared with CategoryAdapter, which was built with it. Filtering clears and
     * refills this same object.
     */
    public List<TopicItem> topics;
    /**
     * Unchanged after onCreate. The search always filters from this list, so entries cleared by an
     * earlier query can come back.
     */
    public List<TopicItem> allTopics;
    public DatabaseHelper database;
    public ArrayList<HashMap<String, String>> records;
    public AdsListener adsListener;

    /**
     * Static, so it is shared by all instances. It is set to 0 whenever an interstitial is shown.
     */
    public static int adIndex = 0;
    public String unityGameId = "YOUR_UNITY_GAME_ID";
    /**
     * Passed to UnityAds.initialize. False requests live ads rather than test ads.
     */
    public Boolean testMode = false;
    /**
     * Placement names tried in order from 1 to 10 by showInterstitialAd.
     */
    public String interstitialPlacement1 = "BikeInter1";
    public String interstitialPlacement2 = "BikeInter2";
    public String interstitialPlacement3 = "BikeInter3";
    public String interstitialPlacement4 = "BikeInter4";
    public String interstitialPlacement5 = "BikeInter5";
    public String interstitialPlacement6 = "BikeInter6";
    public String interstitialPlacement7 = "BikeInter7";
    public String interstitialPlacement8 = "BikeInter8";
    public String interstitialPlacement9 = "BikeInter9";
    public String interstitialPlacement10 = "BikeInter10";

    public TopicsActivity() { }

    /**
     * Returns the given activity's displayed list, which may be filtered, not the full list.
     */
    public static List<TopicItem> getTopics(TopicsActivity activity) {
        return activity.topics;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_topics);

        // Ads are initialised on each creation of this screen with the game id and test flag
        // above. AdsListener is registered to receive ad events for this activity, and removed
        // again in onDestroy.
        UnityAds.initialize(this, unityGameId, testMode);
        adsListener = new AdsListener(this);
        AdsProperties.addListener(adsListener);

        Window window = this.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        this.database = new DatabaseHelper(this);
        Intent intent = this.getIntent();
        String category = intent.getStringExtra("Master");
        this.records = null;
        // Rows of the chosen category. Only their title column is used here.
        this.records = this.database.queryByCategory(category);
        this.setTitle(category);
        recyclerView = (RecyclerView) findViewById(R.id.topicsrecycler_view);
        topics = new ArrayList<>();
        allTopics = new ArrayList<>();
        adapter = new CategoryAdapter(this, topics);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new ActivityClickHandler(this)));

        // Each title goes into both lists as a separate TopicItem object, in row order.
        for(int i = 0; i < this.records.size(); ++i) {
            HashMap<String, String> map = this.records.get(i);
            topics.add(new TopicItem(map.get("title")));
            allTopics.add(new TopicItem(map.get("title")));
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        AdsProperties.removeListener(adsListener);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.toolbar_menu, menu);

        // Sets this activity as the search view's text listener, so every keystroke runs
        // onQueryTextChange.
        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        SearchView mSearchView = (SearchView) myActionMenuItem.getActionView();
        mSearchView.setOnQueryTextListener(this);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return true;
    }

    /**
     * Returning false leaves submit to the search view's default handling. Filtering already
     * happens as the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String newText) {
        return false;
    }

    /**
     * Matches are case-insensitive substrings. For the query Brake, lower-cased to brake, a title
     * like Rim Brake Pads is kept and Chain is dropped. An empty query restores every topic in its
     * original order.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        query = query.toLowerCase();
        topics.clear();

        if(query.length() == 0) {
            topics.addAll(allTopics);
        } else {
            for (TopicItem c : allTopics) {
                if(c.text.toLowerCase().contains(query)) {
                    topics.add(c);
                }
            }
        }

        // Hands the refilled list back to the adapter so the shown rows match the filter.
        adapter.setItems(topics);
        return true;
    }

    /**
     * Checks the ten placements in order and shows only the first one that is ready. If none is
     * ready, nothing is shown and adIndex keeps its value.
     */
    public static void showInterstitialAd(TopicsActivity activity) {
        if(UnityAdsImplementation.isReady(activity.interstitialPlacement1)) {
            adIndex = 0;
            UnityAdsImplementation.show(activity, activity.interstitialPlacement1);
        } else if(UnityAdsImplementation.isReady(activity.interstitialPlacement2)) {
            adIndex = 0;
            UnityAdsImplementation.show(activity, activity.interstitialPlacement2);
        } else if(UnityAdsImplementation.isReady(activity.interstitialPlacement3)) {
            adIndex = 0;
            UnityAdsImplementation.show(activity, activity.interstitialPlacement3);
        } else if(UnityAdsImplementation.isReady(activity.interstitialPlacement4)) {
            adIndex = 0;
            UnityAdsImplementation.show(activity, activity.interstitialPlacement4);
        } else if(UnityAdsImplementation.isReady(activity.interstitialPlacement5)) {
            adIndex = 0;
            UnityAdsImplementation.show(activity, activity.interstitialPlacement5);
        } else if(UnityAdsImplementation.isReady(activity.interstitialPlacement6)) {
            adIndex = 0;
            UnityAdsImplementation.show(activity, activity.interstitialPlacement6);
        } else if(UnityAdsImplementation.isReady(activity.interstitialPlacement7)) {
            adIndex = 0;
            UnityAdsImplementation.show(activity, activity.interstitialPlacement7);
        } else if(UnityAdsImplementation.isReady(activity.interstitialPlacement8)) {
            adIndex = 0;
            UnityAdsImplementation.show(activity, activity.interstitialPlacement8);
        } else if(UnityAdsImplementation.isReady(activity.interstitialPlacement9)) {
            adIndex = 0;
            UnityAdsImplementation.show(activity, activity.interstitialPlacement9);
        } else if(UnityAdsImplementation.isReady(activity.interstitialPlacement10)) {
            adIndex = 0;
            UnityAdsImplementation.show(activity, activity.interstitialPlacement10);
        }

    }
}
