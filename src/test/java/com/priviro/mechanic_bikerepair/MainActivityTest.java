/*
 * Checks the home screen: the launcher entry, the title and bar colours, the two-column grid of
 * thirteen category cards with its spacing and thumbnails, the first-launch import behind a
 * spinner and its absence later, what each card tap starts, the offline toast, and the share and
 * store menu items. Most tests start through AppFlow.launch, which holds back LoadDataTask's
 * background work and then runs it, so the import has finished before the test looks.
 */
package com.priviro.mechanic_bikerepair;

import static com.priviro.mechanic_bikerepair.AppFlow.actionBarMenu;
import static com.priviro.mechanic_bikerepair.AppFlow.idle;
import static com.priviro.mechanic_bikerepair.AppFlow.launch;
import static com.priviro.mechanic_bikerepair.AppFlow.nextStarted;
import static com.priviro.mechanic_bikerepair.AppFlow.tapCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.topics.DatabaseHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The card titles in grid order; a card's index here is also the adapter position that tapCard
     * taps.
     */
    static final String[] CATEGORIES = {"Rim Brake", "Disc Brake", "Chain", "Crank", "Frame & Fork",
            "Handlebar, Stem & Seat post", "Bottom Brackets", "Cassette & Freewheel", "Headset",
            "Wheel, Tire & Inner Tube", "Pedal & Hub", "Miscellaneous", "Tools"};

    private final Context context = RuntimeEnvironment.getApplication();

    /** A screen tall enough for all seven rows of cards. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void launcherStartsHomeScreenWithCategoryGrid() throws Exception {
        // A fresh Glide: a load that an earlier test left unfinished would hold the same thumbnails.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // Glide's tearDown is reached by reflection with access forced; it is static, so the
        // receiver passed to invoke is null.
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // The package's launch intent must name MainActivity, which ties the test to the launcher
        // entry rather than to a class chosen by the test.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertEquals("Mechanic - Bike Repair", activity.getSupportActionBar().getTitle());
        int primary = ContextCompat.getColor(activity, R.color.colorPrimary);
        assertEquals(primary, activity.getWindow().getStatusBarColor());
        assertEquals(primary, activity.getWindow().getNavigationBarColor());

        RecyclerView grid = activity.findViewById(R.id.cardrecycler_view);
        // Two columns: with thirteen cards that makes seven rows, the last holding one card.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        MainActivity.GridSpacingItemDecoration spacing = (MainActivity.GridSpacingItemDecoration) grid.getItemDecorationAt(0);
        // The spacing is 10 dp turned into pixels, so at density 1.5 it would be round(15.0) = 15.
        assertEquals(Math.round(10 * context.getResources().getDisplayMetrics().density), spacing.spacing);
        assertTrue(spacing.includeEdge);
        // With the tall screen every card is laid out at once, so the child count equals the
        // number of categories and every position has a view holder.
        assertEquals(CATEGORIES.length, grid.getChildCount());
        for (int i = 0; i < CATEGORIES.length; i++) {
            View card = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(CATEGORIES[i], ((TextView) card.findViewById(R.id.cardtitle)).getText().toString());
        }
        // Glide decodes on its own threads and hands the drawable back on the main thread.
        for (int i = 0; i < CATEGORIES.length; i++) {
            ImageView thumbnail = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cardthumbnail);
            // Each thumbnail gets up to 500 rounds of 10 ms, about five seconds, and each round
            // idles the main looper so Glide's result is delivered.
            for (int wait = 0; wait < 500 && thumbnail.getDrawable() == null; wait++) {
                Thread.sleep(10);
                idle();
            }
            // getCurrent looks through a drawable that wraps others to the one now drawn.
            assertTrue(CATEGORIES[i], thumbnail.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
        }
    }

    @Test
    public void gridSpacingSplitsEveryGapEvenly() {
        MainActivity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.cardrecycler_view);
        // With two columns and spacing 30 including edges, column 0 gets 30 on the left and 15 on
        // the right and column 1 gets 15 and 30. That makes the outer edges 30 and the middle gap
        // 15 + 15 = 30. Only the first row, positions 0 and 1, gets a top of 30; every row gets a
        // bottom of 30.
        MainActivity.GridSpacingItemDecoration edges = activity.new GridSpacingItemDecoration(2, 30, true);
        assertOffsets(edges, grid, 0, new Rect(30, 30, 15, 30));
        assertOffsets(edges, grid, 1, new Rect(15, 30, 30, 30));
        assertOffsets(edges, grid, 2, new Rect(30, 0, 15, 30));
        // Without edges the outer sides get 0 and the middle gap is still split 15 and 15. Only
        // rows after the first get a top of 30, as position 2 shows, and no bottom is added.
        MainActivity.GridSpacingItemDecoration inner = activity.new GridSpacingItemDecoration(2, 30, false);
        assertOffsets(inner, grid, 0, new Rect(0, 0, 15, 0));
        assertOffsets(inner, grid, 1, new Rect(15, 0, 0, 0));
        assertOffsets(inner, grid, 2, new Rect(0, 30, 15, 0));
    }

    private static void assertOffsets(RecyclerView.ItemDecoration decoration, RecyclerView grid, int position, Rect expected) {
        Rect offsets = new Rect();
        // The offsets come only from the position the grid reports for the view and from the
        // decoration's own settings; a fresh State is enough.
        decoration.getItemOffsets(offsets, grid.findViewHolderForAdapterPosition(position).itemView, grid, new RecyclerView.State());
        assertEquals("position " + position, expected, offsets);
    }

    @Test
    public void firstLaunchImportsEveryRecordBehindTheSpinner() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // Background work is collected instead of run, so the test can see the screen while the
        // import is still pending.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgressBar spinner = activity.findViewById(R.id.viewProgressBar);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // FLAG_NOT_TOUCHABLE set on the window means touches are ignored while the spinner shows.
        assertTrue(touchBlocked(activity));

        // Running the task and then idling the main looper lets the completion step hide the
        // spinner and clear the flag.
        background.forEach(Runnable::run);
        idle();
        assertEquals(View.GONE, spinner.getVisibility());
        assertFalse(touchBlocked(activity));

        // biker.xml is parsed here on its own, with the DOM parser, so the table can be checked
        // record by record against the source.
        NodeList records = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(context.getAssets().open("biker.xml")).getElementsByTagName("record");
        // Ordering by id lines row i up with the i-th record element in document order.
        Cursor rows = new DatabaseHelper(context).getReadableDatabase().rawQuery("select * from biker order by id", null);
        assertEquals(records.getLength(), rows.getCount());
        for (int i = 0; rows.moveToNext(); i++) {
            Map<String, String> attributes = new HashMap<>();
            NamedNodeMap named = ((Element) records.item(i)).getAttributes();
            for (int a = 0; a < named.getLength(); a++) {
                // Attribute names are lower-cased to match the column names. A column with no
                // attribute in the record is expected to hold the empty string.
                attributes.put(named.item(a).getNodeName().toLowerCase(), named.item(a).getNodeValue());
            }
            for (String column : rows.getColumnNames()) {
                // The id column is left out of the comparison.
                if (!column.equals("id")) {
                    assertEquals(column + " of record " + i, attributes.getOrDefault(column, ""), rows.getString(rows.getColumnIndex(column)));
                }
            }
        }
        rows.close();
    }

    @Test
    public void laterLaunchImportsNothing() {
        // Opening and closing the database first creates it, so the launch that follows finds it
        // already there. That launch must queue no task, keep the spinner gone and touches
        // allowed, and leave the table empty.
        new DatabaseHelper(context).getWritableDatabase().close();
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(background.isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.viewProgressBar).getVisibility());
        assertFalse(touchBlocked(activity));
        assertTrue(new DatabaseHelper(context).queryByCategory("Rim Brake").isEmpty());
    }

    private static boolean touchBlocked(MainActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
    }

    @Test
    public void tappingACardOpensItsCategory() {
        MainActivity activity = launch();
        // Cards 0 to 11 open TopicsActivity with the card's category as the "Master" extra. Card
        // 12, Tools, opens ToolsActivity instead, still with "Master" set.
        for (int i = 0; i < 12; i++) {
            Intent intent = tapCard(activity, i);
            assertEquals(TopicsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(CATEGORIES[i], intent.getStringExtra("Master"));
        }
        Intent tools = tapCard(activity, 12);
        assertEquals(ToolsActivity.class.getName(), tools.getComponent().getClassName());
        assertEquals("Tools", tools.getStringExtra("Master"));
        // nextStarted takes one started intent at a time; null here means no tap started more than
        // one activity.
        assertNull(nextStarted());
    }

    @Test
    public void offlineTapShowsToastAndOpensNothing() {
        MainActivity activity = launch();
        // With no active network the app treats the device as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // tapCard returns what was started, so null means the offline tap started nothing.
        assertNull(tapCard(activity, 0));
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void menuOpensStorePagesAndShare() {
        Menu menu = actionBarMenu(launch());

        // Share starts a chooser titled "Share via" that wraps a plain-text SEND intent with the
        // app name as subject and its store page as text.
        menu.performIdentifierAction(R.id.share, 0);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Mechanic - Bike Repair", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.priviro.mechanic_bikerepair",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // With no app for market: links the web store opens; once a store app takes them, it opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String search = "search?q=pub:Example Studio&c=apps";
        String details = "details?id=com.priviro.mechanic_bikerepair";
        // checkActivities makes a start with no matching activity fail. In the first pass only the
        // web links are registered, so both items must fall back to the web store. In the second
        // pass the market links resolve too, so both must open them.
        for (String[] store : new String[][]{{"https://play.google.com/store/", "https://play.google.com/store/apps/"},
                {"market://", "market://"}}) {
            installViewer(store[0] + search);
            installViewer(store[1] + details);
            menu.performIdentifierAction(R.id.more_apps, 0);
            assertEquals(store[0] + search, nextStarted().getDataString());
            menu.performIdentifierAction(R.id.rate, 0);
            assertEquals(store[1] + details, nextStarted().getDataString());
        }
        // Each menu tap started exactly one activity, with nothing left over.
        assertNull(nextStarted());
    }

    /**
     * Registers a fake activity for ACTION_VIEW on exactly this link, so the checked start of that
     * link finds a match.
     */
    private void installViewer(String link) {
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "viewer.View";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), viewer);
    }
}
