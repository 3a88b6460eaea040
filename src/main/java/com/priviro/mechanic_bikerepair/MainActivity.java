/*
 * Shows a two-column grid of thirteen fixed repair categories and, on the first launch only,
 * imports the bundled biker.xml asset into the local Biker.db database. onCreate checks whether
 * the database file exists. If it does not, onCreate blocks touch input and runs LoadDataTask. Its
 * background step parses every record element into a map keyed by the static key strings, and its
 * main-thread step inserts each map as a row of table biker, then hides the progress bar and
 * restores touch. The shared records list carries the data between those two steps. The options
 * menu opens store pages or a share chooser, and GridSpacingItemDecoration spaces the grid cells
 * evenly.
 */
package com.priviro.mechanic_bikerepair;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import app.topics.CardAdapter;
import app.topics.CardItem;
import app.topics.DataLoadListener;
import app.topics.DatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MainActivity extends AppCompatActivity {

    /**
     * Attribute names read from each record element of biker.xml. They also key the maps in
     * records, and each value is later stored in the column with the same name in lower case, so
     * Img1 goes to img1.
     */
    public static String img1Key = "Img1";
    public static String img2Key = "Img2";
    public static String img3Key = "Img3";
    public static String img4Key = "Img4";
    public static String img5Key = "Img5";
    public static String img6Key = "Img6";
    public static String img7Key = "Img7";
    public static String img8Key = "Img8";
    public static String img9Key = "Img9";
    public static String img10Key = "Img10";
    public static String img11Key = "Img11";
    public static String img12Key = "Img12";
    public static String img13Key = "Img13";
    public static String img14Key = "Img14";
    public static String img15Key = "Img15";
    public static String img16Key = "Img16";
    public static String txtheadKey = "Txthead";
    public static String txt1Key = "Txt1";
    public static String txt2Key = "Txt2";
    public static String txt3Key = "Txt3";
    public static String txt4Key = "Txt4";
    public static String txt5Key = "Txt5";
    public static String txt6Key = "Txt6";
    public static String txt7Key = "Txt7";
    public static String txt8Key = "Txt8";
    public static String txt9Key = "Txt9";
    public static String txt10Key = "Txt10";
    public static String txt11Key = "Txt11";
    public static String txt12Key = "Txt12";
    public static String txt13Key = "Txt13";
    public static String txt14Key = "Txt14";
    public static String txt15Key = "Txt15";
    public static String idKey = "ID";
    public static String catKey = "Cat";
    public static String titleKey = "Title";
    public static String imgheadKey = "Imghead";
    /**
     * Filled by LoadDataTask.doInBackground with one map per record element, in document order,
     * and read by onPostExecute. It stays null on launches where the database already exists,
     * since nothing else assigns it.
     */
    public ArrayList<HashMap<String, String>> records;
    public DatabaseHelper databaseHelper;
    public RecyclerView recyclerView;
    public CardAdapter adapter;
    /**
     * Backing list handed to CardAdapter at construction. Cards are appended to this same list
     * object after the adapter is created, not to a copy.
     */
    public List<CardItem> categories;
    public ProgressBar progressBar;

    public MainActivity() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Window window = this.getWindow();

        // Clearing translucency and asking the window to draw the system bar backgrounds lets the
        // bar colours set below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Bar colours can only be set from API 21, so older devices keep their default bars.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        // Shown at once. It is hidden a few lines below when the database already exists, or by
        // onPostExecute once the import has finished.
        this.progressBar = (ProgressBar) this.findViewById(R.id.viewProgressBar);
        this.progressBar.setVisibility(View.VISIBLE);

        // Only the presence of the file is checked, not its contents, so once the file exists the
        // import never runs again.
        File database = this.getApplicationContext().getDatabasePath("Biker.db");
        this.databaseHelper = new DatabaseHelper(this);

        if (!database.exists()) {
            // Blocks touch input on the whole window while the import runs, so the grid can't be
            // used before the rows exist. onPostExecute clears this same flag.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            (new MainActivity.LoadDataTask(null)).execute(new Void[0]);
        } else {
            // A database from an earlier launch is reused as is.
            Log.i("Database", "Found");
            this.progressBar.setVisibility(View.GONE);
        }

        recyclerView = (RecyclerView) findViewById(R.id.cardrecycler_view);

        categories = new ArrayList<>();
        adapter = new CardAdapter(this, categories);

        // Two columns. spanCount below must equal this value, or the spacing maths won't match the
        // grid's real columns.
        int mNoOfColumns = 2;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, mNoOfColumns);
        recyclerView.setLayoutManager(gridLayoutManager);

        int spanCount = 2;
        // Spacing is given in dp and converted to whole pixels for the current screen density, so
        // 10 dp at density 3.0 gives 30 px.
        int spacing = 10;
        // With includeEdge true, the outer edges of the grid get a full gap as well as the gaps
        // between cells.
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new MainActivity.GridSpacingItemDecoration(spanCount,
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing,
                        getResources().getDisplayMetrics())), includeEdge));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Thumbnail ids are picked by index below, so the order here must match the order in which
        // the cards are added.
        int[] categoriesThumbnail = new int[]{
                R.drawable.rimbrake,
                R.drawable.discbrake,
                R.drawable.chain,
                R.drawable.crank,
                R.drawable.frame,
                R.drawable.handlebar,
                R.drawable.bottombrackets,
                R.drawable.cassette,
                R.drawable.headset,
                R.drawable.wheel,
                R.drawable.pedal,
                R.drawable.miscellaneous,
                R.drawable.tools
        };

        // Cards appear in the grid in the order they are added. Thirteen cards in two columns fill
        // seven rows, and the last row holds only Tools in the first column.
        CardItem rimBrake = new CardItem("Rim Brake", categoriesThumbnail[0]);
        categories.add(rimBrake);

        CardItem discBrake = new CardItem("Disc Brake", categoriesThumbnail[1]);
        categories.add(discBrake);

        CardItem chain = new CardItem("Chain", categoriesThumbnail[2]);
        categories.add(chain);

        CardItem crank = new CardItem("Crank", categoriesThumbnail[3]);
        categories.add(crank);

        CardItem frame = new CardItem("Frame & Fork", categoriesThumbnail[4]);
        categories.add(frame);

        CardItem handlebar = new CardItem("Handlebar, Stem & Seat post", categoriesThumbnail[5]);
        categories.add(handlebar);

        CardItem bottomBrackets = new CardItem("Bottom Brackets", categoriesThumbnail[6]);
        categories.add(bottomBrackets);

        CardItem cassette = new CardItem("Cassette & Freewheel", categoriesThumbnail[7]);
        categories.add(cassette);

        CardItem headset = new CardItem("Headset", categoriesThumbnail[8]);
        categories.add(headset);

        CardItem wheel = new CardItem("Wheel, Tire & Inner Tube", categoriesThumbnail[9]);
        categories.add(wheel);

        CardItem pedal = new CardItem("Pedal & Hub", categoriesThumbnail[10]);
        categories.add(pedal);

        CardItem miscellaneous = new CardItem("Miscellaneous", categoriesThumbnail[11]);
        categories.add(miscellaneous);

        CardItem tools = new CardItem("Tools", categoriesThumbnail[12]);
        categories.add(tools);

        adapter.notifyDataSetChanged();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent share = new Intent(
                android.content.Intent.ACTION_SEND);
        int itemId = item.getItemId();
        // Each store branch tries the store app's market: URI first and falls back to the web
        // store page when no app can handle it. Both branches return true to mark the item as
        // handled.
        if (itemId == R.id.more_apps) {
            try {
                this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Example Studio&c=apps")));
            } catch (ActivityNotFoundException e) {
                // Reached only when no activity can handle the market: URI.
                this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/search?q=pub:Example Studio&c=apps")));
            }

            return true;
        } else if (itemId == R.id.rate) {
            try {
                // Opens this app's own store page, built from the runtime package name so the link
                // always follows the installed package.
                this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.getPackageName())));
            } catch (ActivityNotFoundException e) {
                this.startActivity(
                        new Intent(
                                "android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id="
                                        + this.getPackageName())));
            }

            return true;
        } else if (itemId == R.id.share) {
            // Shares plain text holding this app's store link. The chooser lets the user pick the
            // target each time.
            share.setType("text/plain");
            share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Mechanic - Bike Repair");
            share.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
            this.startActivity(Intent.createChooser(share, "Share via"));
            return true;
        } else {
            // Items not handled here go to the default handling.
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Imports biker.xml into the database. Parsing happens off the main thread, and the inserts
     * happen back on the main thread once parsing has finished.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        public LoadDataTask(DataLoadListener listener) {
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Parses the bundled asset with DOM and collects each record element's attributes. It
         * touches no views, which is why it can run in the background.
         */
        public Void doInBackground(Void... unused) {
            // Replaced with a fresh list on each run, so records holds only this parse's results.
            MainActivity.this.records = new ArrayList<>();
            Document document = null;
            DocumentBuilder builder = null;

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                builder = factory.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }

            // Reads the XML from the app's assets folder by name. The stream is closed either way.
            try (InputStream stream = MainActivity.this.getAssets().open("biker.xml")) {
                document = builder.parse(stream);
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Merges adjacent text nodes so the tree is in a standard form before it is queried.
            document.getDocumentElement().normalize();

            // Every record element at any depth is taken, in document order. Each one becomes one
            // map here and later one table row.
            NodeList nl = document.getElementsByTagName("record");
            for (int i = 0; i < nl.getLength(); i++) {
                // A new map is made per element, so entries never share state. Every map gets the
                // same fixed set of keys, whether or not the element carries each attribute.
                HashMap<String, String> map = new HashMap<String, String>();
                Element e = (Element) nl.item(i);
                map.put(idKey, e.getAttribute(idKey));
                map.put(catKey, e.getAttribute(catKey));
                map.put(titleKey, e.getAttribute(titleKey));
                map.put(imgheadKey, e.getAttribute(imgheadKey));
                map.put(img1Key, e.getAttribute(img1Key));
                map.put(img2Key, e.getAttribute(img2Key));
                map.put(img3Key, e.getAttribute(img3Key));
                map.put(img4Key, e.getAttribute(img4Key));
                map.put(img5Key, e.getAttribute(img5Key));
                map.put(img6Key, e.getAttribute(img6Key));
                map.put(img7Key, e.getAttribute(img7Key));
                map.put(img8Key, e.getAttribute(img8Key));
                map.put(img9Key, e.getAttribute(img9Key));
                map.put(img10Key, e.getAttribute(img10Key));
                map.put(img11Key, e.getAttribute(img11Key));
                map.put(img12Key, e.getAttribute(img12Key));
                map.put(img13Key, e.getAttribute(img13Key));
                map.put(img14Key, e.getAttribute(img14Key));
                map.put(img15Key, e.getAttribute(img15Key));
                map.put(img16Key, e.getAttribute(img16Key));
                map.put(txtheadKey, e.getAttribute(txtheadKey));
                map.put(txt1Key, e.getAttribute(txt1Key));
                map.put(txt2Key, e.getAttribute(txt2Key));
                map.put(txt3Key, e.getAttribute(txt3Key));
                map.put(txt4Key, e.getAttribute(txt4Key));
                map.put(txt5Key, e.getAttribute(txt5Key));
                map.put(txt6Key, e.getAttribute(txt6Key));
                map.put(txt7Key, e.getAttribute(txt7Key));
                map.put(txt8Key, e.getAttribute(txt8Key));
                map.put(txt9Key, e.getAttribute(txt9Key));
                map.put(txt10Key, e.getAttribute(txt10Key));
                map.put(txt11Key, e.getAttribute(txt11Key));
                map.put(txt12Key, e.getAttribute(txt12Key));
                map.put(txt13Key, e.getAttribute(txt13Key));
                map.put(txt14Key, e.getAttribute(txt14Key));
                map.put(txt15Key, e.getAttribute(txt15Key));
                MainActivity.this.records.add(map);
            }

            return null;
        }

        /**
         * Runs on the main thread after doInBackground has returned, so records is complete here.
         * Each map becomes one insert into table biker.
         */
        public void onPostExecute(Void unused) {
            for (int i = 0; i < MainActivity.this.records.size(); ++i) {
                HashMap<String, String> value = MainActivity.this.records.get(i);
                DatabaseHelper db = MainActivity.this.databaseHelper;
                // A writable handle is requested for every record. Column names are the lower-case
                // forms of the XML attribute names.
                SQLiteDatabase sq = db.getWritableDatabase();
                ContentValues vals = new ContentValues();
                vals.put("cat", value.get(catKey));
                vals.put("title", value.get(titleKey));
                vals.put("imghead", value.get(imgheadKey));
                vals.put("img1", value.get(img1Key));
                vals.put("img2", value.get(img2Key));
                vals.put("img3", value.get(img3Key));
                vals.put("img4", value.get(img4Key));
                vals.put("img5", value.get(img5Key));
                vals.put("img6", value.get(img6Key));
                vals.put("img7", value.get(img7Key));
                vals.put("img8", value.get(img8Key));
                vals.put("img9", value.get(img9Key));
                vals.put("img10", value.get(img10Key));
                vals.put("img11", value.get(img11Key));
                vals.put("img12", value.get(img12Key));
                vals.put("img13", value.get(img13Key));
                vals.put("img14", value.get(img14Key));
                vals.put("img15", value.get(img15Key));
                vals.put("img16", value.get(img16Key));
                vals.put("txthead", value.get(txtheadKey));
                vals.put("txt1", value.get(txt1Key));
                vals.put("txt2", value.get(txt2Key));
                vals.put("txt3", value.get(txt3Key));
                vals.put("txt4", value.get(txt4Key));
                vals.put("txt5", value.get(txt5Key));
                vals.put("txt6", value.get(txt6Key));
                vals.put("txt7", value.get(txt7Key));
                vals.put("txt8", value.get(txt8Key));
                vals.put("txt9", value.get(txt9Key));
                vals.put("txt10", value.get(txt10Key));
                vals.put("txt11", value.get(txt11Key));
                vals.put("txt12", value.get(txt12Key));
                vals.put("txt13", value.get(txt13Key));
                vals.put("txt14", value.get(txt14Key));
                vals.put("txt15", value.get(txt15Key));
                // One row per record, inserted in document order.
                sq.insert("biker", null, vals);
            }

            // The import is done, so the spinner is hidden. Next, the not-touchable flag set in
            // onCreate is cleared, which re-enables input.
            MainActivity.this.progressBar.setVisibility(View.GONE);
            MainActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Adds even gaps around the cells of a grid whose column count equals spanCount. Each cell's
     * column is derived as position modulo spanCount.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spanCount;
        /**
         * Gap size in pixels, already converted from dp by the caller.
         */
        public int spacing;
        public boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * Fills outRect with the insets for one cell. The insets are split so every cell keeps the
         * same width while each gap between cells equals spacing.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // position is the cell's index in the list, and the column follows from it: position 5
            // with spanCount 2 is column 1.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With edges, column c gets left = spacing - c*spacing/spanCount and right =
                // (c+1)*spacing/spanCount. For spanCount 2 and spacing 30, column 0 gets 30 and 15
                // and column 1 gets 15 and 30, so both outer edges are 30 and the middle gap is
                // 15+15 = 30. Integer division rounds down, so with spacing 31 column 0 gets 31
                // and 15 and column 1 gets 16 and 31, still a 31 gap in the middle.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row (positions below spanCount) gets a top inset. Later rows get
                // their top gap from the bottom inset of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, for spanCount 2 and spacing 30, column 0 gets 0 and 15 and column
                // 1 gets 15 and 0. The outer edges are flush and the middle gap is 30.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Vertical gaps go above every row except the first, so there is none at the top
                // or bottom of the grid.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
