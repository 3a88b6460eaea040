/*
 * Shows one repair topic on a single screen. onCreate takes the title from the launching intent's
 * "Detail" extra, loads the first matching row of the biker table into the details map, and fills
 * a fixed set of zoomable image views and text views from that map. Image columns hold drawable
 * resource names, which are looked up as resource ids at run time; an empty name hides its view.
 * Text columns carry '#' and '@' markers that are expanded into line breaks before display. The
 * toolbar's up arrow closes the screen through onOptionsItemSelected.
 */
package com.priviro.mechanic_bikerepair;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.topics.DatabaseHelper;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.HashMap;

/**
 * The layout must define every view id used below (Imagehead, Image1 to Image16, Texthead, Text1
 * to Text15), or the matching findViewById returns null and the later setVisibility or setText
 * call fails.
 */
public class InfoActivity  extends AppCompatActivity  {
    /**
     * Created in onCreate with this activity as its context and used there only to open a readable
     * database for the single lookup.
     */
    public DatabaseHelper dbHelper;
    /**
     * Holds the loaded row, keyed by column name. It stays null until the cursor has been read,
     * and it is assigned only after every column has been copied, so other code never sees a
     * half-filled map.
     */
    public HashMap<String, String> details = null;

    /**
     * Does all of its work in one pass: window styling, the row lookup, then image and text
     * binding. The row must be loaded before any view is bound, because every branch below reads
     * from details.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);

        // Clearing the translucent-status flag and asking the window to draw system bar
        // backgrounds are both needed for the status bar color set below to show. Without them,
        // the bar keeps its translucent look.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setNavigationBarColor and setStatusBarColor exist only from Lollipop on, so older
        // devices keep the default bar colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        // Shows the up arrow in the action bar. Tapping it arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        dbHelper = new DatabaseHelper(this);
        // The extra is used both as the query argument and as the screen title. If the launching
        // intent did not set it, Name is null.
        String Name = getIntent().getStringExtra("Detail");
        details = null;
        // Matches on title only. If several rows share a title, only the first one the cursor
        // returns is used.
        String selectQuery = "select * from biker where title = ?";
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // The title goes in as a bound argument rather than being joined into the SQL text, so
        // quotes in a topic name such as "Rider's seat" do not alter the query.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{Name});
        // The result of moveToFirst is not checked. The reads below need at least one matching
        // row, so the caller must pass a title that exists in the table.
        cursor.moveToFirst();
        // Every column is copied as a string into a fresh map so the cursor can be closed right
        // after. The binding code below then needs only the map, not the database.
        HashMap<String, String> newData = new HashMap<String, String>();
        newData.put("id", cursor.getString(cursor.getColumnIndex("id")));
        newData.put("txt15", cursor.getString(cursor.getColumnIndex("txt15")));
        newData.put("txt14", cursor.getString(cursor.getColumnIndex("txt14")));
        newData.put("txt13", cursor.getString(cursor.getColumnIndex("txt13")));
        newData.put("txt12", cursor.getString(cursor.getColumnIndex("txt12")));
        newData.put("txt11", cursor.getString(cursor.getColumnIndex("txt11")));
        newData.put("txt10", cursor.getString(cursor.getColumnIndex("txt10")));
        newData.put("txt9", cursor.getString(cursor.getColumnIndex("txt9")));
        newData.put("txt8", cursor.getString(cursor.getColumnIndex("txt8")));
        newData.put("txt7", cursor.getString(cursor.getColumnIndex("txt7")));
        newData.put("txt6", cursor.getString(cursor.getColumnIndex("txt6")));
        newData.put("txt5", cursor.getString(cursor.getColumnIndex("txt5")));
        newData.put("txt4", cursor.getString(cursor.getColumnIndex("txt4")));
        newData.put("txt3", cursor.getString(cursor.getColumnIndex("txt3")));
        newData.put("txt2", cursor.getString(cursor.getColumnIndex("txt2")));
        newData.put("txt1", cursor.getString(cursor.getColumnIndex("txt1")));
        newData.put("txthead", cursor.getString(cursor.getColumnIndex("txthead")));
        newData.put("img16", cursor.getString(cursor.getColumnIndex("img16")));
        newData.put("img15", cursor.getString(cursor.getColumnIndex("img15")));
        newData.put("img14", cursor.getString(cursor.getColumnIndex("img14")));
        newData.put("img13", cursor.getString(cursor.getColumnIndex("img13")));
        newData.put("img12", cursor.getString(cursor.getColumnIndex("img12")));
        newData.put("img11", cursor.getString(cursor.getColumnIndex("img11")));
        newData.put("img10", cursor.getString(cursor.getColumnIndex("img10")));
        newData.put("img9", cursor.getString(cursor.getColumnIndex("img9")));
        newData.put("img8", cursor.getString(cursor.getColumnIndex("img8")));
        newData.put("img7", cursor.getString(cursor.getColumnIndex("img7")));
        newData.put("img6", cursor.getString(cursor.getColumnIndex("img6")));
        newData.put("img5", cursor.getString(cursor.getColumnIndex("img5")));
        newData.put("img4", cursor.getString(cursor.getColumnIndex("img4")));
        newData.put("img3", cursor.getString(cursor.getColumnIndex("img3")));
        newData.put("img2", cursor.getString(cursor.getColumnIndex("img2")));
        newData.put("img1", cursor.getString(cursor.getColumnIndex("img1")));
        newData.put("imghead", cursor.getString(cursor.getColumnIndex("imghead")));
        newData.put("title", cursor.getString(cursor.getColumnIndex("title")));
        newData.put("cat", cursor.getString(cursor.getColumnIndex("cat")));
        // Closed once all columns are copied, since nothing after this point reads the cursor.
        cursor.close();
        details = newData;
        // The action bar shows the raw title from the intent, not the title column of the loaded
        // row.
        setTitle(Name);

        // View numbers run one ahead of the column numbers: image1 shows imghead, image2 shows
        // img1, and so on up to image17, which shows img16.
        SubsamplingScaleImageView image1 = (SubsamplingScaleImageView) findViewById(R.id.Imagehead);
        SubsamplingScaleImageView image2 = (SubsamplingScaleImageView) findViewById(R.id.Image1);
        SubsamplingScaleImageView image3 = (SubsamplingScaleImageView) findViewById(R.id.Image2);
        SubsamplingScaleImageView image4 = (SubsamplingScaleImageView) findViewById(R.id.Image3);
        SubsamplingScaleImageView image5 = (SubsamplingScaleImageView) findViewById(R.id.Image4);
        SubsamplingScaleImageView image6 = (SubsamplingScaleImageView) findViewById(R.id.Image5);
        SubsamplingScaleImageView image7 = (SubsamplingScaleImageView) findViewById(R.id.Image6);
        SubsamplingScaleImageView image8 = (SubsamplingScaleImageView) findViewById(R.id.Image7);
        SubsamplingScaleImageView image9 = (SubsamplingScaleImageView) findViewById(R.id.Image8);
        SubsamplingScaleImageView image10 = (SubsamplingScaleImageView) findViewById(R.id.Image9);
        SubsamplingScaleImageView image11 = (SubsamplingScaleImageView) findViewById(R.id.Image10);
        SubsamplingScaleImageView image12 = (SubsamplingScaleImageView) findViewById(R.id.Image11);
        SubsamplingScaleImageView image13 = (SubsamplingScaleImageView) findViewById(R.id.Image12);
        SubsamplingScaleImageView image14 = (SubsamplingScaleImageView) findViewById(R.id.Image13);
        SubsamplingScaleImageView image15 = (SubsamplingScaleImageView) findViewById(R.id.Image14);
        SubsamplingScaleImageView image16 = (SubsamplingScaleImageView) findViewById(R.id.Image15);
        SubsamplingScaleImageView image17 = (SubsamplingScaleImageView) findViewById(R.id.Image16);


        // Text views follow the column numbers directly: textView0 shows txthead and textView1 to
        // textView15 show txt1 to txt15.
        TextView textView0 = (TextView) findViewById(R.id.Texthead);
        TextView textView1 = (TextView) findViewById(R.id.Text1);
        TextView textView2 = (TextView) findViewById(R.id.Text2);
        TextView textView3 = (TextView) findViewById(R.id.Text3);
        TextView textView4 = (TextView) findViewById(R.id.Text4);
        TextView textView5 = (TextView) findViewById(R.id.Text5);
        TextView textView6 = (TextView) findViewById(R.id.Text6);
        TextView textView7 = (TextView) findViewById(R.id.Text7);
        TextView textView8 = (TextView) findViewById(R.id.Text8);
        TextView textView9 = (TextView) findViewById(R.id.Text9);
        TextView textView10 = (TextView) findViewById(R.id.Text10);
        TextView textView11 = (TextView) findViewById(R.id.Text11);
        TextView textView12 = (TextView) findViewById(R.id.Text12);
        TextView textView13 = (TextView) findViewById(R.id.Text13);
        TextView textView14 = (TextView) findViewById(R.id.Text14);
        TextView textView15 = (TextView) findViewById(R.id.Text15);

        // Resource ids are looked up by name under this app's package. Each image column must hold
        // the bare drawable name, without a file extension or folder.
        Resources resources = getResources();
        int imageResource0 ;
        // Each image block follows the same rule. An empty column hides its view with GONE, so it
        // takes no layout space. Any other value is looked up as a drawable and shown. The value
        // must be non-null, because equals is called on it directly.
        if(details.get("imghead").equals("")) {
            image1.setVisibility(View.GONE);
        }else{
            // For example, a column value of "brake_pad" resolves to the id of
            // R.drawable.brake_pad, just as if that constant were written here. The lookup happens
            // at run time, so a misspelled name is only noticed when the screen opens.
            imageResource0 = resources.getIdentifier(details.get("imghead"), "drawable", getPackageName());
            // Visibility is set to VISIBLE on purpose, not left at its default, so the view shows
            // even if the layout declares it hidden.
            image1.setVisibility(View.VISIBLE);
            image1.setImage(ImageSource.resource(imageResource0));
        }
        int imageResource1 ;
        if(details.get("img1").equals("")) {
            image2.setVisibility(View.GONE);
        }else{
            imageResource1 = resources.getIdentifier(details.get("img1"), "drawable", getPackageName());
            image2.setVisibility(View.VISIBLE);
            image2.setImage(ImageSource.resource(imageResource1));
        }
        int imageResource2 ;
        if(details.get("img2").equals("")) {
            image3.setVisibility(View.GONE);
        }else{
            imageResource2 = resources.getIdentifier(details.get("img2"), "drawable", getPackageName());
            image3.setVisibility(View.VISIBLE);
            image3.setImage(ImageSource.resource(imageResource2));
        }

        int imageResource3 ;
        if(details.get("img3").equals("")) {
            image4.setVisibility(View.GONE);
        }else{
            imageResource3 = resources.getIdentifier(details.get("img3"), "drawable", getPackageName());
            image4.setVisibility(View.VISIBLE);
            image4.setImage(ImageSource.resource(imageResource3));
        }
        int imageResource4 ;
        if(details.get("img4").equals("")) {
            image5.setVisibility(View.GONE);
        }else{
            imageResource4 = resources.getIdentifier(details.get("img4"), "drawable", getPackageName());
            image5.setVisibility(View.VISIBLE);
            image5.setImage(ImageSource.resource(imageResource4));
        }
        int imageResource5 ;
        if(details.get("img5").equals("")) {
            image6.setVisibility(View.GONE);
        }else{
            imageResource5 = resources.getIdentifier(details.get("img5"), "drawable", getPackageName());
            image6.setVisibility(View.VISIBLE);
            image6.setImage(ImageSource.resource(imageResource5));
        }
        int imageResource6 ;
        if(details.get("img6").equals("")) {
            image7.setVisibility(View.GONE);
        }else{
            imageResource6 = resources.getIdentifier(details.get("img6"), "drawable", getPackageName());
            image7.setVisibility(View.VISIBLE);
            image7.setImage(ImageSource.resource(imageResource6));
        }
        int imageResource7 ;
        if(details.get("img7").equals("")) {
            image8.setVisibility(View.GONE);
        }else{
            imageResource7 = resources.getIdentifier(details.get("img7"), "drawable", getPackageName());
            image8.setVisibility(View.VISIBLE);
            image8.setImage(ImageSource.resource(imageResource7));
        }
        int imageResource8 ;
        if(details.get("img8").equals("")) {
            image9.setVisibility(View.GONE);
        }else{
            imageResource8 = resources.getIdentifier(details.get("img8"), "drawable", getPackageName());
            image9.setVisibility(View.VISIBLE);
            image9.setImage(ImageSource.resource(imageResource8));
        }
        int imageResource9 ;
        if(details.get("img9").equals("")) {
            image10.setVisibility(View.GONE);
        }else{
            imageResource9 = resources.getIdentifier(details.get("img9"), "drawable", getPackageName());
            image10.setVisibility(View.VISIBLE);
            image10.setImage(ImageSource.resource(imageResource9));
        }
        int imageResource10 ;
        if(details.get("img10").equals("")) {
            image11.setVisibility(View.GONE);
        }else{
            imageResource10= resources.getIdentifier(details.get("img10"), "drawable", getPackageName());
            image11.setVisibility(View.VISIBLE);
            image11.setImage(ImageSource.resource(imageResource10));
        }
        int imageResource11 ;
        if(details.get("img11").equals("")) {
            image12.setVisibility(View.GONE);
        }else{
            imageResource11 = resources.getIdentifier(details.get("img11"), "drawable", getPackageName());
            image12.setVisibility(View.VISIBLE);
            image12.setImage(ImageSource.resource(imageResource11));
        }
        int imageResource12 ;
        if(details.get("img12").equals("")) {
            image13.setVisibility(View.GONE);
        }else{
            imageResource12 = resources.getIdentifier(details.get("img12"), "drawable", getPackageName());
            image13.setVisibility(View.VISIBLE);
            image13.setImage(ImageSource.resource(imageResource12));
        }
        int imageResource13 ;
        if(details.get("img13").equals("")) {
            image14.setVisibility(View.GONE);
        }else{
            imageResource13 = resources.getIdentifier(details.get("img13"), "drawable", getPackageName());
            image14.setVisibility(View.VISIBLE);
            image14.setImage(ImageSource.resource(imageResource13));
        }
        int imageResource14 ;
        if(details.get("img14").equals("")) {
            image15.setVisibility(View.GONE);
        }else{
            imageResource14 = resources.getIdentifier(details.get("img14"), "drawable", getPackageName());
            image15.setVisibility(View.VISIBLE);
            image15.setImage(ImageSource.resource(imageResource14));
        }
        int imageResource15 ;
        if(details.get("img15").equals("")) {
            image16.setVisibility(View.GONE);
        }else{
            imageResource15 = resources.getIdentifier(details.get("img15"), "drawable", getPackageName());
            image16.setVisibility(View.VISIBLE);
            image16.setImage(ImageSource.resource(imageResource15));
        }
        // The last image column, img16, feeds image17. This is the final use of the one-ahead
        // numbering between views and columns.
        int imageResource16 ;
        if(details.get("img16").equals("")) {
            image17.setVisibility(View.GONE);
        }else{
            imageResource16 = resources.getIdentifier(details.get("img16"), "drawable", getPackageName());
            image17.setVisibility(View.VISIBLE);
            image17.setImage(ImageSource.resource(imageResource16));
        }


        // '#' in the stored text marks a line break, '@' a paragraph break
        textView0.setText((details.get("txthead").replaceAll("#","\n")).replaceAll("@","\n\n"));
        // All text columns must be non-null, since replaceAll is called on each value directly.
        // Both arguments are single characters with no special meaning in a regular expression, so
        // each is matched literally. '#' is replaced first, then '@'. For example "Loosen
        // bolt#Remove wheel@Check tyre" becomes "Loosen bolt", a newline, "Remove wheel", a blank
        // line, then "Check tyre". An empty column gives an empty TextView, which keeps its layout
        // space, unlike a hidden image.
        textView1.setText((details.get("txt1").replaceAll("#","\n")).replaceAll("@","\n\n"));
        textView2.setText((details.get("txt2").replaceAll("#","\n")).replaceAll("@","\n\n"));
        textView3.setText((details.get("txt3").replaceAll("#","\n")).replaceAll("@","\n\n"));
        textView4.setText((details.get("txt4").replaceAll("#","\n")).replaceAll("@","\n\n"));
        textView5.setText((details.get("txt5").replaceAll("#","\n")).replaceAll("@","\n\n"));
        textView6.setText((details.get("txt6").replaceAll("#","\n")).replaceAll("@","\n\n"));
        textView7.setText((details.get("txt7").replaceAll("#","\n")).replaceAll("@","\n\n"));
        textView8.setText((details.get("txt8").replaceAll("#","\n")).replaceAll("@","\n\n"));
        textView9.setText((details.get("txt9").replaceAll("#","\n")).replaceAll("@","\n\n"));
        textView10.setText((details.get("txt10").replaceAll("#","\n")).replaceAll("@","\n\n"));
        textView11.setText((details.get("txt11").replaceAll("#","\n")).replaceAll("@","\n\n"));
        textView12.setText((details.get("txt12").replaceAll("#","\n")).replaceAll("@","\n\n"));
        textView13.setText((details.get("txt13").replaceAll("#","\n")).replaceAll("@","\n\n"));
        textView14.setText((details.get("txt14").replaceAll("#","\n")).replaceAll("@","\n\n"));
        // txt15 is the highest-numbered text column. The map also holds id, title and cat, which
        // are not bound to any view here.
        textView15.setText((details.get("txt15").replaceAll("#","\n")).replaceAll("@","\n\n"));


    }

    /**
     * Handles taps on the action bar, including the up arrow enabled in onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home item has an action. It finishes this activity, which returns the user to
        // whichever activity started it rather than to a fixed parent screen.
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, home or not, so each selection is reported as handled by
        // this method.
        return true;
    }
}
