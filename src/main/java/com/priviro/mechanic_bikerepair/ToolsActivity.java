/*
 * Lists the database rows of one category, named by the Master intent extra, as a vertical list of
 * sections. Each section holds a single card with the row's title and its imghead drawable.
 * onCreate queries the rows, builds the sections and hands them to SectionAdapter, and the home
 * button closes the screen.
 */
package com.priviro.mechanic_bikerepair;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import app.topics.CardItem;
import app.topics.DatabaseHelper;
import app.topics.Section;
import app.topics.SectionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ToolsActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public List<CardItem> sectionItems;
    public List<CardItem> currentItems;

    public DatabaseHelper database;
    public String category;
    public ArrayList<HashMap<String, String>> records;

    public ToolsActivity() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tools);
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
        // The same value both filters the rows and titles the screen.
        this.category = intent.getStringExtra("Master");
        this.records = null;
        this.records = this.database.queryByCategory(this.category);

        this.setTitle(this.category);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.sectioned_recycler_view);
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        ArrayList<Section> sections = new ArrayList<>();
        this.sectionItems = new ArrayList<>();
        this.currentItems = new ArrayList<>();
        Resources resources = this.getResources();

        // Each record yields its own Section with an empty header and a one-card list, so three
        // rows give three sections of one card each.
        for (int i = 0; i < this.records.size(); i++) {
            HashMap<String, String> map = this.records.get(i);
            // imghead holds a drawable name, which is resolved to an id at runtime. A name with no
            // matching drawable gives 0.
            int drawableResourceId = resources.getIdentifier(map.get("imghead"), "drawable", this.getPackageName());
            this.sectionItems.add(new CardItem(map.get("title"), drawableResourceId));
            this.currentItems.add(new CardItem(map.get("title"), drawableResourceId));
            // currentItems is replaced after each add so that sections never share one list.
            // Reusing a single list would put every card in every section.
            sections.add(new Section("", this.currentItems));
            this.currentItems = null;
            this.currentItems = new ArrayList<>();
        }

        SectionAdapter adapter = new SectionAdapter(this, sections);
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * Home closes the screen, and every item is reported as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return true;
    }
}
