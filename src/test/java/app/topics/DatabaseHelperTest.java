/*
 * Checks DatabaseHelper against the rows a full app launch imports from biker.xml. AppFlow.launch
 * runs that import to the end before any query, so the helper reads the data the app itself wrote.
 */
package app.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priviro.mechanic_bikerepair.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void queryByCategoryReturnsOnlyThatCategoryWithEveryColumn() {
        AppFlow.launch();
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());

        // A query limited to zero rows still reports the table's column names, which gives the key
        // set that every returned map must carry.
        Cursor empty = helper.getReadableDatabase().rawQuery("select * from biker limit 0", null);
        String[] columns = empty.getColumnNames();
        empty.close();
        List<HashMap<String, String>> rows = helper.queryByCategory("Wheel, Tire & Inner Tube");
        assertEquals(2, rows.size());
        assertEquals("Fix a Flat Tube", rows.get(0).get("title"));
        assertEquals("True a Wheel", rows.get(1).get("title"));
        for (HashMap<String, String> row : rows) {
            assertEquals("Wheel, Tire & Inner Tube", row.get("cat"));
            assertEquals(Set.of(columns), row.keySet());
        }
        // Matching is on the whole category name: "Wheel" is only the start of "Wheel, Tire &
        // Inner Tube" and returns nothing.
        assertTrue(helper.queryByCategory("Wheel").isEmpty());
        // Robolectric's close guard records cursors that were dropped without being closed, so
        // queryByCategory must close each cursor it opens.
        assertTrue(ShadowCloseGuard.getErrors().stream().noneMatch(leak -> leak.getMessage().contains("Cursor")));
    }

    @Test
    public void upgradeLeavesAnEmptyTable() {
        AppFlow.launch();
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase database = helper.getWritableDatabase();

        helper.onUpgrade(database, 1, 2);
        assertTrue(helper.queryByCategory("Tools").isEmpty());
    }
}
