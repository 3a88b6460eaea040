/*
 * Opens ToolsActivity from the Tools card at position 12 and checks that it shows one section per
 * tool. Each section must hold a single card with the tool's label and an image inflated from
 * R.drawable.tools, and the up button must finish the screen.
 */
package com.priviro.mechanic_bikerepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsActivityTest {

    @Test
    public void showsOneSectionPerToolWithItsTitleAndImage() {
        ToolsActivity tools = AppFlow.open(ToolsActivity.class, 12);

        assertEquals("Tools", tools.getSupportActionBar().getTitle());
        RecyclerView sections = tools.findViewById(R.id.sectioned_recycler_view);
        String[] titles = {"Hex Keys", "Chain Tool"};
        // Both section lists count the views laid out, so exactly two sections and one card in
        // each are expected.
        assertEquals(titles.length, sections.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            View section = sections.findViewHolderForAdapterPosition(i).itemView;
            RecyclerView items = section.findViewById(R.id.item_recycler_view);
            assertEquals(1, items.getChildCount());
            View card = items.getChildAt(0);
            assertEquals(titles[i], ((TextView) card.findViewById(R.id.item_label)).getText().toString());
            ImageView image = card.findViewById(R.id.item_img);
            // getCreatedFromResId reports which drawable resource the image was inflated from.
            assertEquals(R.drawable.tools, shadowOf(image.getDrawable()).getCreatedFromResId());
        }

        // The up button in the action bar must close the Tools screen.
        shadowOf(tools).clickMenuItem(android.R.id.home);
        assertTrue(tools.isFinishing());
    }
}
