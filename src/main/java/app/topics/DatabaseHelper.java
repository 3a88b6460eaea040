/*
 * Manages a local SQLite database with one wide table of repair entries: each row has an id, a
 * category, a title, a header image with 16 image fields, and a header text with 15 text fields,
 * all stored as text. SQLiteOpenHelper runs onCreate the first time the database is opened and
 * onUpgrade when DATABASE_VERSION is raised above the stored version. queryByCategory then reads
 * every row of one category into a list of string maps keyed by column name.
 */
package app.topics;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseHelper extends SQLiteOpenHelper {
    // Database Name
    private static final String DATABASE_NAME = "Biker.db";
    // SQLite version
    private static final int DATABASE_VERSION = 1;
    // Table Name
    private static final String TABLE_NAME = "biker";

    // Constructor
    public DatabaseHelper(Context context) {
        // A null cursor factory selects the default cursors; the database file is only opened on
        // the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Table
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Declaring id as integer primary key makes it an alias of the SQLite rowid, so a row
        // inserted without an id is assigned one.
        String CREATE_TABLE = "create table "+ TABLE_NAME+" (id integer primary key," +
                "cat text ,title text ,imghead text, img1 text,img2 text, img3 text, img4 text, img5 text," +
                " img6 text, img7 text, img8 text,img9 text, img10 text, img11 text, img12 text, " +
                "img13 text, img14 text, img15 text,img16 text, txthead text, txt1 text, txt2 text, txt3 text," +
                " txt4 text, txt5 text, txt6 text,txt7 text, txt8 text, txt9 text, txt10 text, txt11 text, " +
                "txt12 text, txt13 text,txt14 text, txt15 text)";
        db.execSQL(CREATE_TABLE);
    }
    /**
     * Upgrading drops the table and rebuilds it, losing every stored row; the schema text below
     * must stay identical to onCreate's, or upgraded installs would get a different table than new
     * ones.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop table
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        String CREATE_TABLE = "create table "+ TABLE_NAME+" (id integer primary key,cat text" +
                " ,title text ,imghead text, img1 text,img2 text, img3 text, img4 text, img5 text," +
                " img6 text, img7 text, img8 text,img9 text, img10 text, img11 text, img12 text, " +
                "img13 text, img14 text, img15 text,img16 text, txthead text, txt1 text, txt2 text," +
                " txt3 text, txt4 text, txt5 text, txt6 text,txt7 text, txt8 text, txt9 text, " +
                "txt10 text, txt11 text, txt12 text, txt13 text,txt14 text, txt15 text)";
        db.execSQL(CREATE_TABLE);
    }

    // Get All Data With Category
    public ArrayList<HashMap<String, String>> queryByCategory(String category) {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<HashMap<String, String>> wordList = new ArrayList<>();
        // The category is bound as a ? argument, so quotes in it need no escaping and it must
        // match the stored cat value exactly, including case under SQLite's default text
        // comparison.
        String query = "select * from " + TABLE_NAME+" where cat"+" = ?";
        Cursor cursor = db.rawQuery(query, new String[]{category});

        // On an empty result moveToFirst fails and the cursor already sits after the last row, so
        // the loop is skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            HashMap<String, String> map = new HashMap<>();
            // Every key must name a column created in onCreate, because getColumnIndex returns -1
            // for an unknown name. Values are read with getString, so an id of 7 comes back as
            // "7", and null columns give null map values.
            map.put("id", cursor.getString(cursor.getColumnIndex("id")));
            map.put("cat", cursor.getString(cursor.getColumnIndex("cat")));
            map.put("title", cursor.getString(cursor.getColumnIndex("title")));
            map.put("imghead", cursor.getString(cursor.getColumnIndex("imghead")));
            map.put("img1", cursor.getString(cursor.getColumnIndex("img1")));
            map.put("img2", cursor.getString(cursor.getColumnIndex("img2")));
            map.put("img3", cursor.getString(cursor.getColumnIndex("img3")));
            map.put("img4", cursor.getString(cursor.getColumnIndex("img4")));
            map.put("img5", cursor.getString(cursor.getColumnIndex("img5")));
            map.put("img6", cursor.getString(cursor.getColumnIndex("img6")));
            map.put("img7", cursor.getString(cursor.getColumnIndex("img7")));
            map.put("img8", cursor.getString(cursor.getColumnIndex("img8")));
            map.put("img9", cursor.getString(cursor.getColumnIndex("img9")));
            map.put("img10", cursor.getString(cursor.getColumnIndex("img10")));
            map.put("img11", cursor.getString(cursor.getColumnIndex("img11")));
            map.put("img12", cursor.getString(cursor.getColumnIndex("img12")));
            map.put("img13", cursor.getString(cursor.getColumnIndex("img13")));
            map.put("img14", cursor.getString(cursor.getColumnIndex("img14")));
            map.put("img15", cursor.getString(cursor.getColumnIndex("img15")));
            map.put("img16", cursor.getString(cursor.getColumnIndex("img16")));
            map.put("txthead", cursor.getString(cursor.getColumnIndex("txthead")));
            map.put("txt1", cursor.getString(cursor.getColumnIndex("txt1")));
            map.put("txt2", cursor.getString(cursor.getColumnIndex("txt2")));
            map.put("txt3", cursor.getString(cursor.getColumnIndex("txt3")));
            map.put("txt4", cursor.getString(cursor.getColumnIndex("txt4")));
            map.put("txt5", cursor.getString(cursor.getColumnIndex("txt5")));
            map.put("txt6", cursor.getString(cursor.getColumnIndex("txt6")));
            map.put("txt7", cursor.getString(cursor.getColumnIndex("txt7")));
            map.put("txt8", cursor.getString(cursor.getColumnIndex("txt8")));
            map.put("txt9", cursor.getString(cursor.getColumnIndex("txt9")));
            map.put("txt10", cursor.getString(cursor.getColumnIndex("txt10")));
            map.put("txt11", cursor.getString(cursor.getColumnIndex("txt11")));
            map.put("txt12", cursor.getString(cursor.getColumnIndex("txt12")));
            map.put("txt13", cursor.getString(cursor.getColumnIndex("txt13")));
            map.put("txt14", cursor.getString(cursor.getColumnIndex("txt14")));
            map.put("txt15", cursor.getString(cursor.getColumnIndex("txt15")));
            wordList.add(map);
            cursor.moveToNext();
        }
        // Only the cursor is closed here; the database stays open for the helper to reuse.
        cursor.close();
        return wordList;
    }
}
