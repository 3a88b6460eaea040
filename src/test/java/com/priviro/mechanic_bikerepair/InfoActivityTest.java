/*
 * Reaches an InfoActivity as a user does: launch, tap the Rim Brake card, tap its first row, then
 * start the screen with the intent that tap produced. It checks the title, which image slots are
 * filled and shown, the exact texts, and that the up button finishes the screen.
 */
package com.priviro.mechanic_bikerepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void showsTheTopicsImagesAndTexts() {
        TopicsActivity topics = AppFlow.open(TopicsActivity.class, 0);
        RecyclerView list = topics.findViewById(R.id.topicsrecycler_view);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, AppFlow.tapRow(list, 0)).setup().get();

        assertEquals("Adjust Rim Brake Pads", info.getSupportActionBar().getTitle());
        // Slots 0 to 2 are expected visible and holding an image; slots 3 and 4 (Image3, Image16)
        // must be GONE and empty, so unused slots are hidden rather than left blank.
        int[] images = {R.id.Imagehead, R.id.Image1, R.id.Image2, R.id.Image3, R.id.Image16};
        for (int i = 0; i < images.length; i++) {
            SubsamplingScaleImageView image = info.findViewById(images[i]);
            assertEquals("image " + i, i < 3 ? View.VISIBLE : View.GONE, image.getVisibility());
            assertEquals("image " + i, i < 3, image.hasImage());
        }
        // The texts are compared exactly, newlines and blank lines included.
        assertEquals("Loosen the pad bolt.\nLine the pad up with the rim.\n\nTighten the bolt again.", text(info, R.id.Texthead));
        assertEquals("Squeeze the lever.\nBoth pads should meet the rim flat.", text(info, R.id.Text1));
        assertEquals("Spin the wheel.\n\nIt should turn without rubbing.", text(info, R.id.Text2));
        // An unused text slot still exists and shows the empty string.
        assertEquals("", text(info, R.id.Text15));

        // The up button in the action bar must finish the activity.
        shadowOf(info).clickMenuItem(android.R.id.home);
        assertTrue(info.isFinishing());
    }

    private static String text(InfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }
}
